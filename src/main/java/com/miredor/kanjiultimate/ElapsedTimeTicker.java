/*
 * Posted to the game fragment's UI handler, it recomputes the elapsed seconds, shows them, and
 * reposts itself each second until the limit is passed.
 */
package com.miredor.kanjiultimate;

import android.os.SystemClock;

class ElapsedTimeTicker implements Runnable {

    final GameFragment fragment;

    ElapsedTimeTicker(GameFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {

        // Elapsed seconds = whole uptime seconds - startTime + elapsedSeconds. For example, 90 -
        // 60 + 15 = 45.
        this.fragment.elapsedMark = SystemClock.uptimeMillis() / 1000 - this.fragment.startTime + this.fragment.elapsedSeconds;
        // Beyond 6,000 seconds (100 minutes) it stops rescheduling and shows 0:00.
        if (100 * 60 < this.fragment.elapsedMark) {
            this.fragment.uiHandler.removeCallbacks(this);
            this.fragment.timerTextView.setText("0:00");
        } else {
            this.fragment.formatTime(this.fragment.elapsedMark);
            this.fragment.uiHandler.postDelayed(this, 1000);
        }
    }
}

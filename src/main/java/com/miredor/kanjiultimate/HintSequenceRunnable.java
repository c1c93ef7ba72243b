/*
 * Runs a timed reveal of the game's cells. Each run flips one cell through the fragment and
 * reposts itself on the given handler until one run per cell has happened. After the last flip it
 * shows the fragment's interstitial ad or asks the fragment to advance after a delay.
 */
package com.miredor.kanjiultimate;

import android.os.Handler;

/**
 * Flips the cells one per call, 150 ms apart, in cell order 1, 2, 0, 4, 3.
 */
class HintSequenceRunnable implements Runnable {

    /**
     * Number of runs so far; it starts at 0, picks the cell and decides when to stop.
     */
    int step;
    final GameFragment fragment;
    final Handler handler;

    HintSequenceRunnable(GameFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
        this.step = 0;
    }

    public void run() {

        int index = 0;
        switch(step) {
            case 0:
                index = 1;
                break;
            case 1:
                index = 2;
                break;
            case 2:
                index = 0;
                break;
            case 3:
                index = 4;
                break;
            case 4:
                index = 3;
                break;
            // Any step past 4 falls back to cell 0.
            default:
                break;
        }

        CellView cellView = fragment.cellViews.get(index);
        fragment.animateCellFlip(cellView);
        step++;

        // With five cells, the fifth run makes step 5; 5 < 5 fails, so the runnable stops
        // reposting.
        if (step < fragment.cellViews.size()) {
            this.handler.postDelayed(this, 150);
        } else {
            this.handler.removeCallbacks(this);

            // The ad shows only if no hint was used and it has loaded; otherwise the game moves on
            // through advanceAfterDelay.
            if (!fragment.isHintUsed && fragment.interstitialAd.isLoaded()) {
                fragment.interstitialAd.show();
            } else {
                fragment.advanceAfterDelay();
            }
        }
    }
}

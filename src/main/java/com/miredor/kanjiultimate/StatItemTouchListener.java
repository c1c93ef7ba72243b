/*
 * Touch handler for a stats row. On finger down it deletes 1.gamedata, clears that row's progress
 * with the current uptime in seconds, pops the stats screen and opens the game at that row.
 */
package com.miredor.kanjiultimate;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class StatItemTouchListener  implements View.OnTouchListener {
        final StatFragment.StatAdapter adapter;
        final int position;
        StatItemTouchListener(StatFragment.StatAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				FileUtils.deleteFile(adapter.context, "1.gamedata");			
				// uptimeMillis counts from boot, not wall-clock time; for example 125000 ms
				// becomes 125.
				long registered = SystemClock.uptimeMillis() / 1000L; // time is in seconds
				adapter.userDatabase.clearProgress(position,registered);
				((MainActivity) adapter.context)
				.getFragmentManager().popBackStack();
				adapter.indexClickListener.onIndexClick(position);
			}
			// Returns true for every event, so the row consumes the whole gesture.
			return true;
		}
    }

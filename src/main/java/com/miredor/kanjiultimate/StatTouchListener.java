package com.miredor.kanjiultimate;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class StatTouchListener  implements View.OnTouchListener {
        final StatFragment.StatAdapter item;
        final int position;
        StatTouchListener(StatFragment.StatAdapter item, int position) {
            this.item = item;
            this.position = position;
        }
		public boolean onTouch(View viewMenu, MotionEvent sMenu) {
			// Only ACTION_DOWN acts, and returning true consumes the whole gesture. The saved game
			// and progress are cleared before the puzzle reopens.
			if (sMenu.getAction() == MotionEvent.ACTION_DOWN) {
				FileUtils.deleteFile(item.context, "1.gamedata");			
				// This is uptime since boot in seconds, not wall-clock time. For example, 125400
				// ms gives 125.
				long registered = SystemClock.uptimeMillis() / 1000L; // time is in seconds
				item.userDatabase.clearProgress(position,registered);
				((MainActivity) item.context)
				.getFragmentManager().popBackStack();
				item.indexClickListener.onIndexClick(position);
			}
			return true;
		}
    }

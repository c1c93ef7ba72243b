package com.miredor.kanjiultimate;

import android.widget.ImageView;

/**
 * Counts game.pendingHints up to |delta| on digitViews, reposting itself every 50 ms. A negative
 * delta counts up the same way.
 */
final class DigitCounterRunnable implements Runnable {
        final GameFragment game;
        final int delta;
        DigitCounterRunnable(GameFragment game, int deltaHints) {
            this.game = game;
            this.delta = deltaHints;
        }
    	public void run() {
    		if (delta != 0) {
    			// Counting starts at 1. A value already above |delta| resets the counter and
    			// stops.
    			if (game.pendingHints == 0) {
    				++game.pendingHints;
    			} else if (game.pendingHints > Math.abs(delta)) {
    				game.pendingHints = 0;
    			    game.handler.removeCallbacks(this);
    			    return;
    			}
    			int temp = game.pendingHints;
    			ImageView imageDigit = null;
    			int nextDigit = 0, i = 0;
    			// pendingHints is at least 1 here, so log10 is defined. For example, 25 gives 2
    			// digits.
    			final int nbDigits = (int) (Math.log10(game.pendingHints) + 1);
    			int id = 0;
    			for (i = 0; i < nbDigits; i++) {
    				// The least significant digit goes into digitViews[0], so digitViews needs one
    				// view per digit.
    				nextDigit = temp % 10;
    				temp = temp / 10;
    				String idString = "digital_"+nextDigit;
    				id = game.getResources().getIdentifier(
    						idString,
    						"drawable", game.getActivity().getPackageName());
    				imageDigit =  game.digitViews.get(i);
    				imageDigit.setImageResource(id);
    			}
    			// The step shrinks near the target, so |delta| itself is always drawn. For
    			// example, delta 25 shows 1, 12, 23, 24 and 25.
    			int diffHints = Math.abs(delta) - game.pendingHints;
    			if (diffHints >= 1111) {
    				game.pendingHints += 1000;game.pendingHints += 100;game.pendingHints += 10;
    			} else if (diffHints <= 111) {
    				if (diffHints>11) game.pendingHints += 10;
    			} else {
    				game.pendingHints += 100;game.pendingHints += 10;
    			}
    			++game.pendingHints;
    			if (game.pendingHints > Math.abs(delta)) {
    				game.pendingHints = 0;
    				game.handler.removeCallbacks(this);
    				return;
    			}
    			int interval = 50;
    			game.handler.postDelayed(this, interval);
    		} else {
    			ImageView imageDigit = game.digitViews.get(0);
				int id = game.getResources().getIdentifier(
						"digital_"+0,
						"drawable", game.getActivity().getPackageName());
				imageDigit.setImageResource(id);
				// A zero delta resets pendingHints and cancels any queued posts.
				game.pendingHints = 0;
				game.handler.removeCallbacks(this);
    		}
        }
    }

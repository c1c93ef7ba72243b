package com.miredor.kanjiultimate;

import android.widget.ImageView;

/**
 * Counts game.shownScore up to |score| on digitViews, reposting itself every 50 ms. A negative
 * score counts up the same way.
 */
final class DigitCounterRunnable implements Runnable {
        final GameFragment game;
        final int score;
        DigitCounterRunnable(GameFragment game, int score) {
            this.game = game;
            this.score = score;
        }
    	public void run() {
    		if (score != 0) {
    			// Counting starts at 1. A value already above |score| resets the counter and
    			// stops.
    			if (game.shownScore == 0) {
    				++game.shownScore;
    			} else if (game.shownScore > Math.abs(score)) {
    				game.shownScore = 0;
    			    game.handler.removeCallbacks(this);
    			    return;
    			}
    			int temp = game.shownScore;
    			ImageView imageDigit = null;
    			int nextDigit = 0, i = 0;
    			// shownScore is at least 1 here, so log10 is defined. For example, 25 gives 2
    			// digits.
    			final int nbDigits = (int) (Math.log10(game.shownScore) + 1);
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
    			// The step shrinks near the target, so |score| itself is always drawn. For
    			// example, score 25 shows 1, 12, 23, 24 and 25.
    			int remaining = Math.abs(score) - game.shownScore;
    			if (remaining >= 1111) {
    				game.shownScore += 1110;
    			} else if (remaining <= 111) {
    				if (remaining>11) game.shownScore += 10;
    			} else {
    				game.shownScore += 110;
    			}
    			++game.shownScore;
    			if (game.shownScore > Math.abs(score)) {
    				game.shownScore = 0;
    				game.handler.removeCallbacks(this);
    				return;
    			}
    			game.handler.postDelayed(this, 50);
    		} else {
    			ImageView imageDigit = game.digitViews.get(0);
				int id = game.getResources().getIdentifier(
						"digital_0",
						"drawable", game.getActivity().getPackageName());
				imageDigit.setImageResource(id);
				// A zero score resets shownScore and cancels any queued posts.
				game.shownScore = 0;
				game.handler.removeCallbacks(this);
    		}
        }
    }

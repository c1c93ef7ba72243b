/*
 * Handles leaving the game screen by choosing between an interstitial ad, a review prompt and
 * leaving directly. The prompt's answer is stored by ReviewNoListener or ReviewYesListener, which
 * get this listener so they can reach the game.
 */
package com.miredor.kanjiultimate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * When interstitialAd.isLoaded() is true, only show() is called. Otherwise a review prompt may
 * show before leaving the game.
 */
final class ReviewClickListener implements View.OnClickListener {
		
		final GameFragment game; 
        ReviewClickListener(GameFragment game) {
            this.game = game;
        }
		@Override
		public void onClick(View v) {
			if (game.interstitialAd.isLoaded()) {
				game.interstitialAd.show();
			} else {
				SharedPreferences sharedPref = game.getActivity().getSharedPreferences(game.getString(R.string.preferences_key), Context.MODE_PRIVATE);
				int defaultValue = 0;
				int askReview = sharedPref.getInt(game.getString(R.string.preference_ask_review), defaultValue);
				// Prompts only when the stored value is 0 (never answered) or a negative value
				// other than -75. No stores -75 and Yes stores 75, so either answer stops further
				// prompts; every other case falls through to popGameFragment.
				if (defaultValue == askReview
						|| (75 != Math.abs(askReview) && askReview < 0)) {
					AlertDialog rate = new AlertDialog.Builder(game.getActivity(),
							AlertDialog.THEME_DEVICE_DEFAULT_DARK)
							.setTitle(R.string.title_ask_review)
							.setMessage(R.string.message_ask_review)
							.setNegativeButton(R.string.no,new ReviewNoListener(this))
							.setPositiveButton(R.string.yes,new ReviewYesListener(this)).create();
					rate.show();
					return;
				}
			}
			game.popGameFragment();
		}
    }

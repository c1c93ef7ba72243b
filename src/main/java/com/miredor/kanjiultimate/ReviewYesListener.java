/*
 * Handles the Yes answer of the review prompt: it closes the dialog, stores 75 so
 * ReviewClickListener no longer asks, and calls rateApp on the game. Unlike the No path, it does
 * not call popGameFragment itself.
 */
package com.miredor.kanjiultimate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ReviewYesListener implements DialogInterface.OnClickListener {
		final ReviewClickListener reviewClick;
        ReviewYesListener(ReviewClickListener reviewClick) {
            this.reviewClick = reviewClick;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            SharedPreferences sharedPref = reviewClick.game.getActivity().getSharedPreferences(reviewClick.game.getString(R.string.preferences_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(reviewClick.game.getString(R.string.preference_ask_review), 75);
			editor.commit();
            reviewClick.game.rateApp();
        }
}

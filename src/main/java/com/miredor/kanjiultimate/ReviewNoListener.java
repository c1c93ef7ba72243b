/*
 * Handles the No answer of the review prompt: it closes the dialog, stores -75 under the
 * ask-review preference so ReviewClickListener stops asking, then leaves the game screen.
 */
package com.miredor.kanjiultimate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ReviewNoListener implements DialogInterface.OnClickListener {
		final ReviewClickListener reviewClick;
        ReviewNoListener(ReviewClickListener reviewClick) {
            this.reviewClick = reviewClick;
        }
        public void onClick(DialogInterface dialog, int whichButton) {
            dialog.dismiss();
            SharedPreferences sharedPref = reviewClick.game.getActivity().getSharedPreferences(reviewClick.game.getString(R.string.preferences_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(reviewClick.game.getString(R.string.preference_ask_review), -75);
			// commit() writes synchronously, so the answer is stored before the fragment is
			// popped.
			editor.commit();
            reviewClick.game.popGameFragment();
        }
}

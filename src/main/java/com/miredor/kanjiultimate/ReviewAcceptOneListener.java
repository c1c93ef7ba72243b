package com.miredor.kanjiultimate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Handles the Yes button of the first review prompt in StartButtonListener. It stores 75 so the
 * prompt is skipped from then on, then opens the store page.
 */
class ReviewAcceptOneListener implements DialogInterface.OnClickListener {

    final StartButtonListener owner;

    ReviewAcceptOneListener(StartButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        SharedPreferences pref = this.owner.fragment.getActivity().getSharedPreferences(this.owner.fragment.getString(R.string.preferences_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored 75 fails StartButtonListener's prompt test.
        editor.putInt(this.owner.fragment.getString(R.string.preference_ask_review), 75);
        editor.commit();

        owner.fragment.openStorePage();
    }
}

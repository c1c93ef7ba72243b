/*
 * No button of the second review prompt. It dismisses the dialog, records -75 under the ask-review
 * key, then shows the accomplishment dialog.
 */
package com.miredor.kanjiultimate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ReviewDeclineTwoListener implements DialogInterface.OnClickListener {

    final StartButtonListener owner;

    ReviewDeclineTwoListener(StartButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

        SharedPreferences pref = owner.fragment.getActivity().getSharedPreferences(owner.fragment.getString(R.string.preferences_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // StartButtonListener checks Math.abs(askReview) against 75, so -75 stops the prompt from
        // returning.
        editor.putInt(owner.fragment.getString(R.string.preference_ask_review), -75);
        editor.commit();

        owner.fragment.showAccomplishmentDialog();
    }
}

/*
 * Opens a dark-themed dialog with the help title and message on each click; the fragment only
 * supplies the activity the dialog is built on.
 */
package com.miredor.kanjiultimate;

import android.app.AlertDialog;
import android.view.View;

/**
 * Help button: shows how to play in a dialog.
 */
class HelpClickListener implements View.OnClickListener {

    final MainFragment fragment;

    HelpClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null listener on OK means the button just closes the dialog.
        new AlertDialog.Builder(fragment.getActivity(), AlertDialog.THEME_HOLO_DARK)
                .setTitle(R.string.help_title)
                .setMessage(R.string.help_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

/*
 * Opens a dark-themed dialog titled with the app name and showing the info message on each click;
 * the fragment only supplies the activity.
 */
package com.miredor.kanjiultimate;

import android.app.AlertDialog;
import android.view.View;

/**
 * Info button: shows what the app is in a dialog.
 */
class InfoClickListener implements View.OnClickListener {

    final MainFragment fragment;

    InfoClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // As with help, OK has a null listener and only closes the dialog.
        new AlertDialog.Builder(fragment.getActivity(), AlertDialog.THEME_HOLO_DARK)
                .setTitle(R.string.app_name)
                .setMessage(R.string.info_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

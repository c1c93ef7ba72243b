package com.miredor.kanjiultimate;

import android.content.DialogInterface;

/**
 * "Back to home" in the accomplishment dialog: closes the dialog, leaving the home screen.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final MainFragment fragment;

    DismissClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

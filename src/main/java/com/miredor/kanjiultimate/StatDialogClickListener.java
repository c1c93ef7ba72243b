package com.miredor.kanjiultimate;

import android.content.DialogInterface;

/**
 * "Play individual game" in the accomplishment dialog: opens Stats as the Stats button does.
 */
class StatDialogClickListener implements DialogInterface.OnClickListener {

    final MainFragment fragment;

    StatDialogClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new StatButtonListener(fragment).onClick(null);
    }
}

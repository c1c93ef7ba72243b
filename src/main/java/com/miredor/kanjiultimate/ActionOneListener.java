package com.miredor.kanjiultimate;

import android.view.View;

/**
 * A click delegates to startSignIn on the main fragment.
 */
class ActionOneListener implements View.OnClickListener {

    final MainFragment fragment;

    ActionOneListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startSignIn();
    }
}

package com.miredor.kanjiultimate;

import android.view.View;

/**
 * A click delegates to signOut on the main fragment.
 */
class ActionThreeListener implements View.OnClickListener {

    final MainFragment fragment;

    ActionThreeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.signOut();
    }
}

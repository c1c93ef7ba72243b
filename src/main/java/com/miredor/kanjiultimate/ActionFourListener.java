package com.miredor.kanjiultimate;

import android.view.View;

/**
 * A click delegates to showLeaderboard on the main fragment.
 */
class ActionFourListener implements View.OnClickListener {

    final MainFragment fragment;

    ActionFourListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLeaderboard();
    }
}

/*
 * When the view reports that the status bar is showing again, it reapplies the layout-stable,
 * layout-fullscreen and fullscreen flags. This hides the bar again and leaves the layout where it
 * was.
 */
package com.miredor.kanjiultimate;

import android.view.View;

class ImmersiveListener implements View.OnSystemUiVisibilityChangeListener {

    final GameFragment fragment;
    final View view;

    ImmersiveListener(GameFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            view.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}

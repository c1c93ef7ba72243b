/*
 * When the system bars reappear, it sets the window back to fullscreen.
 */
package com.miredor.kanjiultimate;

import android.view.View;
import android.view.WindowManager;

class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {

    final GameFragment fragment;

    FullscreenListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            // Passing FLAG_LAYOUT_IN_SCREEN only in the mask clears that flag, while
            // FLAG_FULLSCREEN is set.
            fragment.getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

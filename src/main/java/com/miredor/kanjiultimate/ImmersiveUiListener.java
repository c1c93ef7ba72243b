/*
 * Keeps the window fullscreen: whenever the reported visibility lacks the fullscreen flag because
 * the system bars came back, it hides them again on the view it holds.
 */
package com.miredor.kanjiultimate;

import android.app.Fragment;
import android.view.View;

final class ImmersiveUiListener implements View.OnSystemUiVisibilityChangeListener {
        final Fragment fragment;
        final View view;
        ImmersiveUiListener(Fragment fragment, View view) {
            this.fragment = fragment;
            this.view = view;
        }
		public void onSystemUiVisibilityChange(int visibility) {
			if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
				// Layout-stable and layout-fullscreen keep content laid out as if the bars were
				// hidden, so hiding them again does not shift the layout.
				view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
			}
		}
    }

/*
 * Keeps fullscreen with window flags on the fragment's activity: when the reported visibility
 * lacks the fullscreen flag, FLAG_FULLSCREEN is set again. MainFragment installs it below Jelly
 * Bean.
 */
package com.miredor.kanjiultimate;

import android.app.Fragment;
import android.view.View;
import android.view.WindowManager;

final class StatUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
       
	   final Fragment fragment;
        StatUiVisibilityListener(Fragment fragment) {
            this.fragment = fragment;
        }
		public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) { 
            	// The mask includes FLAG_LAYOUT_IN_SCREEN but the value holds only
            	// FLAG_FULLSCREEN, so this call sets fullscreen and clears layout-in-screen.
            	fragment.getActivity().getWindow().setFlags(
            			WindowManager.LayoutParams.FLAG_FULLSCREEN
            			| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            			WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

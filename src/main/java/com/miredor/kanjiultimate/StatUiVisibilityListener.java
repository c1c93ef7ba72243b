package com.miredor.kanjiultimate;

import android.view.View;

final class StatUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
       
	   final StatFragment statFragment;
        StatUiVisibilityListener(StatFragment statFragment) {
            this.statFragment = statFragment;
        }
		public void onSystemUiVisibilityChange(int visibility) {
            // Acts only when SYSTEM_UI_FLAG_FULLSCREEN is cleared, and then sets the window flags
            // again.
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) { 
            	statFragment.getActivity().getWindow().setFlags(1280, 1024);
            }
        }
    }

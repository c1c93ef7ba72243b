package com.miredor.kanjiultimate;

import android.view.View;

final class MainFragmentVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	final MainFragment mainFragment;
	MainFragmentVisibilityListener(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}
	public void onSystemUiVisibilityChange(int visibility) {
		// Acts only when SYSTEM_UI_FLAG_FULLSCREEN is cleared, and then sets the window flags
		// again.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			mainFragment.getActivity().getWindow().setFlags(1280, 1024);
		}
	}
}

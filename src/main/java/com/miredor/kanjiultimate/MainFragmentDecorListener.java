package com.miredor.kanjiultimate;

import android.view.View;

final class MainFragmentDecorListener implements View.OnSystemUiVisibilityChangeListener {
	final MainFragment mainFragment;
	final View view;
	MainFragmentDecorListener(MainFragment mainFragment, View view) {
		this.mainFragment = mainFragment;
		this.view = view;
	}
	public void onSystemUiVisibilityChange(int visibility) {
		// Whenever the fullscreen flag is cleared, the same three flags are set again on the
		// given view.
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}
}

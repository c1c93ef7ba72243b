package com.miredor.kanjiultimate;

import android.app.Activity;
import android.os.Bundle;

/**
 * The one activity. Every screen is a fragment in R.id.container, starting with MainFragment.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// A recreated activity gets its fragments back from the saved state.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.container, MainFragment.newInstance()).commit();
		}
	}
}

/*
 * Settings panel with a single auto-swipe switch, stored under the default shared preferences key
 * com.miredor.autoswipeon, which defaults to true. The static factory stores the game fragment in
 * a static field, which AutoSwipeCheckListener uses to refresh the game's swipe icon.
 */
package com.miredor.kanjiultimate;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public class SettingsFragment extends Fragment {
	/**
	 * Static, so it is shared by all instances and replaced by each newInstance call.
	 */
	static GameFragment game;
	private Switch autoSwipeSwitch;

	public static SettingsFragment newInstance(GameFragment game) {
		SettingsFragment fragment = new SettingsFragment();
		SettingsFragment.game = game;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_settings, container, false);
		autoSwipeSwitch = (Switch) view.findViewById(R.id.autoSwipeOn);

		SharedPreferences mSettings = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		boolean isSwipeOn = mSettings.getBoolean(
				"com.miredor.autoswipeon", true);
		// The checked state is set before the listener is attached, so the initial value does not
		// fire AutoSwipeCheckListener.
		autoSwipeSwitch.setChecked(isSwipeOn);
		// Writes the value back, so the default true is stored the first time the panel opens.
		mSettings.edit().putBoolean("com.miredor.autoswipeon", isSwipeOn).apply();
		autoSwipeSwitch.setOnCheckedChangeListener(new AutoSwipeCheckListener(this));
		return view;
	}
}

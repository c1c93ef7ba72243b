/*
 * Bridges the auto-swipe switch to stored settings and to the game screen, so each toggle is saved
 * and shown at once.
 */
package com.miredor.kanjiultimate;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * Saves the switch state under com.miredor.autoswipeon, then refreshes the swipe icon.
 */
final class AutoSwipeCheckListener implements CompoundButton.OnCheckedChangeListener {
        final SettingsFragment settingsFragment;
        AutoSwipeCheckListener(SettingsFragment settingsFragment) {
            this.settingsFragment = settingsFragment;
        }
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {		
			SharedPreferences mSettings=PreferenceManager.getDefaultSharedPreferences(settingsFragment.getActivity());
			// apply() updates the in-memory preferences at once and writes to disk later, so any
			// read of this key right after sees the new value.
			mSettings.edit().putBoolean("com.miredor.autoswipeon", isChecked).apply();
			// game is the static field set by SettingsFragment.newInstance, so this reaches
			// whichever game fragment last opened the settings.
			SettingsFragment.game.updateSwipeIcon();
		}
    }

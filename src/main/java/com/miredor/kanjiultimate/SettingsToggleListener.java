/*
 * Click handler that opens settings when they are closed and closes them when open, judged by
 * whether R.id.container currently shows a SettingsFragment.
 */
package com.miredor.kanjiultimate;

import android.app.Fragment;
import android.view.View;

final class SettingsToggleListener implements View.OnClickListener {
        final GameFragment game;
        SettingsToggleListener(GameFragment game) {
            this.game = game;
        }
		@Override
		public void onClick(View v) {
			 Fragment previous = game.getFragmentManager().findFragmentById(R.id.container);
			 if (previous != null && previous instanceof SettingsFragment) {
				 // Removing the fragment and then popping reverses the addToBackStack(null) entry
				 // made when the panel opened.
				 game.getFragmentManager().beginTransaction().remove(previous).commit();
				 game.getFragmentManager().popBackStack();
				 return;
			 }
			 SettingsFragment navFragment = SettingsFragment.newInstance(game);
		     // Adding instead of replacing leaves the game fragment in the container under the
		     // panel.
		     game.getFragmentManager().beginTransaction().add(R.id.container, navFragment).addToBackStack(null).commit();
             return;
		}
    }

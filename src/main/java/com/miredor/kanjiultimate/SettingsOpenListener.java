/*
 * Toggles the settings panel over the game by checking the fragment now in the container. A
 * SettingsFragment there is removed and the back stack popped; otherwise a new one is added.
 */
package com.miredor.kanjiultimate;

import android.app.Fragment;
import android.view.View;

final class SettingsOpenListener implements View.OnClickListener {

		final GameFragment game;
		SettingsOpenListener(GameFragment game) {
            this.game = game;
        }
		@Override
		public void onClick(View v) {
			 Fragment previous = game.getFragmentManager().findFragmentById(R.id.container);
			 if (previous != null && previous instanceof SettingsFragment) {
				 game.getFragmentManager().beginTransaction().remove(previous).commit();
				 game.getFragmentManager().popBackStack();
				 return;
			 }
			 SettingsFragment navFragment = SettingsFragment.newInstance(game);
		     // add rather than replace keeps the game fragment underneath, so closing settings
		     // shows it again.
		     game.getFragmentManager().beginTransaction().add(R.id.container, navFragment).addToBackStack(null).commit();
             return;
		}
    }

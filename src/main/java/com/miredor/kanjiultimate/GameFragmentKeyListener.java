/*
 * Handles the back key on the game fragment by stopping the timer, saving the game and its
 * progress, then leaving the game screen.
 */
package com.miredor.kanjiultimate;

import android.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

class GameFragmentKeyListener implements View.OnKeyListener {

    final GameFragment gameFragment;

    GameFragmentKeyListener(GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down is acted on, so the matching key-up falls through to false.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK))
        {
            gameFragment.stopTimer();
            gameFragment.saveGameData();
            gameFragment.scoreStore.saveProgress((int) gameFragment.elapsedMark, gameFragment.failCount, gameFragment.currentIndex);
            // The inclusive pop removes the entry named GameFragmentTag itself along with
            // everything above it.
            gameFragment.getFragmentManager()
                    .popBackStack("GameFragmentTag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return true;
        }
        return false;
    }

}

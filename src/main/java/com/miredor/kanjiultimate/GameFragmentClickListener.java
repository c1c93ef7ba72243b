/*
 * Sends every click on the view it is attached to straight to the game fragment's exitGame.
 */
package com.miredor.kanjiultimate;

import android.view.View;

class GameFragmentClickListener implements View.OnClickListener {
    final GameFragment gameFragment;
    GameFragmentClickListener(GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }
    @Override
    public void onClick(View v) {
        gameFragment.exitGame();
    }
}

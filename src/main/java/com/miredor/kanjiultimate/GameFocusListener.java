/*
 * Focus listener whose callback is empty, so a focus gain or loss changes nothing in the game.
 */
package com.miredor.kanjiultimate;

import android.view.View;

class GameFocusListener implements View.OnFocusChangeListener {

    final GameFragment fragment;

    GameFocusListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}

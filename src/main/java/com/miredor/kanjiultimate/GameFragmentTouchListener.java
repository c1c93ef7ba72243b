/*
 * On a touch-down on a grid cell, records in the default preferences that the soft keyboard should
 * be shown and moves any example text from the cell into the answer field.
 */
package com.miredor.kanjiultimate;

import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

class GameFragmentTouchListener implements View.OnTouchListener {

    final GameFragment gameFragment;
    final CellView cell;

    GameFragmentTouchListener(GameFragment gameFragment, CellView cell) {
        this.gameFragment = gameFragment;
        this.cell = cell;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            PreferenceManager.getDefaultSharedPreferences(gameFragment.getActivity())
                    .edit()
                    .putBoolean("comp.miredor.kanjiultimate.setShowSoftKeybaordKey", true)
                    .commit();
            if ((cell.getExampleString() != null) && (cell.getExampleString().length() > 0)) {
                gameFragment.answerInput.setText(cell.getExampleString());
                gameFragment.answerInput.requestFocus();
                // Cleared after copying so a later touch on the same cell does not refill the
                // answer.
                cell.setExampleString("");
            }
        }
        gameFragment.pauseButton.setVisibility(View.VISIBLE);
        // Runs for every event, and returning false leaves the touch to the view's own handling.
        return false;
    }

}

/*
 * Checks the typed answer when the answer field reports an editor action, deciding per action id
 * whether the event counts as handled.
 */
package com.miredor.kanjiultimate;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GameFragmentEditorListener implements TextView.OnEditorActionListener {

    final GameFragment gameFragment;

    GameFragmentEditorListener(GameFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d("GameFragment", "uni actionId " + actionId);
        Log.d("GameFragment", "uni keyevent " + event);

        // IME_ACTION_UNSPECIFIED comes, for example, with Enter from a hardware keyboard. The
        // answer is checked, and returning false lets default handling go on.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

            Log.d("GameFragment", "uni actionId is 0");
            gameFragment.checkAnswer(v.getText().toString());
            return false;

        } else if (actionId == EditorInfo.IME_ACTION_DONE) {

            Log.d("GameFragment", "uni actionDone");
            // Same check as the Enter case, but returning true consumes the Done action so
            // TextView does not run its own default handling of it.
            gameFragment.checkAnswer(v.getText().toString());
            return true;

        } else if (actionId == EditorInfo.IME_ACTION_NONE) {

            Log.d("GameFragment", "uni action none");
            // No action id: nothing is checked and the event is left unhandled.
            return false;

        } else {

            return false;

        }
    }

}

/*
 * Watches the game's answer field. It records the text before each edit and, after the edit, acts
 * only on deletions made outside input-method composition. A deletion clears the first cell's
 * example string, saves the elapsed time, fail count and current index to the score store, and
 * restarts the timer if the deleted text had matched the answer.
 */
package com.miredor.kanjiultimate;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;

class AnswerTextWatcher implements TextWatcher {

    final GameFragment fragment;
    /**
     * Text as it stood before the latest edit; it starts empty.
     */
    String previousText;

    AnswerTextWatcher(GameFragment fragment) {
        this.fragment = fragment;
        this.previousText = "";
    }

    @Override
    public void afterTextChanged(Editable s) {

        // composing is true while any span carries SPAN_COMPOSING, i.e. the input method is still
        // composing text.
        boolean composing = false;
        Object[] spans = s.getSpans(0, s.length(), Object.class);
        if (spans != null) {
            for (Object span : spans) {
                if ((s.getSpanFlags(span) & Spannable.SPAN_COMPOSING) == Spannable.SPAN_COMPOSING) {
                    composing = true;
                }
            }
        }

        Log.d("GameFragment", "unifxed " + composing + " beforeS " + previousText + " s " + s);

        if (composing) {
            if (!previousText.equalsIgnoreCase(s.toString())) {
                if (previousText.length() > 0 && s.length() > 0) {
                    if (!previousText.equalsIgnoreCase(s.toString())) {
                    }
                }
            } else {
                Log.d("GameFragment", "unifixed true, before and s is the same");
            }
        } else {
            // Only a shrink or an empty result goes on: "abc" to "ab" proceeds, "ab" to "abc"
            // returns, and "" to "" proceeds because the new length is zero.
            if (previousText.length() <= s.length() && s.length() != 0) {
                return;
            }

            Log.d("GameFragment", "delete tap");

            CellView cellView = fragment.cellViews.get(0);
            String exampleString = cellView.getExampleString();
            if (exampleString != null && exampleString.length() > 0) {
                cellView.setExampleString("");
            }
            fragment.scoreStore.saveScore(0, (int) fragment.elapsedMark, fragment.failCount, 0, fragment.currentIndex);

            // The check uses the text from before the deletion and ignores case, so deleting from
            // a matched answer resumes timing.
            if (previousText.equalsIgnoreCase(fragment.answer)) {
                fragment.startTimer();
            }
        }

        // Runs on every path that did not return early, including while the input method is
        // composing.
        fragment.answerCorrect = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before each edit, so afterTextChanged sees the old text here and the new text
        // in its argument.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

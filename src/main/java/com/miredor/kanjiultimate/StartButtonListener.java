/*
 * Starts or resumes play when the start button is clicked, and picks the puzzle the game screen
 * opens on. It compares the next index from the user score store with the puzzle count. An index
 * in range opens that puzzle, while one past the count leads to a search for unfinished puzzles. A
 * saved game file takes precedence, and when nothing is left the user is asked for a store review
 * or shown the accomplishment dialog. The review buttons are handled by the ReviewAccept and
 * ReviewDecline listeners, which reach back through this object's fragment field.
 */
package com.miredor.kanjiultimate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.List;

class StartButtonListener implements View.OnClickListener {

    final MainFragment fragment;

    StartButtonListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Stores the user database on the main fragment, so it stays reachable there after this
        // click.
        this.fragment.scoreStore = UserDatabase.getInstance(fragment.getActivity());
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(fragment.getActivity());

        int count = dbHelper.getCount();
        int index = fragment.scoreStore.getNextIndex(count);
        boolean hasSavedGame = FileUtils.fileExists(fragment.getActivity(), "1.gamedata");
        // An index above the puzzle count sends the click into the finished-puzzles branch.
        if (index > count) {

            if (fragment.scoreStore.exceedsScoredCount(count)) {

                List<Integer> finishedIds = fragment.scoreStore.getFinishedIds();
                List<Integer> allIds = dbHelper.getAllIds();
                // Leaves the ids not yet finished, in rowid order. For example, [1, 2, 3] minus
                // finished [1, 3] gives [2], so the game opens at 2.
                allIds.removeAll(finishedIds);

                // A saved game file takes priority and resumes through newInstance() instead of
                // opening a new index.
                if (hasSavedGame) {
                    // The no-argument factory takes no index; this is the path used when a saved
                    // game file exists.
                    fragment.currentGame = GameFragment.newInstance();
                    fragment.currentGame.setListener(fragment);
                    fragment.getFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment.currentGame, "GameFragmentTag")
                            .addToBackStack("GameFragmentTag").commit();
                } else if (allIds == null || allIds.size() <= 0 || allIds.get(0) > count) {

                    // Reached when no unfinished puzzle remains.
                    SharedPreferences pref = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.preferences_key), Context.MODE_PRIVATE);
                    int askReview = pref.getInt(fragment.getString(R.string.preference_ask_review), 0);
                    // 0 means the prompt was never answered, and a negative value other than -75
                    // also shows it. For example, 75 or -75 (after either button) goes to the
                    // accomplishment dialog, and so does any other positive value.
                    if (askReview == 0 || (75 != Math.abs(askReview) && askReview < 0)) {

                        // The One listeners serve this branch and the Two listeners the branch
                        // below; both write the same preference key.
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(fragment.getActivity(),
                                        AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                                        .setTitle(R.string.title_ask_review)
                                        .setMessage(R.string.message_ask_review)
                                        .setNegativeButton(R.string.no, new ReviewDeclineOneListener(this))
                                        .setPositiveButton(R.string.yes, new ReviewAcceptOneListener(this));
                        builder.create().show();

                    } else {
                        fragment.showAccomplishmentDialog();
                    }

                } else {
                    // Opens the lowest unfinished id.
                    index = allIds.get(0);
                    fragment.currentGame = GameFragment.newInstance(index);
                    fragment.currentGame.setListener(fragment);
                    fragment.getFragmentManager().beginTransaction()
                        .replace(R.id.container, fragment.currentGame, "GameFragmentTag")
                        .addToBackStack("GameFragmentTag").commit();
                }
            } else {
                // When exceedsScoredCount is false, the same review-or-accomplishment choice runs
                // without looking for unfinished puzzles.
                SharedPreferences pref = fragment.getActivity().getSharedPreferences(fragment.getString(R.string.preferences_key), Context.MODE_PRIVATE);
                int askReview = pref.getInt(fragment.getString(R.string.preference_ask_review), 0);
                if (askReview == 0 || (75 != Math.abs(askReview) && askReview < 0)) {

                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(fragment.getActivity(),
                                    AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                                    .setTitle(R.string.title_ask_review)
                                    .setMessage(R.string.message_ask_review)
                                    .setNegativeButton(R.string.no, new ReviewDeclineTwoListener(this))
                                    .setPositiveButton(R.string.yes, new ReviewAcceptTwoListener(this));
                    builder.create().show();

                } else {
                    fragment.showAccomplishmentDialog();
                }
            }
        } else {
            if (hasSavedGame) {
                fragment.currentGame = GameFragment.newInstance();
            } else if (index <= 0 || index > count) {
                // For example, index 0 with count 100 opens puzzle 1.
                index = 1;
                fragment.currentGame = GameFragment.newInstance(index);
            } else {
                fragment.currentGame = GameFragment.newInstance(index);
            }
            fragment.currentGame.setListener(fragment);
            // Replacing the container and adding to the back stack lets Back return to the main
            // screen.
            fragment.getFragmentManager().beginTransaction().replace(R.id.container, fragment.currentGame, "GameFragmentTag").addToBackStack("GameFragmentTag").commit();
        }

        // Closes the shared helper's database; its next query reopens it through
        // getReadableDatabase.
        dbHelper.close();
    }
}

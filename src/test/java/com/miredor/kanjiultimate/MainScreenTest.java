/*
 * Each test resets stored state and starts a new MainActivity, then checks the home screen's
 * buttons, the Stats list with its rows, side index and replay button, the dialogs Play shows when
 * every puzzle is solved, and the help and info dialogs. Views come from whichever fragment
 * TestSupport.shown returns, and dialogs come from the latest one Robolectric recorded.
 */
package com.miredor.kanjiultimate;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen, Stats and the dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		activity = TestSupport.start();
	}

	/**
	 * Reads from the fragment shown now, so it follows navigation.
	 */
	private int visibility(int id) {
		return TestSupport.shown(activity).getView().findViewById(id).getVisibility();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void startShowsTheHomeScreen() {
		assertTrue(TestSupport.shown(activity) instanceof MainFragment);
		for (int id : new int[] {R.id.logoImageView, R.id.play_button, R.id.stat_button,
				R.id.help_button, R.id.info_button, R.id.signin_button}) {
			assertEquals(View.VISIBLE, visibility(id));
		}
		// Signed out at start: sign-in shows while ranking and sign-out are gone.
		assertEquals(View.GONE, visibility(R.id.ranking_button));
		assertEquals(View.GONE, visibility(R.id.sign_out_button));
	}

	@Test
	public void statsListsThePuzzlesAndReplaysOne() {
		UserDatabase users = UserDatabase.getInstance(activity);
		// Puzzles 1 and 3 get saved scores and puzzle 2 only progress, giving the three row kinds
		// checked below.
		users.saveScore(28, 3725, 1, 1, 1);
		users.saveProgress(40, 2, 2);
		users.saveScore(12, 125, 0, 1, 3);
		TestSupport.click(activity, R.id.stat_button);
		StatFragment stats = TestSupport.shown(activity);
		assertEquals("Total score: 40", text(stats.getView(), R.id.totalScoreTitle));
		ListView list = stats.listView;
		// One row per puzzle, ten in all.
		assertEquals(10, list.getAdapter().getCount());
		View solved = list.getAdapter().getView(0, null, list);
		assertEquals("1", text(solved, R.id.indexLabel));
		assertEquals("28", text(solved, R.id.scoreTextView));
		// 3725 s is shown as 1:02:05: 1 h, 2 min, 5 s.
		assertEquals("1:02:05", text(solved, R.id.clcokTextView));
		assertEquals("1", text(solved, R.id.errorTextView));
		// The solved row's view is recycled for the unfinished one.
		View unfinished = list.getAdapter().getView(1, solved, list);
		// A recycled row must clear the values of the solved row and dim the score icon to alpha
		// 0.3.
		assertEquals("", text(unfinished, R.id.scoreTextView));
		assertEquals("", text(unfinished, R.id.clcokTextView));
		assertEquals("", text(unfinished, R.id.errorTextView));
		assertEquals(0.3f, unfinished.findViewById(R.id.scoreImageView).getAlpha(), 0);
		// The replay button shows for a started puzzle and is only hidden, not gone, for an
		// unplayed one, row 3.
		assertEquals(View.VISIBLE, unfinished.findViewById(R.id.replay_button).getVisibility());
		View unplayed = list.getAdapter().getView(3, null, list);
		assertEquals(View.INVISIBLE, unplayed.findViewById(R.id.replay_button).getVisibility());

		ViewGroup sideIndex = stats.getView().findViewById(R.id.side_index);
		// Only one entry, 1, is in the side index; clicking it selects list row 0.
		assertEquals(1, sideIndex.getChildCount());
		assertEquals("1", ((TextView) sideIndex.getChildAt(0)).getText().toString());
		sideIndex.getChildAt(0).performClick();
		assertEquals(0, list.getSelectedItemPosition());

		View root = stats.getView();
		root.requestFocus();
		// Back on the focused root leaves Stats for home.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestSupport.idle(0);
		assertTrue(TestSupport.shown(activity) instanceof MainFragment);

		TestSupport.click(activity, R.id.stat_button);
		stats = TestSupport.shown(activity);
		View row = stats.listView.getAdapter().getView(0, null, stats.listView);
		// Replay reacts to a touch down; it opens puzzle 1 again, unfinished and with an empty
		// centre.
		row.findViewById(R.id.replay_button).dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		TestSupport.idle(0);
		GameFragment game = TestSupport.shown(activity);
		assertEquals(1, game.currentIndex);
		assertFalse(users.isFinished(1));
		assertEquals("", game.cellViews.get(0).getExampleString());
	}

	@Test
	public void playWithAllSolvedShowsTheReviewPromptThenTheAccomplishment() {
		TestSupport.solve(activity, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		// With all ten solved, this Play shows the review prompt, whose positive button starts the
		// store intent.
		TestSupport.click(activity, R.id.play_button);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle(0);
		assertEquals("market://details?id=com.miredor.kanjiultimate",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// The next Play shows the accomplishment with a total of 100; its negative button only
		// closes it.
		TestSupport.click(activity, R.id.play_button);
		AlertDialog done = latestDialog();
		assertEquals("All puzzles solved! Total score: 100",
				shadowOf(done).getTitle().toString());
		done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		TestSupport.idle(0);
		assertFalse(done.isShowing());
		assertTrue(TestSupport.shown(activity) instanceof MainFragment);

		// Its positive button opens Stats.
		TestSupport.click(activity, R.id.play_button);
		latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle(0);
		assertTrue(TestSupport.shown(activity) instanceof StatFragment);
	}

	@Test
	public void helpAndInfoOpenTheirDialogs() {
		TestSupport.click(activity, R.id.help_button);
		// Each button opens its own dialog, checked by title.
		assertEquals("How to play", shadowOf(latestDialog()).getTitle().toString());
		latestDialog().dismiss();
		TestSupport.click(activity, R.id.info_button);
		assertEquals("Kanji Ultimate", shadowOf(latestDialog()).getTitle().toString());
		assertTrue(shadowOf(latestDialog()).getMessage().toString().startsWith("A kanji puzzle game."));
	}
}

/*
 * Each test resets stored state, starts a new MainActivity through TestSupport and reaches a
 * GameFragment from the Play button or the home screen. It then drives the fragment through its
 * package-visible fields (answer box, cells, timer, index, ad) and lets time pass with
 * TestSupport.idle so that delayed moves, hints and timer ticks happen. Results are read back from
 * UserDatabase, the save file, preferences and whichever fragment is shown.
 */
package com.miredor.kanjiultimate;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The puzzle screen and the score screen, from the Play button on, with its ads.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		activity = TestSupport.start();
	}

	/**
	 * After 1.5 s the timer shows 0:01, the value playOpensTheChosenPuzzle expects.
	 */
	private GameFragment play() {
		TestSupport.click(activity, R.id.play_button);
		// Lets the timer tick once.
		TestSupport.idle(1500);
		return TestSupport.shown(activity);
	}

	private static String cell(GameFragment game, int index) {
		return game.cellViews.get(index).getExampleString();
	}

	/**
	 * Submits through the editor's Done action, the same path as the keyboard's Done key.
	 */
	private static void answer(GameFragment game, String text) {
		game.answerInput.setText(text);
		game.answerInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/**
	 * Tells the auto-swipe icon from the plain next icon by the drawable resource it was created
	 * from.
	 */
	private static int swipeIcon(GameFragment game) {
		ImageView icon = game.getView().findViewById(R.id.swipeImageView);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Down, a halfway move and up within 40 ms on the line y 400; a rising x, as 50 to 250, is a
	 * right fling, and a falling x is a left one.
	 */
	private void fling(GameFragment game, float fromX, float toX) {
		long down = SystemClock.uptimeMillis();
		View root = game.getView();
		game.onTouch(root, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		game.onTouch(root, MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		game.onTouch(root, MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 400, 0));
		// Lets posted work run before the caller reads the shown fragment.
		TestSupport.idle(0);
	}

	@Test
	public void playOpensTheChosenPuzzle() {
		GameFragment game = play();
		assertEquals(1, game.currentIndex);
		assertEquals("No. 1", ((TextView) game.getView().findViewById(R.id.indexView)).getText().toString());
		assertEquals("0:01", game.timerTextView.getText().toString());
		// The centre cell starts empty; cells 1 to 4 are above, left, below and right, read here
		// in that order.
		assertEquals("", cell(game, 0));
		assertEquals("毎今本記", cell(game, 1) + cell(game, 2) + cell(game, 3) + cell(game, 4));
		assertEquals("日", game.answer);
		// The answer box must sit directly in the game layout.
		assertTrue(game.answerInput.getParent() == game.getView().findViewById(R.id.game_layout));
	}

	@Test
	public void correctAnswerSavesTheScoreAndMovesOn() {
		// Answered at once, before the timer's first second.
		TestSupport.click(activity, R.id.play_button);
		GameFragment game = TestSupport.shown(activity);
		// The solve is recorded at once: the centre shows the answer and the puzzle is finished
		// with a positive score.
		answer(game, "日");
		assertEquals("日", cell(game, 0));
		UserDatabase users = UserDatabase.getInstance(activity);
		assertTrue(users.isFinished(1));
		assertTrue(users.getScore(1) > 0);
		// Three seconds after a solve the next puzzle, 2, is on screen.
		TestSupport.idle(3000);
		assertEquals(2, ((GameFragment) TestSupport.shown(activity)).currentIndex);
	}

	@Test
	public void wrongAnswerCountsTheFailAndShowsTheHint() {
		GameFragment game = play();
		View hint = game.getView().findViewById(R.id.hintTextView);
		// A wrong answer stays in the centre while its fail is counted at once and the puzzle
		// stays unfinished.
		answer(game, "月");
		String time = game.timerTextView.getText().toString();
		assertEquals("月", cell(game, 0));
		assertEquals(1, UserDatabase.getInstance(activity).getFails(1));
		assertFalse(UserDatabase.getInstance(activity).isFinished(1));
		// 1.5 s later the centre is cleared and the hint shows the meaning.
		TestSupport.idle(1500);
		assertEquals("", cell(game, 0));
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("day, sun", ((TextView) hint).getText().toString());
		TestSupport.idle(2000);
		// The timer keeps running after a fail, so its text changes within 2 s.
		assertFalse(time.equals(game.timerTextView.getText().toString()));
		answer(game, "日");
		assertTrue(UserDatabase.getInstance(activity).isFinished(1));
	}

	@Test
	public void deletingTheAnswerClearsTheCentreAndSavesProgress() {
		GameFragment game = play();
		game.answerInput.setText("日");
		// Filling the centre by hand without submitting leaves getFinish at -1; clearing the box
		// then empties the centre and getFinish reads 0.
		game.cellViews.get(0).setExampleString("日");
		assertEquals(-1, UserDatabase.getInstance(activity).getFinish(1));
		game.answerInput.setText("");
		assertEquals("", cell(game, 0));
		assertEquals(0, UserDatabase.getInstance(activity).getFinish(1));
	}

	@Test
	public void flingsFollowTheAutoSwipeSetting() {
		// With 1 to 3 solved, Play opens puzzle 4.
		TestSupport.solve(activity, 3);
		GameFragment game = play();
		assertEquals(4, game.currentIndex);
		// Auto-swipe on: a right fling goes back to the previous unsolved puzzle, past 3.
		fling(game, 50, 250);
		game = TestSupport.shown(activity);
		assertEquals(2, game.currentIndex);
		// Leaving puzzle 4 by a fling stores 0 as its finish value.
		assertEquals(0, UserDatabase.getInstance(activity).getFinish(4));
		// commit writes the preference at once, so the next fling already sees auto-swipe off.
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("com.miredor.autoswipeon", false).commit();
		// Auto-swipe off: plain next and previous.
		fling(game, 250, 50);
		game = TestSupport.shown(activity);
		assertEquals(3, game.currentIndex);
		fling(game, 50, 250);
		fling(TestSupport.shown(activity), 50, 250);
		game = TestSupport.shown(activity);
		assertEquals(1, game.currentIndex);
		// With auto-swipe off, puzzle 1 shows the plain next icon.
		assertEquals(R.drawable.swipe_next, swipeIcon(game));
	}

	@Test
	public void settingsSwitchStoresAutoSwipeAndRefreshesTheIcon() {
		TestSupport.solve(activity, 1);
		MainFragment home = TestSupport.shown(activity);
		// Opens puzzle 1 from the home index; with the preference never set, the auto-swipe icon
		// shows.
		home.onIndexClick(1);
		TestSupport.idle(0);
		GameFragment game = TestSupport.shown(activity);
		assertEquals(R.drawable.swipe, swipeIcon(game));
		game.getView().findViewById(R.id.settings).performClick();
		SettingsFragment settings = TestSupport.shown(activity);
		((Switch) settings.getView().findViewById(R.id.autoSwipeOn)).setChecked(false);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("com.miredor.autoswipeon", true));
		assertEquals(R.drawable.swipe_next, swipeIcon(game));
		// A second press on the settings button leaves settings and shows the game again.
		game.getView().findViewById(R.id.settings).performClick();
		TestSupport.idle(0);
		assertTrue(TestSupport.shown(activity) instanceof GameFragment);
	}

	@Test
	public void pauseAndBackSaveTheGameThatPlayResumes() {
		TestSupport.solve(activity, 1);
		GameFragment game = play();
		// With 1 solved, Play opens 2; 1.5 s plus 3 s pass before the pause.
		assertEquals(2, game.currentIndex);
		TestSupport.idle(3000);
		game.pauseButton.performClick();
		TestSupport.idle(0);
		assertTrue(TestSupport.shown(activity) instanceof MainFragment);
		// Pausing writes 1.gamedata and returns home.
		assertTrue(FileUtils.fileExists(activity, "1.gamedata"));
		// The saved game comes before the next unsolved puzzle: 2 reopens even though 3 is now
		// solved.
		TestSupport.solve(activity, 3);
		TestSupport.click(activity, R.id.play_button);
		game = TestSupport.shown(activity);
		assertEquals(2, game.currentIndex);
		// The timer resumes at 0:04 from the 4.5 s played, and loading deletes the save file.
		assertEquals("0:04", game.timerTextView.getText().toString());
		assertFalse(FileUtils.fileExists(activity, "1.gamedata"));
		// Back reaches the answer box, which onResume gives the focus.
		game.answerInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestSupport.idle(0);
		assertTrue(TestSupport.shown(activity) instanceof MainFragment);
		// Back writes the save again, holding index 2.
		assertEquals(2, FileUtils.loadData(activity, "1.gamedata").getCount());
	}

	@Test
	public void lastSolveShowsTheScoreScreenAndItsHomeButton() {
		TestSupport.solve(activity, 1, 2, 3, 4, 5, 6, 7, 8);
		// With 1 to 8 solved, Play opens 9, which is answered correctly.
		answer(play(), "車");
		// The last puzzle is reached through the automatic move after a correct answer.
		TestSupport.idle(3000);
		GameFragment game = TestSupport.shown(activity);
		// Puzzle 10 is the last; 1.5 s pass before it is answered.
		assertEquals(10, game.currentIndex);
		TestSupport.idle(1500);
		answer(game, "火");
		TestSupport.idle(3000);
		GameFragment score = TestSupport.shown(activity);
		// The score screen is itself a GameFragment, at index 11.
		assertEquals(11, score.currentIndex);
		ViewGroup container = activity.findViewById(R.id.container);
		// Only the score screen's view is left in the container.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) == score.getView());
		int total = UserDatabase.getInstance(activity).getTotalScore();
		// One view per decimal digit of the total; a total of 150 would give three.
		assertEquals(String.valueOf(total).length(),
				((ViewGroup) score.getView().findViewById(R.id.score_container)).getChildCount());
		assertEquals(2, ((ViewGroup) score.getView().findViewById(R.id.no_container)).getChildCount());
		assertEquals(1, ((ViewGroup) score.getView().findViewById(R.id.error_container)).getChildCount());
		// The counter ends on the last digit of the total.
		TestSupport.idle(20000);
		// The first digit view ends on the ones digit: a total of 157 gives total % 10 = 7, so
		// digital_7.
		ImageView last = (ImageView) score.digitViews.get(0);
		assertEquals(activity.getResources().getIdentifier("digital_" + total % 10, "drawable",
				activity.getPackageName()), shadowOf(last.getDrawable()).getCreatedFromResId());
		// The home button shows a review prompt; its positive button starts the store intent and
		// the home screen is shown again.
		score.getView().findViewById(R.id.home_button).performClick();
		AlertDialog review = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		review.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.idle(0);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.miredor.kanjiultimate", store.getDataString());
		assertTrue(TestSupport.shown(activity) instanceof MainFragment);
	}

	@Test
	public void closingAnAdAfterASolveGoesOnToTheNextPuzzle() {
		GameFragment game = play();
		// Marks the ad as loaded before the solve.
		game.interstitialAd.loaded = true;
		answer(game, "日");
		TestSupport.idle(1000);
		// One second after the solve the ad is no longer loaded.
		assertFalse(game.interstitialAd.isLoaded());
		TestSupport.idle(1500);
		// 2.5 s after the solve, puzzle 2 is shown.
		GameFragment next = TestSupport.shown(activity);
		assertNotNull(next);
		assertEquals(2, next.currentIndex);
	}
}

/*
 * Checks the rules under the puzzle screens: which puzzle Play opens, the unsolved-puzzle queries
 * of DatabaseHelper and the next-index query of UserDatabase, and the private computeScore of
 * GameFragment, reached by reflection. played returns home after each Play, so every check starts
 * from the home screen.
 */
package com.miredor.kanjiultimate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;

/**
 * The rules that the puzzle screens rest on: which puzzle Play opens, the unsolved-puzzle queries
 * and the score of a solve.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private MainActivity activity;
	private UserDatabase users;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		activity = TestSupport.start();
		users = UserDatabase.getInstance(activity);
	}

	/** The puzzle that Play opens now; Back then returns home. */
	private int played() {
		TestSupport.click(activity, R.id.play_button);
		int index = ((GameFragment) TestSupport.shown(activity)).currentIndex;
		// popBackStack is asynchronous; idle(0) lets it finish before the next click.
		activity.getFragmentManager().popBackStack();
		TestSupport.idle(0);
		return index;
	}

	@Test
	public void playPicksTheNextPuzzleASavedGameOrTheLowestUnsolved() {
		assertEquals(1, played());
		TestSupport.solve(activity, 1, 2, 3);
		assertEquals(4, played());
		// A paused game comes first.
		GameFragment game = GameFragment.newInstance(7);
		// SaveData copies currentIndex, so it is set before the save is made.
		game.currentIndex = 7;
		// Play opens this saved puzzle rather than 4.
		new SaveData(game).save(activity, "1.gamedata");
		assertEquals(7, played());
		// With the last puzzle solved, the lowest unsolved one.
		TestSupport.solve(activity, 4, 6, 7, 8, 9, 10);
		// Puzzle 10 is now solved, so Play opens 5, the lowest unsolved.
		assertEquals(5, played());
	}

	@Test
	public void nextIndexFollowsTheHighestScoredPuzzleOrAnEarlierUnscoredOne() {
		// With nothing solved the next index is 1; after 1 to 3 it is 4, and the limit of 2 holds
		// it at 2.
		assertEquals(1, users.getNextIndex(10));
		TestSupport.solve(activity, 1, 2, 3);
		assertEquals(4, users.getNextIndex(10));
		assertEquals(2, users.getNextIndex(2));
		users.saveScore(0, 30, 1, 0, 2);
		// After this saveScore the next index drops back to 2.
		assertEquals(2, users.getNextIndex(10));
	}

	@Test
	public void unsolvedQueriesSkipSolvedPuzzles() {
		DatabaseHelper puzzles = DatabaseHelper.getInstance(activity);
		TestSupport.solve(activity, 1, 2, 5, 10);
		// With 1, 2, 5 and 10 solved, 3 is the first unsolved and 9 the last.
		assertEquals(3, puzzles.getFirstUnfinishedId());
		assertEquals(9, puzzles.getLastUnfinishedId());
		// The next unsolved after 4 skips 5; after 10, with nothing above, 10 itself comes back.
		assertEquals(6, puzzles.getNextUnfinishedAfter(4));
		assertEquals(10, puzzles.getNextUnfinishedAfter(10));
		// The previous unsolved before 6 is 4, and before 3 the answer is 1, though 1 is solved.
		assertEquals(4, puzzles.getPreviousUnfinishedBefore(6));
		assertEquals(1, puzzles.getPreviousUnfinishedBefore(3));
		TestSupport.solve(activity, 3, 4, 6, 7, 8, 9);
		// With every puzzle solved both queries return 0.
		assertEquals(0, puzzles.getFirstUnfinishedId());
		assertEquals(0, puzzles.getLastUnfinishedId());
	}

	@Test
	public void scoreRewardsSpeedByRankAndCostsFivePerFail() throws Exception {
		TestSupport.click(activity, R.id.play_button);
		GameFragment game = TestSupport.shown(activity);
		// computeScore is private, so it is made accessible and called by reflection.
		Method computeScore = GameFragment.class.getDeclaredMethod("computeScore");
		computeScore.setAccessible(true);
		// Rank 0 allows 180 s: 18 + 5 * (180 / 60) - 5 * 1.
		game.elapsedMark = 60;
		game.failCount = 1;
		assertEquals(28, computeScore.invoke(game));
		// Puzzle 7 has rank 2, which allows 300 s: 30 + 5 * 30.
		game.currentIndex = 7;
		game.elapsedMark = 10;
		game.failCount = 0;
		assertEquals(180, computeScore.invoke(game));
		// Far past the allowed time and with nine fails, the score is still 1.
		game.elapsedMark = 1000;
		game.failCount = 9;
		assertEquals(1, computeScore.invoke(game));
	}
}

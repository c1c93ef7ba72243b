/*
 * Drives sign-in, sign-out, the leaderboard and silent sign-in on start from the home screen,
 * setting or clearing GoogleSignIn.account between steps. signIn answers the sign-in activity
 * through Robolectric's shadow with one extra. signedInButtons first checks that the three account
 * buttons agree, then tells which set shows.
 */
package com.miredor.kanjiultimate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Google Play Games on its stand-ins: sign-in, sign-out and the leaderboard.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		activity = TestSupport.start();
	}

	/**
	 * Ranking and sign-out must share one visibility, and sign-in must be gone exactly when
	 * ranking shows; true means the signed-in set.
	 */
	private boolean signedInButtons() {
		View home = TestSupport.shown(activity).getView();
		int signIn = home.findViewById(R.id.signin_button).getVisibility();
		int ranking = home.findViewById(R.id.ranking_button).getVisibility();
		assertEquals(ranking, home.findViewById(R.id.sign_out_button).getVisibility());
		assertEquals(signIn == View.GONE, ranking == View.VISIBLE);
		return ranking == View.VISIBLE;
	}

	/** Clicks sign-in and answers the sign-in activity with the given extras. */
	private void signIn(String extra, String value) {
		TestSupport.click(activity, R.id.signin_button);
		// Sign-in must start an activity for result with the sign-in action; the reply copies that
		// intent and adds the given extra.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, request.intent.getAction());
		Intent data = new Intent(request.intent).putExtra(extra, value);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
		// Clearing started activities leaves the leaderboard intent as the next one openRanking
		// reads.
		shadowOf(activity).clearNextStartedActivities();
		// Lets the sign-in completion run before the buttons are checked.
		TestSupport.idle(0);
	}

	private Intent openRanking() {
		TestSupport.click(activity, R.id.ranking_button);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void signInShowsTheRankingThatSignOutHides() {
		// After puzzles 1 and 2 are solved, the leaderboard intent must carry 20 as its score
		// extra.
		TestSupport.solve(activity, 1, 2);
		assertEquals(false, signedInButtons());
		signIn(GoogleSignIn.EXTRA_ACCOUNT, "player");
		assertEquals(true, signedInButtons());
		Intent ranking = openRanking();
		assertEquals(LeaderboardsClient.ACTION_LEADERBOARD, ranking.getAction());
		assertEquals(20L, ranking.getLongExtra(LeaderboardsClient.EXTRA_SCORE, -1));

		// Sign-out shows the signed-out buttons and clears the held account.
		TestSupport.click(activity, R.id.sign_out_button);
		assertEquals(false, signedInButtons());
		assertNull(GoogleSignIn.account);
	}

	@Test
	public void failedSignInShowsTheErrorDialog() {
		// A reply with a null message extra fails: the signed-out buttons stay and the error
		// dialog shows.
		signIn(GoogleSignIn.EXTRA_MESSAGE, null);
		assertEquals(false, signedInButtons());
		assertEquals("Sign-in failed. Please try again later.",
				shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
	}

	@Test
	public void rankingWithoutAnAccountFallsBackToSignedOut() {
		signIn(GoogleSignIn.EXTRA_ACCOUNT, "player");
		// Without a held account, the ranking button starts nothing and the home screen falls back
		// to signed out.
		GoogleSignIn.account = null;
		assertNull(openRanking());
		assertEquals(false, signedInButtons());
	}

	@Test
	public void leavingTheLeaderboardWithResult10001SignsOut() {
		signIn(GoogleSignIn.EXTRA_ACCOUNT, "player");
		TestSupport.click(activity, R.id.ranking_button);
		// The leaderboard is started for result; returning result code 10001 signs out.
		Intent leaderboard = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(leaderboard, 10001, null);
		assertEquals(false, signedInButtons());
		assertNull(GoogleSignIn.account);
	}

	@Test
	public void resumeSignsInSilentlyWithTheHeldAccount() {
		// An account held before start signs in silently, both without scopes and with the games
		// scope array.
		GoogleSignIn.account = new GoogleSignInAccount("player");
		activity = TestSupport.start();
		assertEquals(true, signedInButtons());
		GoogleSignIn.account = new GoogleSignInAccount("player", GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray());
		activity = TestSupport.start();
		assertEquals(true, signedInButtons());
	}
}

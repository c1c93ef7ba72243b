package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play Games leaderboards client, in memory.
 */
public final class LeaderboardsClient {

	/** Action and extras of the Intent that shows a leaderboard with its recorded score. */
	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD = "leaderboard";
	public static final String EXTRA_SCORE = "score";

	private static final Map<String, Long> scores = new HashMap<>();

	private final GoogleSignInAccount account;

	LeaderboardsClient(GoogleSignInAccount account) {
		this.account = account;
	}

	/** Records the score for that leaderboard. */
	public void submitScore(String leaderboardId, long score) {
		scores.put(leaderboardId, score);
	}

	/** Succeeds with the leaderboard's Intent while an account is signed in, fails otherwise. */
	public Task<Intent> getLeaderboardIntent(String leaderboardId) {
		if (account == null) {
			return new Task<>(null, new IllegalStateException("Sign-in required"));
		}
		Intent intent = new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD, leaderboardId);
		if (scores.containsKey(leaderboardId)) {
			intent.putExtra(EXTRA_SCORE, (long) scores.get(leaderboardId));
		}
		return new Task<>(intent, null);
	}
}

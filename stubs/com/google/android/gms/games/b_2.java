package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play Games leaderboards client, in memory.
 */
public final class b_2 {

	/** Action and extras of the Intent that shows a leaderboard with its recorded score. */
	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD = "leaderboard";
	public static final String EXTRA_SCORE = "score";

	private static final Map<String, Long> scores = new HashMap<>();

	private final GoogleSignInAccount account;

	private b_2(GoogleSignInAccount account) {
		this.account = account;
	}

	public static b_2 a(Activity activity, GoogleSignInAccount account) {
		return new b_2(account);
	}

	/** Records the score for that leaderboard. */
	public void a(String leaderboardId, long score) {
		scores.put(leaderboardId, score);
	}

	/** Succeeds with the leaderboard's Intent while an account is signed in, fails otherwise. */
	public b.a.b.a.g.e<Intent> a(String leaderboardId) {
		if (account == null) {
			return new b.a.b.a.g.e<>(null, new IllegalStateException("Sign-in required"));
		}
		Intent intent = new Intent(ACTION_LEADERBOARD).putExtra(EXTRA_LEADERBOARD, leaderboardId);
		if (scores.containsKey(leaderboardId)) {
			intent.putExtra(EXTRA_SCORE, (long) scores.get(leaderboardId));
		}
		return new b.a.b.a.g.e<>(intent, null);
	}
}

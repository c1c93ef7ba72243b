package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

/**
 * Stand-in for the Google sign-in service and its client, in memory: no account at start.
 */
public final class a_2 {

	/** Action and extra of the sign-in Intent; its result names the account in EXTRA_ACCOUNT. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_SCOPES = "scopes";
	public static final String EXTRA_ACCOUNT = "authAccount";
	public static final String EXTRA_MESSAGE = "statusMessage";

	/** The signed-in account that the service holds, null while signed out. */
	public static GoogleSignInAccount account;

	private final GoogleSignInOptions options;

	private a_2(GoogleSignInOptions options) {
		this.options = options;
	}

	public static GoogleSignInAccount a(Context context) {
		return account;
	}

	public static boolean a(GoogleSignInAccount account, String[] scopes) {
		return account != null && account.scopes.containsAll(Arrays.asList(scopes));
	}

	public static a_2 a(Activity activity, GoogleSignInOptions options) {
		return new a_2(options);
	}

	/** The Intent of the sign-in activity, asking for the options' scopes. */
	public Intent i() {
		return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_SCOPES, options.Q());
	}

	/** Silent sign-in: succeeds with the held account, fails when there is none. */
	public b.a.b.a.g.e<GoogleSignInAccount> k() {
		return account != null ? new b.a.b.a.g.e<>(account, null)
				: new b.a.b.a.g.e<GoogleSignInAccount>(null, new IllegalStateException("Sign-in required"));
	}

	/** Sign-out: the service forgets the account. */
	public b.a.b.a.g.e<Void> j() {
		account = null;
		return new b.a.b.a.g.e<>(null, null);
	}
}

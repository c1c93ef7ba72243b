package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for the Google sign-in service, in memory: no account at start.
 */
public final class GoogleSignIn {

	/** Action and extra of the sign-in Intent; its result names the account in EXTRA_ACCOUNT. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
	public static final String EXTRA_SCOPES = "scopes";
	public static final String EXTRA_ACCOUNT = "authAccount";
	public static final String EXTRA_MESSAGE = "statusMessage";

	/** The signed-in account that the service holds, null while signed out. */
	public static GoogleSignInAccount account;

	private GoogleSignIn() {
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		return account;
	}

	public static boolean hasPermissions(GoogleSignInAccount account, String[] scopes) {
		return account != null && account.scopes.containsAll(Arrays.asList(scopes));
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		return new GoogleSignInClient(options);
	}
}

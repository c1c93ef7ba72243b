package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the Google sign-in options: DEFAULT_GAMES_SIGN_IN is the games sign-in,
 * getScopeArray() its scopes.
 */
public class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions("games_lite");

	private final String[] scopes;

	private GoogleSignInOptions(String... scopes) {
		this.scopes = scopes;
	}

	public String[] getScopeArray() {
		return scopes.clone();
	}
}

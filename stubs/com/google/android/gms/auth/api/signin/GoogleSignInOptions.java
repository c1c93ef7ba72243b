package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for the Google sign-in options: g is the games sign-in, Q() its scopes.
 */
public class GoogleSignInOptions {

	public static final GoogleSignInOptions g = new GoogleSignInOptions("games_lite");

	private final String[] scopes;

	private GoogleSignInOptions(String... scopes) {
		this.scopes = scopes;
	}

	public String[] Q() {
		return scopes.clone();
	}
}

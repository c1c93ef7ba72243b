package com.google.android.gms.auth.api.signin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Google sign-in account: a player's name and the scopes granted to it.
 */
public class GoogleSignInAccount {

	final String name;
	final Set<String> scopes;

	public GoogleSignInAccount(String name, String... scopes) {
		this.name = name;
		this.scopes = new HashSet<>(Arrays.asList(scopes));
	}
}

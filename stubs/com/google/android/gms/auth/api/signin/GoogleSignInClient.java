package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in client, working on the account that GoogleSignIn holds.
 */
public final class GoogleSignInClient {

	private final GoogleSignInOptions options;

	GoogleSignInClient(GoogleSignInOptions options) {
		this.options = options;
	}

	/** The Intent of the sign-in activity, asking for the options' scopes. */
	public Intent getSignInIntent() {
		return new Intent(GoogleSignIn.ACTION_SIGN_IN).putExtra(GoogleSignIn.EXTRA_SCOPES,
				options.getScopeArray());
	}

	/** Silent sign-in: succeeds with the held account, fails when there is none. */
	public Task<GoogleSignInAccount> silentSignIn() {
		return GoogleSignIn.account != null ? new Task<>(GoogleSignIn.account, null)
				: new Task<GoogleSignInAccount>(null, new IllegalStateException("Sign-in required"));
	}

	/** Sign-out: the service forgets the account. */
	public Task<Void> signOut() {
		GoogleSignIn.account = null;
		return new Task<>(null, null);
	}
}

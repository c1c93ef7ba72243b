package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Google sign-in API: getSignInResultFromIntent reads the sign-in activity's
 * result.
 */
public final class GoogleSignInApi {

	/**
	 * A success when data names an account, which the service then holds with the scopes asked
	 * for; else a failure whose status message is the one data carries, or null.
	 */
	public GoogleSignInResult getSignInResultFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT);
		if (name == null) {
			return new GoogleSignInResult(null, new Status(data == null ? null
					: data.getStringExtra(GoogleSignIn.EXTRA_MESSAGE)));
		}
		String[] scopes = data.getStringArrayExtra(GoogleSignIn.EXTRA_SCOPES);
		GoogleSignInAccount account = new GoogleSignInAccount(name, scopes == null ? new String[0] : scopes);
		GoogleSignIn.account = account;
		return new GoogleSignInResult(account, new Status(null));
	}
}

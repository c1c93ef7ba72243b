package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the result of the sign-in activity: b() success, a() the account, L() the status.
 */
public final class e {

	private final GoogleSignInAccount account;
	private final Status status;

	public e(GoogleSignInAccount account, Status status) {
		this.account = account;
		this.status = status;
	}

	public boolean b() {
		return account != null;
	}

	public GoogleSignInAccount a() {
		return account;
	}

	public Status L() {
		return status;
	}
}

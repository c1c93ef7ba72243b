package b.a.b.a.a.a;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.e;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Google sign-in API: j.a(data) reads the sign-in activity's result.
 */
public final class a_2 {

	public static final a_2 j = new a_2();

	/**
	 * A success when data names an account, which the service then holds with the scopes asked
	 * for; else a failure whose status message is the one data carries, or null.
	 */
	public e a(Intent data) {
		String name = data == null ? null
				: data.getStringExtra(com.google.android.gms.auth.api.signin.a_2.EXTRA_ACCOUNT);
		if (name == null) {
			return new e(null, new Status(data == null ? null
					: data.getStringExtra(com.google.android.gms.auth.api.signin.a_2.EXTRA_MESSAGE)));
		}
		String[] scopes = data.getStringArrayExtra(com.google.android.gms.auth.api.signin.a_2.EXTRA_SCOPES);
		GoogleSignInAccount account = new GoogleSignInAccount(name, scopes == null ? new String[0] : scopes);
		com.google.android.gms.auth.api.signin.a_2.account = account;
		return new e(account, new Status(null));
	}
}

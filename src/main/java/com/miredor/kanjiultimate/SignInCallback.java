package com.miredor.kanjiultimate;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Completion of the silent sign-in: the account is held and the signed-in buttons show, or on
 * failure the signed-out ones.
 */
class SignInCallback implements b.a.b.a.g.a<GoogleSignInAccount> {

    final MainFragment fragment;

    SignInCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.a.b.a.g.e<GoogleSignInAccount> task) {
        fragment.signedInAccount = task.b() ? task.c() : null;
        fragment.updateSignInUi(fragment.signedInAccount);
    }
}

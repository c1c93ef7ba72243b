package com.miredor.kanjiultimate;

/**
 * Completion of the sign-out: no account is held and the signed-out buttons show.
 */
class SignOutCallback implements b.a.b.a.g.a<Void> {

    final MainFragment fragment;

    SignOutCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.a.b.a.g.e<Void> task) {
        fragment.signedInAccount = null;
        fragment.updateSignInUi(null);
    }
}

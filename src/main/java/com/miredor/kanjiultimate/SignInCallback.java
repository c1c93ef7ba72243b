package com.miredor.kanjiultimate;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the silent sign-in: the account is held and the signed-in buttons show, or on
 * failure the signed-out ones.
 */
class SignInCallback implements OnCompleteListener<GoogleSignInAccount> {

    final MainFragment fragment;

    SignInCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<GoogleSignInAccount> task) {
        fragment.signedInAccount = task.isSuccessful() ? task.getResult() : null;
        fragment.updateSignInUi(fragment.signedInAccount);
    }
}

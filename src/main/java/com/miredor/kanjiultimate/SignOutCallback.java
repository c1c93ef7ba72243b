package com.miredor.kanjiultimate;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the sign-out: no account is held and the signed-out buttons show.
 */
class SignOutCallback implements OnCompleteListener<Void> {

    final MainFragment fragment;

    SignOutCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<Void> task) {
        fragment.signedInAccount = null;
        fragment.updateSignInUi(null);
    }
}

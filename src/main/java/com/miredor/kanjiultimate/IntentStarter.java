/*
 * When a Play Games task succeeds, it launches the returned intent from the main fragment with
 * request code 9004. The result arrives at that fragment's onActivityResult.
 */
package com.miredor.kanjiultimate;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;

class IntentStarter implements OnSuccessListener<Intent> {

    final MainFragment fragment;

    IntentStarter(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Intent intent) {
        fragment.startActivityForResult(intent, 9004);
    }
}

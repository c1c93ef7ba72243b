package com.miredor.kanjiultimate;

import android.content.Intent;

/**
 * Starts the received intent. Its result comes back to onActivityResult with request code 9004.
 */
class IntentStarter implements b.a.b.a.g.c<Intent> {

    final MainFragment fragment;

    IntentStarter(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Intent intent) {
        fragment.startActivityForResult(intent, 9004);
    }
}

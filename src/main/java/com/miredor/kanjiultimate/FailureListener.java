package com.miredor.kanjiultimate;

import android.util.Log;

/**
 * On failure, logs the message and shows the signed-out buttons.
 */
class FailureListener implements b.a.b.a.g.b_2 {

  final MainFragment fragment;

  FailureListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(Exception e) {
    Log.d("MainFragment", "onFailed " + e.getLocalizedMessage());
    fragment.updateSignInUi(null);
  }
}

package com.miredor.kanjiultimate;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * On failure, logs the message and shows the signed-out buttons.
 */
class FailureListener implements OnFailureListener {

  final MainFragment fragment;

  FailureListener(MainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(Exception e) {
    Log.d("MainFragment", "onFailed " + e.getLocalizedMessage());
    fragment.updateSignInUi(null);
  }
}

package com.miredor.kanjiultimate;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed() override is empty, so that callback has no effect.
 */
final class AdCloseListener extends AdListener {
        final GameFragment game;
        AdCloseListener(GameFragment game) {
            this.game = game;
        }
		@Override
		public void onAdClosed() {
		}
    }

/*
 * Ad listener that acts only when the ad is dismissed, resuming the game's delayed advance on the
 * game fragment it was built with.
 */
package com.miredor.kanjiultimate;

import com.google.android.gms.ads.AdListener;

/**
 * Its onAdClosed() callback hands control to game.advanceAfterDelay.
 */
final class AdLoadListener extends AdListener {
        final GameFragment game;
        AdLoadListener(GameFragment game) {
            this.game = game;
        }
        @Override
		public void onAdClosed() {
			game.advanceAfterDelay();
		}
    }

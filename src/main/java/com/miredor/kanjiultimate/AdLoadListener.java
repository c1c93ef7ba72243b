package com.miredor.kanjiultimate;

/**
 * Its a() callback hands control to game.advanceAfterDelay.
 */
final class AdLoadListener extends com.google.android.gms.ads.a_2 {
        final GameFragment game;
        AdLoadListener(GameFragment game) {
            this.game = game;
        }
        @Override
		public void a() {
			game.advanceAfterDelay();
		}
    }

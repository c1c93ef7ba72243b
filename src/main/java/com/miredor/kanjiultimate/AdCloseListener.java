package com.miredor.kanjiultimate;

/**
 * Its a() override is empty, so that callback has no effect.
 */
final class AdCloseListener extends com.google.android.gms.ads.a_2 {
        final GameFragment game;
        AdCloseListener(GameFragment game) {
            this.game = game;
        }
		@Override
		public void a() {
		}
    }

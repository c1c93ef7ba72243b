package com.miredor.kanjiultimate;

/**
 * Runnable that opens the given index on the game when run.
 */
final class GameIndexRunnable implements Runnable {
        final GameFragment game;
        final int index;
        GameIndexRunnable(GameFragment game, int index) {
            this.game = game;
            this.index = index;
        }
    	public void run() {
            game.onIndexClick(index);
        }
    }

package com.miredor.kanjiultimate;

/**
 * Runnable that calls rotateCell (the shake) on the given cell when run.
 */
final class GameResultRunnable implements Runnable {
        final GameFragment game;
        final CellView callback;
        GameResultRunnable(GameFragment game, CellView callback) {
            this.game = game;
            this.callback = callback;
        }
    	public void run() {
            game.rotateCell(callback);
        }
    }

package com.miredor.kanjiultimate;

/**
 * Runnable that calls rotateCell (the shake) on the given cell when run.
 */
final class GameResultRunnable implements Runnable {
        final GameFragment game;
        final CellView cell;
        GameResultRunnable(GameFragment game, CellView cell) {
            this.game = game;
            this.cell = cell;
        }
    	public void run() {
            game.rotateCell(cell);
        }
    }

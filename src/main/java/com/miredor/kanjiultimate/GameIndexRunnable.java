package com.miredor.kanjiultimate;

/**
 * Runnable that counts the given score up on the game when run.
 */
final class GameIndexRunnable implements Runnable {
        final GameFragment game;
        final int score;
        GameIndexRunnable(GameFragment game, int score) {
            this.game = game;
            this.score = score;
        }
    	public void run() {
            game.countUpScore(score);
        }
    }

/*
 * Runnable that, when run, makes the game fragment jump to an unsolved puzzle.
 */
package com.miredor.kanjiultimate;

class GameStepRunnable implements Runnable {

    final GameFragment fragment;

    GameStepRunnable(GameFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.jumpToUnsolved();
    }
}

/*
 * Runnable that, when run, moves the game fragment to the previous puzzle.
 */
package com.miredor.kanjiultimate;

class AdvanceRunnable implements Runnable {

    final GameFragment fragment;

    AdvanceRunnable(GameFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.goToPreviousPuzzle();
    }
}

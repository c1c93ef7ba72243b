/*
 * Runnable that, when run, moves the game fragment to the next puzzle.
 */
package com.miredor.kanjiultimate;

class ResumeRunnable implements Runnable {

    final GameFragment fragment;

    ResumeRunnable(GameFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.advanceToNextPuzzle();
    }
}

package com.miredor.kanjiultimate;

/**
 * Marks a fragment of the app. It has no members.
 */
interface Tagged {
}

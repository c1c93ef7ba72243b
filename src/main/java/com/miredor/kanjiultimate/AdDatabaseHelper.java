package com.miredor.kanjiultimate;

import android.content.Context;

/**
 * The one shared helper that GameFragment fetches for its ads.
 */
public class AdDatabaseHelper {

	private static AdDatabaseHelper instance;

	public static AdDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AdDatabaseHelper();
		}
		return instance;
	}
}

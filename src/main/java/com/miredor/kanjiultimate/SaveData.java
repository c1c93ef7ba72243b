package com.miredor.kanjiultimate;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A paused game: the index of its puzzle. Its time and fails are kept in UserDatabase.
 */
public class SaveData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int count;

	public SaveData(GameFragment game) {
		this.count = game.currentIndex;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Writes this save to the app's file name; FileUtils.loadData reads it back.
	 */
	public void save(Context context, String name) {
		try (ObjectOutputStream out = new ObjectOutputStream(
				context.openFileOutput(name, Context.MODE_PRIVATE))) {
			out.writeObject(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

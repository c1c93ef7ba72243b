package com.miredor.kanjiultimate;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;

/**
 * The app's own files, by name.
 */
public class FileUtils {

	/**
	 * Returns the save written by SaveData.save, or null when it is missing or unreadable.
	 */
	public static SaveData loadData(Context context, String name) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
			return (SaveData) in.readObject();
		} catch (IOException | ClassNotFoundException | ClassCastException e) {
			return null;
		}
	}

	public static boolean deleteFile(Context context, String name) {
		return context.deleteFile(name);
	}

	public static boolean fileExists(Context context, String name) {
		return context.getFileStreamPath(name).exists();
	}
}

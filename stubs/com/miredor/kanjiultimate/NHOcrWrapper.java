package com.miredor.kanjiultimate;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the binding of the native NHocr engine, which can't be had here. Recognition is
 * handed on to tesseract (Debian's tesseract-ocr and tesseract-ocr-jpn) in its single-character
 * page mode.
 */
public class NHOcrWrapper {

	private final Map<Long, String> languages = new HashMap<>();
	private final Map<Long, List<String>> lastResults = new HashMap<>();
	private long handle;

	/**
	 * The argument is a setting of the native engine that tesseract has no use for.
	 */
	public NHOcrWrapper(long engineSetting) {
	}

	/**
	 * Gives a handle for the language. Tesseract keeps its own dictionaries, so dictionaryDir is
	 * not read.
	 */
	public long cppNewObj(String dictionaryDir, String language) {
		long newHandle = languages.size() + 1;
		languages.put(newHandle, language);
		return newHandle;
	}

	public void setHandle(long handle) {
		this.handle = handle;
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * Recognises the image at path as one character; its candidates, at most n, are kept for
	 * results. None are kept when tesseract fails or finds nothing.
	 */
	public void loadImage(long handle, String path, int n) {
		List<String> candidates = new ArrayList<>();
		try {
			Process process = new ProcessBuilder("tesseract", path, "stdout", "-l",
					languages.get(handle), "--psm", "10")
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			if (process.waitFor() == 0) {
				text.codePoints().filter(cp -> !Character.isWhitespace(cp))
						.mapToObj(Character::toString).distinct().limit(n)
						.forEach(candidates::add);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		lastResults.put(handle, candidates);
	}

	/**
	 * At most n candidates of the last image, none when nothing was recognised.
	 */
	public String[] results(long handle, int n) {
		List<String> candidates = lastResults.getOrDefault(handle, new ArrayList<>());
		return candidates.subList(0, Math.min(n, candidates.size())).toArray(new String[0]);
	}
}

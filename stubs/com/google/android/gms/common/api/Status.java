package com.google.android.gms.common.api;

/**
 * Stand-in for a Google API status: P() is its message, null when it has none.
 */
public final class Status {

	private final String message;

	public Status(String message) {
		this.message = message;
	}

	public String P() {
		return message;
	}
}

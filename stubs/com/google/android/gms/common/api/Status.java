package com.google.android.gms.common.api;

/**
 * Stand-in for a Google API status: getStatusMessage() is its message, null when it has none.
 */
public final class Status {

	private final String message;

	public Status(String message) {
		this.message = message;
	}

	public String getStatusMessage() {
		return message;
	}
}

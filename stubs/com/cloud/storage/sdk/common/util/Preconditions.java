// Stand-in for the cloud storage SDK's Preconditions: argument checks.
package com.cloud.storage.sdk.common.util;

public final class Preconditions {

	private Preconditions() {
	}

	/** Throws NullPointerException with the message when the value is null. */
	public static <T> T checkNotNull(T value, String message) {
		if (value == null) {
			throw new NullPointerException(message);
		}
		return value;
	}

	/** Throws IllegalArgumentException with the message when the text is null or empty. */
	public static String checkNotEmpty(String value, String message) {
		if (value == null || value.length() == 0) {
			throw new IllegalArgumentException(message);
		}
		return value;
	}
}

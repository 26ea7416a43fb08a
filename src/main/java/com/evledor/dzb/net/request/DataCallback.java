package com.evledor.dzb.net.request;

/**
 * Receives the outcome of one protocol request. NetSender calls it on the main thread, exactly
 * once per request: onText with a message for the user when no answer came (no network, no
 * connection, an HTTP status other than 200, or a network login page instead of the server),
 * onData with the bytes of a com.evledor.dzb.protobuf.Response when the server answered.
 *
 * The app's callbacks name the two methods in three ways: onError / onFailure for the text and
 * onResponse / onSuccess for the bytes. Each name hands on to the next (onText to onError to
 * onFailure, onData to onResponse to onSuccess), so whichever one a callback implements is the
 * one that runs.
 */
public interface DataCallback {

	default void onText(String txt) {
		onError(txt);
	}

	default void onError(String message) {
		onFailure(message);
	}

	default void onFailure(String message) {
	}

	default void onData(byte[] data) {
		onResponse(data);
	}

	default void onResponse(byte[] data) {
		onSuccess(data);
	}

	default void onSuccess(byte[] data) {
	}
}

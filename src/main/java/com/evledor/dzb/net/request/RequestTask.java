package com.evledor.dzb.net.request;

/**
 * Holds the callback type under the name some screens import: every LoginStateChecker.DataCallback
 * is a RequestTask.DataCallback, and the request methods take it as a DataCallback.
 */
public final class RequestTask {

	public interface DataCallback extends com.evledor.dzb.net.request.DataCallback {
	}

	private RequestTask() {
	}
}

package com.evledor.dzb.net.http;

import com.evledor.dzb.net.request.DataCallback;

/**
 * Holds the callback type under the name the poster callbacks use: an HttpClient.Callback is a
 * DataCallback, passed to the PostsProtocol poster requests like any other.
 */
public final class HttpClient {

	public interface Callback extends DataCallback {
	}

	private HttpClient() {
	}
}

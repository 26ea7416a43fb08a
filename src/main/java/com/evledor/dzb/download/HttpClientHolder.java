/*
 * Keeps one shared HttpClient for the app, created lazily by getHttpClient. It listens to
 * NetworkStateManager, and on a connect or connectivity change it shuts down the old client's
 * connection manager and builds a fresh client, so new proxy and timeout choices take effect.
 */
package com.evledor.dzb.download;

import com.evledor.dzb.posts.ListenerHub;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.util.Logger;

import org.apache.http.impl.client.DefaultHttpClient;

public class HttpClientHolder implements ListenerHub.Listener {
	private static final String TAG = HttpClientHolder.class.getSimpleName();
	private static HttpClientHolder instance;
	private DefaultHttpClient httpClient;

	private HttpClientHolder() {
		NetworkStateManager.getInstance().addCacheListener(this);
	}

	public static synchronized HttpClientHolder getInstance() {
		if (instance == null) {
			instance = new HttpClientHolder();
		}
		return instance;
	}

	/**
	 * Synchronized with resetClient, so a caller never sees the field while a reset is between its
	 * shutdown and its rebuild.
	 */
	public final synchronized DefaultHttpClient getHttpClient() {
		if (httpClient == null) {
			httpClient = HttpClientFactory.createClient();
		}
		return httpClient;
	}

	private synchronized void resetClient() {

		if (httpClient != null) {
			// A failing shutdown is ignored so the replacement is still built; resetClient creates
			// a client even when none existed before.
			try {
				httpClient.getConnectionManager().shutdown();
			} catch (Throwable e) {
			}
			httpClient = null;
		}

		httpClient = HttpClientFactory.createClient();

		Logger.log(TAG, "reset, mHttpClient=" + httpClient);
	}

	@Override
	public final void onEvent(NetworkType networkType) {
		Logger.log(TAG, "onConnected, begin reset");
		resetClient();
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onEventPair(NetworkType oldNetworkType, NetworkType newNetworkType) {
		Logger.log(TAG, "onConnectivityChanged, begin reset");
		resetClient();
	}

}

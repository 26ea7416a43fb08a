/*
 * Builds the Apache HttpClient used by the download package. createClient sets pool and protocol
 * parameters, registers the http and https schemes on a thread-safe connection manager, then
 * applies the proxy, timeouts, retry handler and keep-alive strategy to the finished client. The
 * proxy and timeout choices read the current network at creation time, so a client keeps them
 * until a new one is created. RetryHandler reads maxRetries from here on each failure.
 */
package com.evledor.dzb.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class HttpClientFactory {

	static final int MAX_TOTAL_CONNECTIONS = 100;
	static final int MAX_CONNECTIONS_PER_ROUTE = 50;
	static final int CONN_MANAGER_TIMEOUT = 1000;
	static final int SLOW_CONNECT_TIMEOUT = 10;
	static final int DEFAULT_TIMEOUT_SECONDS = 30;
	static final int SOCKET_BUFFER_SIZE = 8 * 1024;
	static final int MEDIUM_CONNECT_TIMEOUT = 15;
	static final int DEFAULT_CONNECT_TIMEOUT = 10;
	static final int FAST_CONNECT_TIMEOUT = 5;
	static final int SLOW_SOCKET_TIMEOUT = 45;
	static final int MEDIUM_SOCKET_TIMEOUT = 40;
	static final int DEFAULT_SOCKET_TIMEOUT = DEFAULT_TIMEOUT_SECONDS;
	
	/**
	 * Read by RetryHandler on every failure, so changing it affects clients that were already
	 * built.
	 */
	static int maxRetries = 3;

	public static DefaultHttpClient createClient() {
		BasicHttpParams params = new BasicHttpParams();

		// The pool shares at most 100 connections, 50 per route, and a request waiting longer than
		// 1000 ms for a free pooled connection fails.
		ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
		ConnPerRouteBean connPerRouteBean = new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRouteBean);
		ConnManagerParams.setTimeout(params, CONN_MANAGER_TIMEOUT);
		// Requests with a body are sent straight away, without waiting for a 100 Continue reply.
		HttpProtocolParams.setUseExpectContinue(params, false);

		/* 优化HttpConnectionParams */
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		// 设置socket缓冲区大小
		HttpConnectionParams.setSocketBufferSize(params, SOCKET_BUFFER_SIZE);

		/* 设置协议 */
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Default ports let URLs that give no port go to 80 for http and 443 for https.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		final DefaultHttpClient client = new DefaultHttpClient(cm, params);

		applyProxy(client);
		applyTimeouts(client);
		applyRetryHandler(client);
		// A failure while setting keep-alive is swallowed, so a usable client is still returned
		// with the library's default keep-alive handling.
		try {
			applyKeepAlive(client);
		} catch (Throwable e) {
		}
		return client;
	}

	private static void applyProxy(HttpClient client) {

		int state;

		// Reading network state needs this permission. A result of 0 means granted, and an
		// exception is treated as denied, which leaves the proxy parameter untouched.
		try {
			state = PaoMoApplication.getInstance().checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE");
		} catch (Exception exception) {
			exception.printStackTrace();
			state = -1;
		}
		if (state == 0) {
			ConnectivityManager connectivityManager = (ConnectivityManager) PaoMoApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

			// 0 is ConnectivityManager's mobile type, and it is also the value kept when there is
			// no active network or the lookup throws, so those cases try the system proxy as well.
			int networkType = 0;
			try {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				networkType = networkInfo == null ? 0 : networkInfo.getType();
			} catch (Throwable t) {
			}

			if (networkType == 0) {
				String proxyHost = android.net.Proxy.getDefaultHost();
				int proxyPort = android.net.Proxy.getDefaultPort();
				// getDefaultPort gives -1 when no proxy is set, so only a host with a real port
				// becomes the default route; otherwise, as on Wi-Fi, any proxy is cleared.
				if ((proxyHost != null) && (proxyPort != -1)) {
					HttpHost proxy = new HttpHost(proxyHost, proxyPort);
					((HttpClient) client).getParams().setParameter("http.route.default-proxy", proxy);
					return;
				}
			}

			((HttpClient) client).getParams().setParameter("http.route.default-proxy", null);
		}
	}

	/**
	 * Timeouts are chosen in seconds by network class and stored in milliseconds, with Wi-Fi
	 * tested first. For example, on 2G a connect of 15 s and a read of 45 s become 15000 and
	 * 45000, while an unrecognised network gets the defaults, 10000 and 30000.
	 */
	private static void applyTimeouts(HttpClient client) {
		int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
		int soTimeout = DEFAULT_SOCKET_TIMEOUT;
		if (NetworkUtils.isWifi()) {
			connectTimeout = FAST_CONNECT_TIMEOUT;
			soTimeout = DEFAULT_SOCKET_TIMEOUT;
		} else if (NetworkUtils.is3G()) {
			connectTimeout = DEFAULT_CONNECT_TIMEOUT;
			soTimeout = MEDIUM_SOCKET_TIMEOUT;
		} else if (NetworkUtils.is2G()) {
			connectTimeout = MEDIUM_CONNECT_TIMEOUT;
			soTimeout = SLOW_SOCKET_TIMEOUT;
		}
		((HttpClient) client).getParams().setParameter("http.connection.timeout", connectTimeout * 1000);
		((HttpClient) client).getParams().setParameter("http.socket.timeout", soTimeout * 1000);
	}

	private static void applyRetryHandler(DefaultHttpClient client) {
		client.setHttpRequestRetryHandler(new RetryHandler());
	}

	private static void applyKeepAlive(DefaultHttpClient client) {
		client.setKeepAliveStrategy(new KeepAliveStrategy());
	}

	/**
	 * Daemon thread that, every 5 seconds, closes expired pooled connections and those idle for
	 * over 30 seconds; being a daemon, it does not keep the process alive.
	 */
	static final class IdleConnectionMonitor extends Thread {

		private final ClientConnectionManager connectionManager;
		private volatile boolean stopped;

		private IdleConnectionMonitor(ClientConnectionManager connectionManager) {
			this.connectionManager = connectionManager;
			this.setDaemon(true);
		}

		@Override
		public final void run() {
			try {
				while (!stopped) {
					// wait needs the monitor lock. shutdown takes the same lock to notify, which
					// wakes the loop at once so it sees stopped instead of sleeping out the 5
					// seconds.
					synchronized (this) {
						wait(5000);

						connectionManager.closeExpiredConnections();

						connectionManager.closeIdleConnections(30L, TimeUnit.SECONDS);
					}
				}
			} catch (InterruptedException ignore) {
			}
		}

		private void shutdown() {
			stopped = true;
			synchronized (this) {
				notifyAll();
			}
		}
	}
}

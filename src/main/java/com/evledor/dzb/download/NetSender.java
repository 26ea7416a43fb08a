package com.evledor.dzb.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;

/**
 * Sends one serialized com.evledor.dzb.protobuf.Request to the server and hands the answer to a
 * DataCallback on the main thread.
 *
 * The request goes as an HTTP POST to getServerUrl() with the bytes of the Request as its body
 * (Content-Type application/octet-stream). A 200 answer's body is the bytes of a Response and goes
 * to callback.onData. No answer (no network, connection refused, timeout), any other status, or a
 * network login page in place of the server goes to callback.onText with the network-disconnected
 * message. Either way the callback runs once, on the main thread, and is read when the result is
 * delivered, so it may be set just after send.
 *
 * Each instance carries one request: getInstance and create both give a new sender.
 */
public final class NetSender {

	private static final String TAG = "NetSender";

	/**
	 * The setting that names the server address. The default points at the server replacement on
	 * this machine.
	 */
	public static final String SERVER_URL_PROPERTY = "dzb.server.url";
	public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8900/api";

	static final String CONTENT_TYPE = "application/octet-stream";

	/**
	 * Results are posted through this handler, so callbacks run on the main thread. Without a main
	 * looper (plain JVM) it is null and results are handed over on the worker thread.
	 */
	public static Handler mainHandler = Looper.getMainLooper() != null ? new Handler(Looper.getMainLooper()) : null;

	private static final ExecutorService executor = Executors.newFixedThreadPool(4,
			new ThreadFactory() {
				private final AtomicInteger count = new AtomicInteger();

				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "NetSender-" + count.incrementAndGet());
					thread.setDaemon(true);
					return thread;
				}
			});

	private static final AtomicInteger inFlight = new AtomicInteger();

	/**
	 * The requests sent whose result has not yet been posted to the main handler (or handed over).
	 */
	public static int inFlight() {
		return inFlight.get();
	}

	/**
	 * The server address, read from the system property dzb.server.url at each request.
	 */
	public static String getServerUrl() {
		return System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
	}

	final Context context;

	/**
	 * Receives the result; set by send(DataCallback) or setCallback.
	 */
	volatile DataCallback callback;

	/**
	 * What TextLoadTask reports to: it passes the result on to callback.
	 */
	TextCallback textCallback;

	/**
	 * Receives a fetched bitmap; no request of the app asks for one, so it stays null.
	 */
	BitmapCallback bitmapCallback;

	/**
	 * Cached loads (HttpLoadTask): keep the body in targetFile and ask again with the
	 * If-Modified-Since / If-None-Match that the last answer gave.
	 */
	boolean useCache = false;
	File targetFile;

	private final String url;
	private byte[] requestBody;

	/**
	 * Receives the bytes or the failure of one load.
	 */
	interface TextCallback {
		void onLoaded(byte[] data);

		void onError(String message);
	}

	interface BitmapCallback {
		void onLoaded(Bitmap bitmap);
	}

	private NetSender(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.url = getServerUrl();
	}

	public static NetSender getInstance(Context context) {
		return new NetSender(context);
	}

	public static NetSender create(Context context) {
		return new NetSender(context);
	}

	/**
	 * The serialized Request that send posts.
	 */
	public void setRequestBody(byte[] body) {
		this.requestBody = body;
	}

	public void setCallback(DataCallback callback) {
		this.callback = callback;
	}

	/**
	 * Posts the body set by setRequestBody; the result goes to dataCallback.
	 */
	public void send(DataCallback dataCallback) {
		this.callback = dataCallback;
		start();
	}

	/**
	 * Posts body; the result goes to the callback set by setCallback (before or just after).
	 */
	public void send(byte[] body) {
		this.requestBody = body;
		start();
	}

	private void start() {
		textCallback = new CallbackRelay();
		final TextLoadTask task = new TextLoadTask(this);
		inFlight.incrementAndGet();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} finally {
					inFlight.decrementAndGet();
				}
			}
		});
	}

	/**
	 * Hands the outcome of fetchBytes on to callback, whatever callback is at that moment.
	 */
	private final class CallbackRelay implements TextCallback {
		@Override
		public void onLoaded(byte[] data) {
			DataCallback cb = callback;
			if (cb != null) {
				cb.onData(data);
			}
		}

		@Override
		public void onError(String message) {
			DataCallback cb = callback;
			if (cb != null) {
				cb.onText(message);
			}
		}
	}

	/**
	 * A network that wants its user to log in (a Wi-Fi portal) answers 200 with its HTML login
	 * page instead of passing the request to the server, whose answers are never HTML.
	 */
	public static boolean isLoginResponse(HttpResponse response) {
		if (response == null) {
			return false;
		}
		Header contentType = response.getFirstHeader("Content-Type");
		return contentType != null && contentType.getValue() != null
				&& contentType.getValue().toLowerCase().startsWith("text/html");
	}

	/**
	 * Makes the request: a POST of the request body, or a GET when there is none. With the flags
	 * set and a cache entry for this address, the validators of the last answer go along. Returns
	 * null when no answer came.
	 */
	HttpResponse requestResponse(boolean ifModifiedSince, boolean ifNoneMatch) {
		try {
			HttpRequestBase request;
			if (requestBody != null) {
				HttpPost post = new HttpPost(url);
				ByteArrayEntity entity = new ByteArrayEntity(requestBody);
				entity.setContentType(CONTENT_TYPE);
				post.setEntity(entity);
				request = post;
			} else {
				request = new HttpGet(url);
			}
			CacheEntry entry = useCache ? CacheManager.getInstance(context).get(url) : null;
			if (entry != null) {
				if (ifModifiedSince && !TextUtils.isEmpty(entry.getLastModified())) {
					request.setHeader("If-Modified-Since", entry.getLastModified());
				}
				if (ifNoneMatch && !TextUtils.isEmpty(entry.getEtag())) {
					request.setHeader("If-None-Match", entry.getEtag());
				}
			}
			return HttpClientHolder.getInstance().getHttpClient().execute(request);
		} catch (Exception e) {
			Logger.error(TAG, "request to " + url + " failed", e);
			return null;
		}
	}

	/**
	 * The body of a 200 answer from the server, or null when there is none.
	 */
	byte[] fetchBytes() {
		HttpResponse response = requestResponse(false, false);
		if (response == null) {
			return null;
		}
		try {
			int status = response.getStatusLine().getStatusCode();
			if (status != HttpStatus.SC_OK || isLoginResponse(response)) {
				Logger.error(TAG, "answer from " + url + ": " + response.getStatusLine());
				consume(response);
				return null;
			}
			HttpEntity entity = response.getEntity();
			return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
		} catch (IOException e) {
			Logger.error(TAG, "reading the answer from " + url + " failed", e);
			return null;
		}
	}

	Bitmap fetchBitmap() {
		byte[] data = fetchBytes();
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * A 200 answer of a cached load: its body goes to callback and, with useCache, into
	 * targetFile, and its validators into the cache entry of this address.
	 */
	void handleResponse(HttpResponse response) {
		byte[] data = null;
		if (response != null) {
			try {
				HttpEntity entity = response.getEntity();
				data = entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
				if (useCache && targetFile != null) {
					writeFile(targetFile, data);
					CacheManager.getInstance(context).put(url, new CacheEntry(
							headerValue(response, "Last-Modified"), headerValue(response, "ETag"),
							targetFile.getPath()));
				}
			} catch (IOException e) {
				Logger.error(TAG, "reading the answer from " + url + " failed", e);
				data = null;
			}
		}
		deliver(data);
	}

	/**
	 * A 304 answer of a cached load: the kept copy goes to callback. Returns it, or null when
	 * there is no copy to give (the caller then asks again without validators).
	 */
	byte[] loadFromCache(HttpResponse response) {
		consume(response);
		if (!useCache || targetFile == null || !targetFile.isFile()) {
			return null;
		}
		try {
			byte[] data = readFile(targetFile);
			deliver(data);
			return data;
		} catch (IOException e) {
			Logger.error(TAG, "reading " + targetFile + " failed", e);
			return null;
		}
	}

	private void deliver(final byte[] data) {
		final TextCallback relay = new CallbackRelay();
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				if (data != null) {
					relay.onLoaded(data);
				} else {
					// 网络已断开
					relay.onError(context.getString(R.string.network_disconnected));
				}
			}
		};
		if (mainHandler != null) {
			mainHandler.post(delivery);
		} else {
			delivery.run();
		}
	}

	private static String headerValue(HttpResponse response, String name) {
		Header header = response.getFirstHeader(name);
		return header == null ? null : header.getValue();
	}

	private static void consume(HttpResponse response) {
		try {
			if (response != null && response.getEntity() != null) {
				response.getEntity().consumeContent();
			}
		} catch (IOException ignore) {
		}
	}

	private static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			return data;
		} finally {
			in.close();
		}
	}

	private static void writeFile(File file, byte[] data) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}
}

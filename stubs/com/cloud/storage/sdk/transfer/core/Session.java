// Stand-in for the cloud storage SDK's Session: the context of transfers with the object store. The
// store here is a folder on this machine (system property "dzb.storage.dir", default
// <java.io.tmpdir>/dzb-storage) answering the SDK's PUT, GET and HEAD requests as the cloud store
// does; an object's URL is the base URL (system property "dzb.storage.url", default the /storage of
// the app's server address "dzb.server.url" as NetSender reads it: the server replacement serves the
// folder's objects to GET) followed by its key.
package com.cloud.storage.sdk.transfer.core;

import com.cloud.storage.sdk.transfer.util.HttpUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Session {

	private final File root;
	private final URI base;

	public Session() {
		this(System.getProperty("dzb.storage.url", System.getProperty("dzb.server.url", "http://127.0.0.1:8900/api").replaceFirst("/api$", "/storage")),
				defaultRoot());
	}

	/** The store's folder: system property "dzb.storage.dir", default <java.io.tmpdir>/dzb-storage. */
	public static File defaultRoot() {
		return new File(System.getProperty("dzb.storage.dir", new File(System.getProperty("java.io.tmpdir"), "dzb-storage").getPath()));
	}

	public Session(String baseUrl, File root) {
		this.base = URI.create(baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl);
		this.root = root;
	}

	/** The URL of the object with this key. */
	public String getObjectUrl(String key) {
		return toUri(key).toString();
	}

	URI toUri(String key) {
		if (key.startsWith("http://") || key.startsWith("https://")) {
			return URI.create(key);
		}
		String k = key.startsWith("/") ? key.substring(1) : key;
		try {
			return new URI(base.getScheme(), base.getRawAuthority(), base.getPath() + "/" + k, null, null);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("bad object key: " + key, e);
		}
	}

	/** The key an object URL names, or null when the URL is not one of this store's. */
	String keyOf(URI uri) {
		String prefix = base.getPath() + "/";
		String path = uri.getPath();
		if (path == null || !path.startsWith(prefix) || path.length() == prefix.length()) {
			return null;
		}
		return path.substring(prefix.length());
	}

	/** Answers one request as the store does. */
	HttpResponse execute(HttpUriRequest request) throws IOException {
		String key = keyOf(request.getURI());
		if (key == null || key.contains("..")) {
			return error(HttpStatus.SC_BAD_REQUEST, "InvalidObjectName");
		}
		File file = new File(root, key);
		String method = request.getMethod();
		if ("PUT".equals(method)) {
			HttpEntity entity = request instanceof HttpEntityEnclosingRequest
					? ((HttpEntityEnclosingRequest) request).getEntity() : null;
			if (entity == null) {
				return error(HttpStatus.SC_BAD_REQUEST, "MissingContent");
			}
			return store(file, entity.getContent());
		}
		if (!file.isFile()) {
			return error(HttpStatus.SC_NOT_FOUND, "NoSuchKey");
		}
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, HttpStatus.SC_OK, "OK");
		addObjectHeaders(response, file);
		if ("GET".equals(method)) {
			InputStream in = new FileInputStream(file);
			response.setEntity(new ByteArrayEntity(HttpUtils.readBytes(in)));
		} else if (!"HEAD".equals(method)) {
			return error(HttpStatus.SC_METHOD_NOT_ALLOWED, "MethodNotAllowed");
		}
		return response;
	}

	private synchronized HttpResponse store(File file, InputStream content) throws IOException {
		File parent = file.getParentFile();
		if (!parent.exists() && !parent.mkdirs()) {
			content.close();
			throw new IOException("cannot create " + parent);
		}
		File part = new File(parent, file.getName() + ".part");
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = content.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			content.close();
		}
		if (file.exists() && !file.delete()) {
			throw new IOException("cannot replace " + file);
		}
		if (!part.renameTo(file)) {
			throw new IOException("cannot store " + file);
		}
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, HttpStatus.SC_OK, "OK");
		response.addHeader("ETag", "\"" + md5(file) + "\"");
		return response;
	}

	private static void addObjectHeaders(HttpResponse response, File file) throws IOException {
		String type = URLConnection.guessContentTypeFromName(file.getName());
		SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		http.setTimeZone(TimeZone.getTimeZone("GMT"));
		response.addHeader("Content-Type", type != null ? type : "application/octet-stream");
		response.addHeader("Content-Length", String.valueOf(file.length()));
		response.addHeader("ETag", "\"" + md5(file) + "\"");
		response.addHeader("Last-Modified", http.format(new Date(file.lastModified())));
	}

	private static HttpResponse error(int status, String code) {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, code);
		response.addHeader("x-error-code", code);
		return response;
	}

	private static String md5(File file) throws IOException {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					digest.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			return HttpUtils.toHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			throw new IOException(e.toString());
		}
	}
}

// Stand-in for the cloud storage SDK's HttpUtils: reading, writing and checking HTTP bodies.
package com.cloud.storage.sdk.transfer.util;

import android.util.Log;

import com.cloud.storage.sdk.transfer.model.TransferException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class HttpUtils {

	private static final String TAG = "StorageHttp";

	private HttpUtils() {
	}

	public static void printRequest(HttpRequest request) {
		StringBuilder sb = new StringBuilder(String.valueOf(request.getRequestLine()));
		for (Header header : request.getAllHeaders()) {
			sb.append('\n').append(header.getName()).append(": ").append(header.getValue());
		}
		Log.d(TAG, sb.toString());
	}

	/** Releases the response's body. */
	public static void consume(HttpResponse response) {
		if (response == null) {
			return;
		}
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			try {
				entity.consumeContent();
			} catch (IOException e) {
				Log.w(TAG, "consume failed", e);
			}
		}
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readBytes(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Writes the stream to the file (creating its folder) and closes the stream. */
	public static void writeToFile(InputStream in, String filePath) throws IOException {
		File file = new File(filePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists() && !parent.mkdirs()) {
			in.close();
			throw new IOException("cannot create " + parent);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	/** Hex of the digest, upper case. */
	public static String toHex(byte[] digest) {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}

	/**
	 * Checks the MD5 of what was sent (the digest, complete once the body was read) against the
	 * ETag the store answered with.
	 */
	public static void verifyMd5(String url, MessageDigest digest, HttpResponse response) throws TransferException {
		if (digest == null) {
			return;
		}
		String local = toHex(digest.digest());
		Header etag = response.getFirstHeader("ETag");
		String remote = etag == null ? null : etag.getValue().replace("\"", "").trim();
		if (remote == null || !remote.equalsIgnoreCase(local)) {
			throw new TransferException(url, new IOException("MD5 mismatch: sent " + local + ", stored " + remote));
		}
	}
}

/*
 * Runs an HTTP request through NetSender on a background thread and dispatches on the status code.
 */
package com.evledor.dzb.download;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.util.Logger;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

final class HttpLoadTask implements Runnable {

	final NetSender loader;

	HttpLoadTask(NetSender loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		// The request is made whether or not a callback is set; the result is only used when one
		// is.
		HttpResponse httpResponse = loader.requestResponse(true, true);
		if (loader.callback != null) {
			if (httpResponse == null) {
				Logger.e("paomo", "response == null,before callback.loadFialed");

			} else {
				try {
					switch (httpResponse.getStatusLine().getStatusCode()) {
					case HttpStatus.SC_OK:// 加载新内容

						// On 200, a login response reinitializes LinkRouter2 instead of being
						// handled as content.
						if (NetSender.isLoginResponse(httpResponse)) {
							LinkRouter2.initialize();
						} else {
							loader.handleResponse(httpResponse);
						}
						break;
					case HttpStatus.SC_NOT_MODIFIED:// 加载缓存
						// On 304, if the cached copy cannot be loaded, the request is repeated
						// with both flags false and that fresh response is handled.
						if (loader.loadFromCache(httpResponse) == null) {
							HttpResponse response = loader.requestResponse(false, false);
							loader.handleResponse(response);
						}

						break;
					default:
						if (loader.useCache) {
							try {
								// Only checks that the cached file can be opened
								new BufferedInputStream(new FileInputStream(loader.targetFile.getPath())).close();
							} catch (Exception e) {
							}
						}
						break;
					}
				} catch (Exception e) {
					// Logs the location of this frame, taken from a new Throwable's first stack
					// element.
					Logger.log("paomo", new Throwable().getStackTrace()[0].toString() + " Exception ", e);
				}
			}
		}
	}
}

/*
 * Runnable queued on TaskExecutor from onPageStarted that calls JsWebViewClient.initLocalStorage
 * for the given web view off the calling thread.
 */
package com.evledor.dzb.component;

import com.tencent.smtt.sdk.WebView;

final class LocalStorageInitTask implements Runnable {
	final JsWebViewClient webClient;
	private final WebView view;

	LocalStorageInitTask(JsWebViewClient webClient, WebView view) {
		this.webClient = webClient;
		this.view = view;
	}

	@Override
	public final void run() {
		webClient.initLocalStorage(view);
	}
}

/*
 * Main-thread runnable that loads a javascript: URL into a web view. An empty script or a null
 * view does nothing, and any exception thrown by loading is swallowed.
 */
package com.evledor.dzb.component;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

final class LoadJsTask implements Runnable {
	final JsWebViewClient webClient;
	private final String js;
	private final WebView webView;

	LoadJsTask(JsWebViewClient webClient, String js, WebView webView) {
		this.webClient = webClient;
		this.js = js;
		this.webView = webView;
	}

	@Override
	public final void run() {
		if (!TextUtils.isEmpty(js)) {
			try {
				if (webView != null) {
					webView.loadUrl(js);
				}
			} catch (Exception e) {
			}
		}
	}
}

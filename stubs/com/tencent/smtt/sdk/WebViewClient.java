// Stand-in for the X5 (Tencent TBS) SDK's WebViewClient: a system android.webkit.WebViewClient whose
// callbacks are handed on to the X5 forms (taking com.tencent.smtt.sdk.WebView) that the app
// overrides.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Unlike the X5 SDK's client, this extends the system client, so the X5-form overloads below hear
 * only views that are com.tencent.smtt.sdk.WebView.
 */
public class WebViewClient extends android.webkit.WebViewClient {

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	public void onPageFinished(WebView view, String url) {
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
		if (view instanceof WebView) {
			return shouldOverrideUrlLoading((WebView) view, url);
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
		if (view instanceof WebView) {
			onPageStarted((WebView) view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(android.webkit.WebView view, String url) {
		if (view instanceof WebView) {
			onPageFinished((WebView) view, url);
		}
	}

	@Override
	public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
		if (view instanceof WebView) {
			onReceivedError((WebView) view, errorCode, description, failingUrl);
		}
	}
}

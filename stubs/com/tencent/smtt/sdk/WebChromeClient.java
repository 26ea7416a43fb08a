// Stand-in for the X5 (Tencent TBS) SDK's WebChromeClient: a system android.webkit.WebChromeClient
// whose callbacks are handed on to the X5 forms (taking com.tencent.smtt.sdk.WebView) that the app
// overrides.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {

	public void onReceivedTitle(WebView view, String title) {
	}

	public void onProgressChanged(WebView view, int newProgress) {
	}

	@Override
	public void onReceivedTitle(android.webkit.WebView view, String title) {
		if (view instanceof WebView) {
			onReceivedTitle((WebView) view, title);
		}
	}

	@Override
	public void onProgressChanged(android.webkit.WebView view, int newProgress) {
		if (view instanceof WebView) {
			onProgressChanged((WebView) view, newProgress);
		}
	}
}

// Stand-in for the X5 (Tencent TBS) SDK's WebView: the system android.webkit.WebView under the X5
// name. getSettings() gives the X5-named settings, which hand on to the system ones; the X5
// clients (WebViewClient, WebChromeClient, DownloadListener) are system clients, so the inherited
// setters take them.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

	private WebSettings settings;

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public WebSettings getSettings() {
		if (settings == null) {
			settings = new WebSettings(super.getSettings());
		}
		return settings;
	}
}

/*
 * Handles download requests by passing the URL to another app through a view intent instead of
 * downloading it in place. Only the URL is used; the agent, disposition, MIME type and length are
 * ignored.
 */
package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evledor.dzb.link.LinkRouter;
import com.tencent.smtt.sdk.DownloadListener;

final class WebDownloadListener implements DownloadListener {
	final CustomWebView webView;

	WebDownloadListener(CustomWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			// The flag is added only when the web view's context is not an Activity; an Activity
			// context starts the intent without it.
			if (!(webView.context instanceof Activity))
				intent.addFlags(268435456);
			// The intent is started only when LinkRouter reports an activity that can handle it.
			// Any exception is swallowed, so the page is unaffected.
			if (LinkRouter.canResolveActivity(this.webView.context, intent))
				webView.context.startActivity(intent);
		} catch (Exception e) {
		}
	}
}

/*
 * Links page events from JsWebViewClient to an X5WebViewContainer. onForward runs when a page
 * starts and shows the container's loading view. onBack runs when the page finishes, hides that
 * view and injects a script. onRefresh runs on a load error and only logs. It reads the
 * container's webViewExtras, loadingView, loadListener and webView fields directly, so those must
 * be set before the web client fires events.
 */
package com.evledor.dzb.component;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.NetworkUtils;

final class ContainerLoadListener implements CustomWebView.FooterActionListener {
	final X5WebViewContainer container;

	ContainerLoadListener(X5WebViewContainer container) {
		this.container = container;
	}

	@Override
	public final void onRefresh() {
		NetworkUtils.isNetworkAvailable();

		Logger.debug(X5WebViewContainer.TAG, "onReceivedError, ",
				new Throwable("onReceivedError"));
	}

	@Override
	public final void onForward() {
		// The loading view is shown only when extras exist and full-screen video support is off;
		// with null extras it stays as it was.
		if (container.webViewExtras != null && !container.webViewExtras.supportFullScreenVideo) {
			container.loadingView.setVisibility(View.VISIBLE);
			Logger.verbose(X5WebViewContainer.TAG,
					"mLoadingView.setVisibility(View.VISIBLE)", new Throwable(
							"onPageStarted"));
		}
		
		if (container.loadListener != null) {
			X5WebViewContainer.LoadListener listener = container.loadListener;
		}
	}

	@Override
	public final void onBack() {
		container.loadingView.setVisibility(View.INVISIBLE);
		Logger.verbose(X5WebViewContainer.TAG,
				"mLoadingView.setVisibility(View.INVISIBLE)", new Throwable(
						"onPageFinished"));
		// Calls showSource on a page-side object named local_obj with the page's html innerHTML
		// wrapped in head tags; that object must be exposed to the page for the call to reach
		// native code.
		container.webView.loadUrl("javascript:window.local_obj.showSource('<head>'+"
				+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
		if (container.loadListener != null) {
			X5WebViewContainer.LoadListener listener = container.loadListener;
		}
	}
}

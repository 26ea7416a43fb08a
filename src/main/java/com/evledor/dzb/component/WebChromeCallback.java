/*
 * Passes web view chrome events to X5WebViewContainer. Progress updates set the loading view's
 * progress, received titles become the title of the container's activity, and getActivity exposes
 * that activity.
 */
package com.evledor.dzb.component;

import android.app.Activity;

import com.evledor.dzb.util.Logger;

final class WebChromeCallback implements CustomWebView.WebViewCallback {
	final X5WebViewContainer container;

	WebChromeCallback(X5WebViewContainer container) {
		this.container = container;
	}

	@Override
	public final Activity getActivity() {
		return container.activity;
	}

	@Override
	public final void onProgressChanged(int newProgress) {
		container.loadingView.setProgress(newProgress);
		if (container.loadListener != null) {
			X5WebViewContainer.LoadListener listener = container.loadListener;
		}
	}

	@Override
	public final void onTitleReceived(String title) {
		Logger.debug(X5WebViewContainer.TAG, "onReceivedTitle--title = " + title);
		// The title is dropped when the container has no activity.
		if (container.activity == null)
			return;

		container.activity.setTitle(title);
	}
}

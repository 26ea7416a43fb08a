/*
 * Retry handler for X5WebViewContainer's error screen: it shows the web view again, hides the
 * error view and reloads the current page.
 */
package com.evledor.dzb.component;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final X5WebViewContainer container;

	ReloadClickListener(X5WebViewContainer container) {
		this.container = container;
	}

	@Override
	public final void onClick(View v) {
		container.webView.setVisibility(View.VISIBLE);
		container.errorView.setVisibility(View.INVISIBLE);
		container.webView.reload();
	}
}

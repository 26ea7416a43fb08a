/*
 * Routes clicks on the footer's back, refresh and forward images to the footer's action listener
 * by view id. Clicks are dropped when no listener is set, and any other view id is ignored.
 */
package com.evledor.dzb.component;

import android.view.View;

import com.evledor.app.R;

final class FooterClickListener implements View.OnClickListener {
	final WebViewFooter footer;

	FooterClickListener(WebViewFooter footer) {
		this.footer = footer;
	}

	@Override
	public final void onClick(View view) {
		if (footer.actionListener != null) {
			switch (view.getId()) {
				case R.id.webview_back_img:
					footer.actionListener.onBackClick();
					break;
				case R.id.webview_fresh_img:
					footer.actionListener.onRefreshClick();
					break;
				case R.id.webview_forward_img:
					footer.actionListener.onForwardClick();
					break;
			}
		}
	}
}

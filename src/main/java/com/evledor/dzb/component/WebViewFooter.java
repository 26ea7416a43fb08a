package com.evledor.dzb.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evledor.app.R;

/**
 * Tool bar under the in-app browser: back, refresh and forward. Taps go to the listener; back and
 * forward are greyed out while the page history does not allow them.
 */
public class WebViewFooter extends LinearLayout {

	/**
	 * Receives the footer's button taps.
	 */
	public interface WebViewFooterListener {
		void onBackClick();

		void onRefreshClick();

		void onForwardClick();
	}

	WebViewFooterListener actionListener;

	private View backButton;
	private View refreshButton;
	private View forwardButton;

	public WebViewFooter(Context context) {
		super(context);
		initViews();
	}

	public WebViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.webview_footer_layout, this);
		backButton = findViewById(R.id.webview_back_img);
		refreshButton = findViewById(R.id.webview_fresh_img);
		forwardButton = findViewById(R.id.webview_forward_img);
		FooterClickListener clickListener = new FooterClickListener(this);
		backButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		forwardButton.setOnClickListener(clickListener);
	}

	public final void setWebViewFooterListener(WebViewFooterListener listener) {
		this.actionListener = listener;
	}

	public final void setBackEnable(boolean enable) {
		backButton.setEnabled(enable);
	}

	public final void setForwardEnable(boolean enable) {
		forwardButton.setEnabled(enable);
	}
}

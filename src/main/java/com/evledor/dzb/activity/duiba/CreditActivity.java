package com.evledor.dzb.activity.duiba;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.dzb.util.Logger;

/**
 * The points mall page: shows the mall address given as the "url" extra in a web view under a
 * title bar coloured by the "navColor" and "titleColor" extras. creditCallback hears when the mall
 * page has loaded and when the page is left.
 */
public class CreditActivity extends Activity {
	static final String TAG = CreditActivity.class.getSimpleName();

	/** Told about this page; set by whoever opens it. */
	public static CreditCallback creditCallback;

	public interface CreditCallback {
		/** The mall page has loaded. */
		void onCreditCompleted();

		/** The mall page was left. */
		void onCreditDismissed();
	}

	private WebView webView;
	private TextView titleView;
	private boolean completed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		String url = getIntent().getStringExtra("url");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		titleView = new TextView(this);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		titleView.setPadding(padding, padding, padding, padding);
		titleView.setBackgroundColor(parseColor(getIntent().getStringExtra("navColor"), Color.WHITE));
		titleView.setTextColor(parseColor(getIntent().getStringExtra("titleColor"), Color.BLACK));
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new CreditWebViewClient());
		root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);

		Logger.debug(TAG, "onCreate, url=" + url);
		if (TextUtils.isEmpty(url)) {
			finish();
			return;
		}
		webView.loadUrl(url);
	}

	private static int parseColor(String color, int fallback) {
		if (TextUtils.isEmpty(color)) {
			return fallback;
		}
		try {
			return Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps back through the mall's pages before it leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (creditCallback != null) {
			creditCallback.onCreditDismissed();
		}
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	final class CreditWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			titleView.setText(view.getTitle());
			if (!completed) {
				completed = true;
				if (creditCallback != null) {
					creditCallback.onCreditCompleted();
				}
			}
		}
	}
}

package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.evledor.app.R;
import com.evledor.dzb.jsbridge.JsBridge;
import com.evledor.dzb.util.Logger;

/**
 * The in-app browser's page area: the web view with its JS bridge, a thin progress bar over it and
 * an error page with a reload button. The hosting activity drives it (load, history, lifecycle).
 */
public class X5WebViewContainer extends FrameLayout {
	static final String TAG = X5WebViewContainer.class.getSimpleName();

	/**
	 * Hears about page loads. Optional; nothing is required of the host.
	 */
	public interface LoadListener {
	}

	Activity activity;
	CustomWebView webView;
	NormalErrorPage errorView;
	ProgressBar loadingView;
	LoadListener loadListener;
	CustomWebView.WebViewExtras webViewExtras;
	private JsBridge jsBridge;

	public X5WebViewContainer(Context context) {
		super(context);
		initViews(context);
	}

	public X5WebViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		if (context instanceof Activity) {
			activity = (Activity) context;
		}
		LayoutInflater.from(context).inflate(R.layout.x5webview_layout, this);
		ViewGroup webViewParent = (ViewGroup) findViewById(R.id.webview_container);
		webView = new CustomWebView(context);
		webViewParent.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		errorView = (NormalErrorPage) findViewById(R.id.error_page_view);
		errorView.setVisibility(View.INVISIBLE);
		errorView.setButtonClickListener(new ReloadClickListener(this));
		loadingView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		loadingView.setMax(100);
		int height = (int) (3 * context.getResources().getDisplayMetrics().density);
		addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	/**
	 * Sets the web view up with the host's extras (user agent, hardware mode, ...) and the JS bridge.
	 */
	public final void applyExtras(CustomWebView.WebViewExtras extras) {
		webViewExtras = extras;
		jsBridge = new JsBridge(activity, webView, this);
		webView.initWebView(jsBridge, new WebChromeCallback(this), new ContainerLoadListener(this), extras);
	}

	public final void setProgress(int progress) {
		loadingView.setProgress(progress);
	}

	/**
	 * True once the current page has loaded completely.
	 */
	public final boolean isPageLoaded() {
		return loadingView.getProgress() >= 100;
	}

	public final void loadUrl(String url) {
		Logger.debug(TAG, "loadUrl --- url = " + url);
		webView.loadUrl(url);
	}

	public final boolean canGoBack() {
		return webView.canGoBack();
	}

	public final boolean canGoForward() {
		return webView.canGoForward();
	}

	public final void goBack() {
		webView.goBack();
	}

	public final void goForward() {
		webView.goForward();
	}

	public final void reload() {
		webView.reload();
	}

	public final void resume() {
		webView.resumeWebView();
		if (jsBridge != null) {
			jsBridge.onResume();
		}
	}

	public final void pause() {
		webView.pauseWebView();
		if (jsBridge != null) {
			jsBridge.onPause();
		}
	}

	public final void destroy() {
		webView.destroyWebView();
	}

	/**
	 * Takes the web view out of the view tree, so the window it lived in can go.
	 */
	public final void detach() {
		ViewGroup parent = (ViewGroup) webView.getParent();
		if (parent != null) {
			parent.removeView(webView);
		}
	}

	/**
	 * The file chooser callback of a page's upload field, null when none is pending.
	 */
	public final ValueCallback<Uri> getUploadMessage() {
		return webView.getUploadMessage();
	}

	public final void clearUploadMessage() {
		webView.clearUploadMessage();
	}
}

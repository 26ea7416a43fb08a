package com.evledor.dzb.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.evledor.dzb.component.CustomWebView;
import com.evledor.dzb.component.FileChooserChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Chrome client of CustomWebView that can show a page's full-screen view (e.g. a playing video)
 * over the whole window, besides passing title and progress to the host and choosing files for a
 * page's file input.
 */
public final class CustomViewChromeClient extends WebChromeClient {
	private final CustomWebView.WebViewCallback callback;
	private ValueCallback<Uri> uploadMessage;
	private View customView;
	private FrameLayout fullScreenLayout;
	private CustomViewCallback customViewCallback;

	public CustomViewChromeClient(CustomWebView.WebViewCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (callback != null) {
			callback.onTitleReceived(title);
		}
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (callback != null) {
			callback.onProgressChanged(newProgress);
		}
	}

	/** Shows the page's view over the whole window. */
	@Override
	public final void onShowCustomView(View view, CustomViewCallback viewCallback) {
		Activity activity = callback == null ? null : callback.getActivity();
		if (activity == null || customView != null) {
			viewCallback.onCustomViewHidden();
			return;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		fullScreenLayout = new FrameLayout(activity);
		fullScreenLayout.setBackgroundColor(Color.BLACK);
		fullScreenLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		decor.addView(fullScreenLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		customView = view;
		customViewCallback = viewCallback;
	}

	/** Takes the page's full-screen view away again. */
	@Override
	public final void onHideCustomView() {
		if (customView == null) {
			return;
		}
		Activity activity = callback == null ? null : callback.getActivity();
		if (activity != null) {
			((ViewGroup) activity.getWindow().getDecorView()).removeView(fullScreenLayout);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		fullScreenLayout.removeAllViews();
		fullScreenLayout = null;
		customView = null;
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
			customViewCallback = null;
		}
	}

	/** The file input waiting for a chosen file, or null. */
	public final ValueCallback<Uri> getUploadMessage() {
		return uploadMessage;
	}

	public final void clearUploadMessage() {
		uploadMessage = null;
	}

	/** A page's file input: the host activity lets the user choose a file. */
	public final void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
		uploadMessage = valueCallback;
		Activity activity = callback == null ? null : callback.getActivity();
		if (activity == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
		activity.startActivityForResult(Intent.createChooser(intent, null),
				FileChooserChromeClient.FILE_CHOOSER_REQUEST_CODE);
	}
}

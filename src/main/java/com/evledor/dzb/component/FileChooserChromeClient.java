/*
 * Forwards page titles and load progress to the host callback, and opens a system picker for any
 * file type when a page asks for a file. The page's callback is kept as the pending upload
 * message, which the owner reads with getUploadMessage and releases with clearUploadMessage.
 */
package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public final class FileChooserChromeClient extends WebChromeClient {
	/**
	 * Request code given to startActivityForResult, so the host activity can recognise the
	 * picker's result.
	 */
	public static final int FILE_CHOOSER_REQUEST_CODE = 100;
	private ValueCallback<Uri> uploadMessage;
	protected CustomWebView.WebViewCallback callback = null;

	public FileChooserChromeClient(CustomWebView.WebViewCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		if (this.callback != null)
			this.callback.onTitleReceived(title);
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		if (this.callback != null)
			this.callback.onProgressChanged(newProgress);
	}

	public final ValueCallback<Uri> getUploadMessage() {
		return this.uploadMessage;
	}

	public final void clearUploadMessage() {
		this.uploadMessage = null;
	}

	/**
	 * The accept and capture types are ignored; every request opens the same picker for any type.
	 */
	public final void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String captureType) {
		openFileChooser(valueCallback);
	}

	private void openFileChooser(ValueCallback<Uri> valueCallback) {
		try {
			// Stored before the intent is built, so the callback is kept even when there is no
			// callback or activity to launch from, or when launching fails and the exception is
			// swallowed.
			this.uploadMessage = valueCallback;
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("*/*");
			if (this.callback != null) {
				Activity activity = this.callback.getActivity();
				if (activity != null)
					activity.startActivityForResult(Intent.createChooser(intent, "请选择一个文件"), FILE_CHOOSER_REQUEST_CODE);
			}
		} catch (Exception e) {
		}
	}
}

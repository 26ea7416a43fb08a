// Stand-in for the X5 (Tencent TBS) SDK's DownloadListener: the system android.webkit.DownloadListener
// under the X5 name (same method), so WebView's inherited setDownloadListener takes it.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
	@Override
	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

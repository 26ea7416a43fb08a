// Stand-in for the Umeng update SDK's UmengDownloadListener: progress of an update download
// (OnDownloadEnd result 1 = downloaded, with the file's path).
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}

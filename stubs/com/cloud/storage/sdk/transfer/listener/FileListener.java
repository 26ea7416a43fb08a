// Stand-in for the cloud storage SDK's FileListener: progress and outcome of a download into a
// file, called on the transfer's worker thread.
package com.cloud.storage.sdk.transfer.listener;

import com.cloud.storage.sdk.transfer.model.TransferException;

public interface FileListener {
	void onProgress(String url, int byteCount, int totalSize);

	void onSuccess(String url, String localPath);

	void onFailure(String url, TransferException e);
}

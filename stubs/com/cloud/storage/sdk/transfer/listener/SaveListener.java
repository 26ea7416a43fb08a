// Stand-in for the cloud storage SDK's SaveListener: progress and outcome of an upload, called on
// the transfer's worker thread.
package com.cloud.storage.sdk.transfer.listener;

import com.cloud.storage.sdk.transfer.model.TransferException;

public interface SaveListener {
	void onProgress(String objectKey, int byteCount, int totalSize);

	void onSuccess(String objectKey);

	void onFailure(String objectKey, TransferException e);
}

// Stand-in for the cloud storage SDK's BytesListener: outcome of a download into memory, called on
// the transfer's worker thread.
package com.cloud.storage.sdk.transfer.listener;

import com.cloud.storage.sdk.transfer.model.TransferException;

public interface BytesListener {
	void onSuccess(String url, byte[] data);

	void onFailure(String url, TransferException e);
}

// Stand-in for the cloud storage SDK's MetaListener: an object's headers, or why they could not be
// read, called on the transfer's worker thread.
package com.cloud.storage.sdk.transfer.listener;

import com.cloud.storage.sdk.transfer.model.TransferException;

import org.apache.http.message.BasicNameValuePair;

import java.util.List;

public interface MetaListener {
	void onSuccess(String url, List<BasicNameValuePair> headers);

	void onFailure(String url, TransferException e);
}

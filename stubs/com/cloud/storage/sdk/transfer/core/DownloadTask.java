// Stand-in for the cloud storage SDK's DownloadTask: a queued download of a FileTransfer's object
// into its local path, reported to the listener.
package com.cloud.storage.sdk.transfer.core;

import com.cloud.storage.sdk.transfer.listener.FileListener;
import com.cloud.storage.sdk.transfer.model.OperationType;
import com.cloud.storage.sdk.transfer.model.Options;

public class DownloadTask implements Runnable {

	private final FileTransfer transfer;
	private final FileListener listener;

	public DownloadTask(FileTransfer transfer, FileListener listener) {
		this(transfer, null, listener);
	}

	public DownloadTask(FileTransfer transfer, Options options, FileListener listener) {
		this.transfer = transfer;
		this.listener = listener;
	}

	@Override
	public void run() {
		TransferTask task = new TransferTask(transfer, OperationType.GETFILE, listener, transfer.getLocalPath());
		task.setTransferId(transfer.transferId);
		task.run();
	}
}

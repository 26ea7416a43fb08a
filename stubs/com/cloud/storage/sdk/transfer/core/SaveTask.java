// Stand-in for the cloud storage SDK's SaveTask: a queued upload of a FileTransfer's file (set with
// setUploadFile), reported to the listener.
package com.cloud.storage.sdk.transfer.core;

import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.OperationType;
import com.cloud.storage.sdk.transfer.model.Options;

public class SaveTask implements Runnable {

	private final FileTransfer transfer;
	private final SaveListener listener;

	public SaveTask(FileTransfer transfer, SaveListener listener) {
		this(transfer, null, listener);
	}

	public SaveTask(FileTransfer transfer, Options options, SaveListener listener) {
		this.transfer = transfer;
		this.listener = listener;
	}

	@Override
	public void run() {
		TransferTask task = new TransferTask(transfer, OperationType.SAVEFILE, listener, transfer.getFilePath(), transfer.checksumEnabled);
		task.setTransferId(transfer.transferId);
		task.run();
	}
}

// Stand-in for the cloud storage SDK's TransferHandle: names a started transfer by its id.
package com.cloud.storage.sdk.transfer.core;

public class TransferHandle {
	private final String transferId;

	public TransferHandle(String transferId) {
		this.transferId = transferId;
	}

	public String getTransferId() {
		return transferId;
	}
}

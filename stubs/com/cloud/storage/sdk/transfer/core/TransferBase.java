// Stand-in for the cloud storage SDK's TransferBase: a transfer (upload or download) of one object,
// with its id, whether the MD5 of an upload is checked against the store's ETag, and the object's
// meta (its name tag).
package com.cloud.storage.sdk.transfer.core;

import java.util.UUID;

public abstract class TransferBase extends RequestBase {

	/** The object's meta data. */
	public static final class ObjectMeta {
		private String name = "";

		public void setName(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}

	protected final String transferId = UUID.randomUUID().toString();
	protected boolean checksumEnabled = true;
	protected final ObjectMeta meta = new ObjectMeta();

	protected TransferBase(Session session, String url) {
		super(session, url);
	}

	public String getTransferId() {
		return transferId;
	}
}

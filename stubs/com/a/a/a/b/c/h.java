// Stand-in for the cloud storage SDK's transfer exception under the obfuscated name the app's code
// uses (com.a.a.a.b.c.h = com.cloud.storage.sdk.transfer.model.TransferException). a() gives the
// store's answer (null for a failure on this side, e.g. a missing file), whose a() is the store's
// error code (e.g. "NoSuchKey").
package com.a.a.a.b.c;

import com.cloud.storage.sdk.transfer.model.TransferException;

public class h extends TransferException {
	private static final long serialVersionUID = 1L;

	/** The store's answer to a failed request. */
	public static final class StoreError {
		private final int status;
		private final String code;

		StoreError(int status, String code) {
			this.status = status;
			this.code = code;
		}

		/** The store's error code. */
		public String a() {
			return code;
		}

		public int getStatus() {
			return status;
		}
	}

	public h(TransferException e) {
		super(e);
	}

	/** The store's answer, or null when the failure happened on this side. */
	public StoreError a() {
		return getErrorCode() == null ? null : new StoreError(getStatusCode(), getErrorCode());
	}
}

// Stand-in for the cloud storage SDK's TransferException: a failed transfer. A failure answered by
// the store carries its HTTP status and error code (e.g. 404 NoSuchKey); a failure on this side
// (missing file, I/O) carries the cause and no code.
package com.cloud.storage.sdk.transfer.model;

public class TransferException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String url;
	private final int statusCode;
	private final String errorCode;

	/** A failure on this side of the transfer of url. */
	public TransferException(String url, Exception cause) {
		super(cause == null ? null : cause.toString(), cause);
		this.url = url;
		this.statusCode = 0;
		this.errorCode = null;
	}

	/** A failure answered by the store. */
	public TransferException(String url, int statusCode, String errorCode, String message) {
		super(message);
		this.url = url;
		this.statusCode = statusCode;
		this.errorCode = errorCode;
	}

	protected TransferException(TransferException other) {
		super(other.getMessage(), other.getCause());
		this.url = other.url;
		this.statusCode = other.statusCode;
		this.errorCode = other.errorCode;
	}

	public String getUrl() {
		return url;
	}

	/** The HTTP status of the store's answer, or 0 for a failure on this side. */
	public int getStatusCode() {
		return statusCode;
	}

	/** The store's error code, or null for a failure on this side. */
	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String toString() {
		return "TransferException[url=" + url + ", status=" + statusCode + ", code=" + errorCode + "]: " + getMessage();
	}
}

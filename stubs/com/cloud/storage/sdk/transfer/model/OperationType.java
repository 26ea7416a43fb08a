// Stand-in for the cloud storage SDK's OperationType: what a transfer task does.
package com.cloud.storage.sdk.transfer.model;

public enum OperationType {
	/** Read an object's headers. */
	META,
	/** Download an object into memory. */
	GETBYTES,
	/** Upload bytes from memory. */
	SAVEBYTES,
	/** Download an object into a file. */
	GETFILE,
	/** Upload a file. */
	SAVEFILE
}

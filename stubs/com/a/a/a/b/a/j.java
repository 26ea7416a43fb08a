// Stand-in for the cloud storage SDK's upload callback under the obfuscated name the app's code
// uses (com.a.a.a.b.a.j = com.cloud.storage.sdk.transfer.listener.SaveListener): the app overrides
// a(key, done, total) for progress, a(key) for success and a(key, h) for failure; the SDK's
// SaveListener calls are handed on to them.
package com.a.a.a.b.a;

import com.a.a.a.b.c.h;
import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.TransferException;

public abstract class j implements SaveListener {

	/** Progress of the upload of key: done of total bytes sent. */
	public abstract void a(String key, int done, int total);

	/** The upload of key succeeded. */
	public abstract void a(String key);

	/** The upload of key failed. */
	public abstract void a(String key, h exception);

	@Override
	public final void onProgress(String objectKey, int byteCount, int totalSize) {
		a(objectKey, byteCount, totalSize);
	}

	@Override
	public final void onSuccess(String objectKey) {
		a(objectKey);
	}

	@Override
	public final void onFailure(String objectKey, TransferException e) {
		a(objectKey, e instanceof h ? (h) e : new h(e));
	}
}

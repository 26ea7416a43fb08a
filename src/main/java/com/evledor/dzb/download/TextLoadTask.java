/*
 * Fetches bytes on a background thread and hands either the data or a disconnected error to the
 * text callback.
 */
package com.evledor.dzb.download;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class TextLoadTask implements Runnable {

	final NetSender loader;

	TextLoadTask(NetSender loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		// Without a text callback nothing is fetched.
		if (loader.textCallback != null) {
			final byte[] stream = loader.fetchBytes();
			if (stream != null) {
				// The main handler is used when it exists; otherwise the callback runs directly on
				// this background thread, and the same choice is made below for errors.
				if (NetSender.mainHandler != null) {
					NetSender.mainHandler.post(new TextDeliverTask(this, stream));
				} else {
					loader.textCallback.onLoaded(stream);
				}

			} else {
				Logger.e("paomo", "网络异常,请稍后重试! begin calling textLoadCallBack.onError");
				if (NetSender.mainHandler != null) {
					NetSender.mainHandler.post(new NetworkErrorTask(this));
				} else {
					// 网络已断开
					loader.textCallback.onError(loader.context.getString(R.string.network_disconnected));
				}

			}
		}
	}
}

package com.evledor.dzb.download;

import com.evledor.app.R;

/**
 * Posted by TextLoadTask when fetchBytes returns null, it reports the localized disconnected
 * message to textCallback.onError.
 */
final class NetworkErrorTask implements Runnable {

	final TextLoadTask textTask;

	NetworkErrorTask(TextLoadTask textTask) {
		this.textTask = textTask;
	}

	@Override
	public final void run() {
		// 网络已断开
		textTask.loader.textCallback.onError(textTask.loader.context.getString(R.string.network_disconnected));
	}
}

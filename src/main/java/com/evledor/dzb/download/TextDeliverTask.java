/*
 * Carries fetched bytes to textCallback.onLoaded when the main handler runs it.
 */
package com.evledor.dzb.download;

final class TextDeliverTask implements Runnable {

	private final byte[] stream;

	final TextLoadTask textTask;

	TextDeliverTask(TextLoadTask textTask, byte[] stream) {
		this.textTask = textTask;
		this.stream = stream;
	}

	@Override
	public final void run() {
		textTask.loader.textCallback.onLoaded(stream);
	}
}

/*
 * Holds a decoded bitmap together with the BitmapLoadTask that produced it; BitmapLoadTask posts
 * an instance to the main handler.
 */
package com.evledor.dzb.download;

import android.graphics.Bitmap;

final class BitmapDeliverTask implements Runnable {

	private final Bitmap bitmap;

	final BitmapLoadTask bitmapTask;

	BitmapDeliverTask(BitmapLoadTask bitmapTask, Bitmap bitmap) {
		this.bitmapTask = bitmapTask;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
	}

}

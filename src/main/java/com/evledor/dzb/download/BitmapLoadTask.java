/*
 * Loads a bitmap on a background thread through its NetSender and posts the result to the main
 * handler for delivery.
 */
package com.evledor.dzb.download;

import android.graphics.Bitmap;

final class BitmapLoadTask implements Runnable {

	final NetSender loader;

	BitmapLoadTask(NetSender loader) {
		this.loader = loader;
	}

	@Override
	public final void run() {
		// Nothing is fetched unless a bitmap callback is set; a null bitmap or a missing main
		// handler means nothing is delivered.
		if (loader.bitmapCallback != null) {
			final Bitmap bitmap = loader.fetchBitmap();
			if (bitmap != null) {
				if (NetSender.mainHandler != null) {
					NetSender.mainHandler.post(new BitmapDeliverTask(this, bitmap));
				}
			}
		}
	}
}

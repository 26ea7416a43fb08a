package com.evledor.dzb.imagepicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.evledor.app.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails of local picture files into image views for the picker. Decoding runs on a
 * small pool; the result is kept in a memory cache and set on the view only when the view's tag
 * still names the same path (grid cells are reused while scrolling).
 */
final class ImageLoader {
	/** Thumbnails are decoded to about a third of the screen's width (three grid columns). */
	private final int thumbWidth;
	private final int thumbHeight;
	private final LruCache<String, Bitmap> cache;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	ImageLoader(int screenWidth, int screenHeight) {
		this.thumbWidth = Math.max(screenWidth / 3, 1);
		this.thumbHeight = Math.max(screenHeight / 3, 1);
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/** Shows the thumbnail of path in view; an empty path shows the placeholder. */
	final void loadImage(final String path, final ImageView view) {
		if (view == null) {
			return;
		}
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(path.trim())) {
			view.setImageResource(R.drawable.photo_wall_default_bg);
			return;
		}
		Bitmap cached = cache.get(path);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		view.setImageResource(R.drawable.photo_wall_default_bg);
		if (executor.isShutdown()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(path);
				if (bitmap == null) {
					return;
				}
				cache.put(path, bitmap);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (path.equals(view.getTag())) {
							view.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap decode(String path) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= thumbWidth && options.outHeight / (sample * 2) >= thumbHeight) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** Stops the pending loads and frees the cached thumbnails. */
	final void release() {
		executor.shutdownNow();
		mainHandler.removeCallbacksAndMessages(null);
		cache.evictAll();
	}
}

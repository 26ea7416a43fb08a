/*
 * Background thread that downloads one image, decodes it, saves it as a PNG in the cache directory
 * and reports the result through LoadCallback. The data goes to a temporary file that is then
 * renamed, so the final name that ImageLoader.loadImage looks for appears only after the write has
 * finished. Caught failures call onError with the URL when a callback is set; success calls
 * onLoaded with the absolute file path.
 */
package com.evledor.dzb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.evledor.dzb.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class ImageDownloadTask extends Thread {
	final ImageLoader loader;

	private final String url;

	private final ImageView imageView;

	private final ImageLoader.LoadCallback callback;

	ImageDownloadTask(final ImageLoader loader, final String url,
			final ImageLoader.LoadCallback callback) {
		super();
		this.loader = loader;
		this.url = url;
		this.callback = callback;
		this.imageView = null;
	}

	@Override
	public final void run() {
		InputStream stream = ImageLoader.openStream(url);
		// openStream returns null on any connection failure, which is reported as an error for
		// this URL.
		if (stream == null) {
			if (callback != null) {
				callback.onError(url);
			}
			return;
		} else {
			Bitmap bitmap = BitmapFactory.decodeStream(stream);
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// decodeStream returns null when the bytes are not a decodable image.
			if (bitmap == null) {
				if (callback != null) {
					callback.onError(url);
				}
			} else {
				if (callback != null) {
					// the decoded bitmap itself is not handed to the callback
					ImageLoader.LoadCallback listener = callback;
					ImageView target = imageView;
				}

				File cachedir = new File(FileUtils.resolvePath("/cache"));
				if (!cachedir.exists()) {
					cachedir.mkdirs();
				}

				String path;
				String filename;
				// Example: a URL ending in x/y/pic.jpg is stored as pic.jpg. With no dot past
				// index 0, the parent segment plus .png is used, so a/b/c becomes b.png; that
				// branch needs at least one '/', or substring throws.
				if (url.lastIndexOf(".") > 0) {
					filename = url.substring(url.lastIndexOf("/") + 1);
					path = FileUtils.resolvePath("/cache") + filename;
				} else {
					filename = url.substring(0, url.lastIndexOf("/"));
					filename = filename.substring(filename.lastIndexOf("/") + 1) + ".png";
					path = FileUtils.resolvePath("/cache") + filename;
				}

				File file = new File(path);
				// Example: for pic.jpg written by thread 12 the temporary file is pic.jpg.12.tmp,
				// so two running tasks for one URL do not share a temporary file.
				File tmp = new File(path + "." + getId() + ".tmp");
				if (!tmp.exists()) {
					try {
						tmp.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onError(url);
							return;
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (callback != null) {
							callback.onError(url);
							return;
						}
					}
				}

				FileOutputStream out;
				try {
					out = new FileOutputStream(tmp);
					// The bitmap is compressed as PNG whatever extension the file name carries.
					boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					if (!written || !tmp.renameTo(file)) {
						throw new IOException("Cannot write " + path);
					}
					if (callback != null) {
						callback.onLoaded(file.getAbsolutePath());
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					tmp.delete();
					if (callback != null) {
						callback.onError(url);
					}
				} catch (IOException e) {
					e.printStackTrace();
					tmp.delete();
					if (callback != null) {
						callback.onError(url);
					}
				} catch (Exception e) {
					e.printStackTrace();
					tmp.delete();
					if (callback != null) {
						callback.onError(url);
					}
				}
			}
		}
	}
}

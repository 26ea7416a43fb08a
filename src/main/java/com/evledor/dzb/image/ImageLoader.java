/*
 * Returns a cached image decoded from disk, or starts an ImageDownloadTask to fetch it; it also
 * supplies the HTTP stream that the task reads.
 */
package com.evledor.dzb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evledor.dzb.util.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 可用于下载并保存网络图片到本地，并从网络或本地获取图片。
 */
public final class ImageLoader {

	public static interface LoadCallback {
		public void onLoaded(final String path);

		public void onError(String path);
		
		public void onStart();
	}

	public ImageLoader() {
		super();
	}

	/**
	 * 加载网络图片。如该图片已存在本地，则直接返回解码后的图片。否则在后台线程中从指定的网络地址下载该图片到本地，并返回null。
	 * 
	 * 如已提供了回调接口，则回调接口不返回图片而返回该图片的本地路径。开发者可根据本地路径来做下一步处理。
	 */
	public final Bitmap loadImage(final String url, final LoadCallback callback) {
		// The cache is matched only on the text after the last '/': for example, x/y/pic.jpg looks
		// for a file named pic.jpg. A missing directory makes listFiles return null, which gives
		// count 0, so the image is downloaded.
		final String fileName = url.substring(url.lastIndexOf("/") + 1);
		File f = new File(FileUtils.resolvePath("/cache"));
		File[] files = f.listFiles();
		boolean shouldDownload = true;
		for (int i = 0, count = files == null ? 0 : files.length; i < count; i++) {
			if (fileName.equals(files[i].getName())) {
				shouldDownload = false;
				break;
			}
		}
		if (shouldDownload) {
			new ImageDownloadTask(this, url, callback).start();
			return null;
		} else {
			// On a hit, onLoaded runs synchronously on the caller's thread before the bitmap is
			// returned; on a miss, the callbacks come later from the download thread.
			if (callback != null) {
				callback.onLoaded(FileUtils.resolvePath("/cache") + fileName);
			}
			return BitmapFactory.decodeFile(FileUtils.resolvePath("/cache")
					+ fileName);
		}
	}

	/**
	 * 根据网络地址加载图片的InputStream，失败时返回null。
	 */
	public static InputStream openStream(final String url) {
		// Any exception, including a malformed URL or an HTTP error status that makes
		// getInputStream throw, is printed and becomes a null return; the caller closes the
		// returned stream.
		InputStream stream = null;
		HttpURLConnection connection = null;
		try {
			URL urlObj = new URL(url);
			connection = (HttpURLConnection) urlObj.openConnection();
			stream = connection.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stream;
	}
}

/*
 * Runs on the worker thread the activity starts. It queries recent images and albums, fills the
 * activity's shared lists, then posts MSG_IMAGES_LOADED so the handler pushes them into the
 * adapters.
 */
package com.evledor.dzb.imagepicker;

import com.evledor.app.R;

import java.util.ArrayList;

final class LoadImagesTask implements Runnable {
	final PhotoWallActivity activity;

	LoadImagesTask(PhotoWallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		ArrayList<String> imagePaths = activity.queryLatestImagePaths();
		AlbumItem selectImageGVItem = null;

		activity.imagePaths.clear();
		activity.imagePaths.addAll(imagePaths);
		// 第0项为拍照入口的占位
		activity.imagePaths.add(0, " ");

		// The recent-images album gets the query list without the placeholder, so its count and
		// cover are real images.
		selectImageGVItem = new AlbumItem(activity.getResources().getString(R.string.latest_image), imagePaths);
		activity.albums.add(selectImageGVItem);

		ArrayList<AlbumItem> albums = activity.queryAlbums();
		if (albums != null && !albums.isEmpty()) {
			activity.albums.addAll(albums);
		}

		activity.handler.sendEmptyMessage(PhotoWallActivity.MSG_IMAGES_LOADED);
	}
}

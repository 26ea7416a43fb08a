/*
 * Applies the results of LoadImagesTask on the handler's thread: on MSG_IMAGES_LOADED it hands the
 * activity's lists to both adapters, refreshes them and hides the loading view.
 */
package com.evledor.dzb.imagepicker;

import android.os.Handler;

final class PhotoWallHandler extends Handler {
	final PhotoWallActivity activity;

	PhotoWallHandler(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case PhotoWallActivity.MSG_IMAGES_LOADED:
			activity.photoGridAdapter.setImagePaths(activity.imagePaths);
			activity.photoGridAdapter.notifyDataSetChanged();
			activity.albumAdapter.setAlbums(activity.albums);
			activity.albumAdapter.notifyDataSetChanged();

			activity.hideLoading();
			break;
		}
	}
}

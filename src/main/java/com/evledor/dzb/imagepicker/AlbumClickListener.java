package com.evledor.dzb.imagepicker;

import android.view.View;
import android.widget.AdapterView;

import com.evledor.dzb.util.Logger;

/**
 * A tap in the album list shows that album's pictures in the grid and closes the list. The first
 * album is the "latest pictures" list.
 */
final class AlbumClickListener implements AdapterView.OnItemClickListener {
	final PhotoWallActivity activity;

	AlbumClickListener(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.debug(PhotoWallActivity.TAG, "album onItemClick --- position = " + position);
		if (position == 0) {
			activity.loadImages(PhotoWallActivity.MODE_LATEST_IMAGE, null);
		} else if (activity.albums != null && position < activity.albums.size()) {
			activity.loadImages(PhotoWallActivity.MODE_ALBUM, activity.albums.get(position).getPathName());
		}
		activity.hideAlbumList();
	}
}

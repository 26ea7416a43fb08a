/*
 * Forwards the grid's scroll state to the grid adapter. Once scrolling stops, it asks the image
 * loader to load each child cell's image from the path stored in that cell's tag.
 */
package com.evledor.dzb.imagepicker;

import android.widget.AbsListView;
import android.widget.ImageView;

import com.evledor.app.R;
import com.evledor.dzb.util.Logger;

final class PhotoGridScrollListener implements AbsListView.OnScrollListener {
	final PhotoWallActivity activity;

	PhotoGridScrollListener(PhotoWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		Logger.debug(PhotoWallActivity.TAG, "onScrollStateChanged --- scrollState = " + scrollState);

		activity.photoGridAdapter.onScrollStateChanged(scrollState);

		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// getChildAt returns null past the existing children, which the check skips. Each
			// iv_photo tag must hold its image path as a String for the cast.
			for (int i = 0; i < activity.photoGridView.getCount(); ++i) {
				if (activity.photoGridView.getChildAt(i) != null) {
					ImageView imageView =
							(ImageView) activity.photoGridView.getChildAt(i).findViewById(R.id.iv_photo);
					if (imageView != null) {
						String imagePath = (String) imageView.getTag();
						activity.imageLoader.loadImage(imagePath, imageView);
					}
				}
			}

			break;
		default:
			break;
		}
	}
}

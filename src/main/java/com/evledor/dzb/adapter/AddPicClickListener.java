/*
 * Handles a tap on the add-picture slot. It maps each shown picture path to the path
 * BitmapUtils2.resolveOriginalPath returns, skipping empty paths and the add_pic placeholder, and
 * opens the picture chooser's photo wall with those paths and a limit of 9. For example, paths [a,
 * b, add_pic] send the resolved paths of a and b, and any path that resolves to empty is dropped.
 */
package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;

final class AddPicClickListener implements View.OnClickListener {

	final PostsImageAdapter adapter;

	AddPicClickListener(PostsImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ArrayList<String> selectedPaths = new ArrayList<String>();
		if (adapter.paths != null && !adapter.paths.isEmpty()) {
			for (String path : adapter.paths) {
				if (!TextUtils.isEmpty(path) && !path.equals("add_pic")) {
					String originPath = BitmapUtils2.resolveOriginalPath(path);
					Logger.debug(PostsImageAdapter.TAG, path + " -> " + originPath);
					if (!TextUtils.isEmpty(originPath)) {
						selectedPaths.add(originPath);
					}
				}
			}
		}
		// Cleared before the photo wall opens; the limit of 9 matches the cap setBitmaps uses for
		// the grid.
		adapter.selectedIndex = -1;
		adapter.imagePicker.openPhotoWall(selectedPaths, 9);
	}
}

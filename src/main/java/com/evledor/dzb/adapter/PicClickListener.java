package com.evledor.dzb.adapter;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;

/**
 * Tap on a picture already attached: remembers which one was tapped (selectedIndex, where the add
 * slot leaves -1) and reopens the photo wall with the current pictures selected, so the choice can
 * be changed.
 */
final class PicClickListener implements View.OnClickListener {
	final PostsImageAdapter adapter;

	PicClickListener(PostsImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Object key = v.getTag();
		adapter.selectedIndex = key instanceof String ? adapter.paths.indexOf(key) : -1;
		Logger.debug(PostsImageAdapter.TAG, "onClick --- selectedIndex = " + adapter.selectedIndex);
		// Same selection as the add slot builds: original paths of the current pictures.
		ArrayList<String> selectedPaths = new ArrayList<String>();
		for (String path : adapter.paths) {
			if (!TextUtils.isEmpty(path) && !path.equals("add_pic")) {
				String originPath = BitmapUtils2.resolveOriginalPath(path);
				if (!TextUtils.isEmpty(originPath)) {
					selectedPaths.add(originPath);
				}
			}
		}
		adapter.imagePicker.openPhotoWall(selectedPaths, 9);
	}
}

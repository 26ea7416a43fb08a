/*
 * Deletes the tapped picture. The key comes from the delete icon's tag; its bitmap is recycled,
 * the key is posted to the adapter's handler, and the grid is rebuilt from the remaining entries.
 */
package com.evledor.dzb.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.util.LinkedHashMap;

final class DeletePicClickListener implements View.OnClickListener {

	final PostsImageAdapter adapter;

	DeletePicClickListener(PostsImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null && v.getTag() instanceof String) {
			String key = (String) v.getTag();
			if (!TextUtils.isEmpty(key)) {
				// A copy is needed because setBitmaps clears the adapter's own map before reading
				// its argument, so passing adapter.bitmaps itself would leave only the add slot.
				LinkedHashMap<String, Bitmap> imageMap = new LinkedHashMap<String, Bitmap>();
				imageMap.putAll(adapter.bitmaps);
				Bitmap bitmap = imageMap.remove(key);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				Message msg = new Message();
				msg.obj = key;
				adapter.handler.sendMessage(msg);

				adapter.setBitmaps(imageMap);
				adapter.notifyDataSetChanged();
			}
		}
	}

}

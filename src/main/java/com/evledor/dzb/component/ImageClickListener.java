/*
 * Opens ShowPictureActivity full-screen for a single picture when a thumbnail in ImageTextView is
 * clicked. It passes the thumbnail's on-screen bounds, so the viewer can start from them, and
 * watermark extras that carry the nick name. An empty URL does nothing.
 */
package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.activity.imageV2.ShowPictureActivity;

import java.util.ArrayList;

final class ImageClickListener implements View.OnClickListener {
	final ImageTextView view;
	private final String picUrl;
	private final String nickName;

	ImageClickListener(ImageTextView imageTextView, String url, String nName) {
		this.view = imageTextView;
		this.picUrl = url;
		this.nickName = nName;
	}

	@Override
	public final void onClick(View v) {
		// 整屏显示图片
		if (TextUtils.isEmpty(this.picUrl))
			return;

		// 获取原有的Pos
		View thumbView = v;
		String pictureUrl = this.picUrl;
		int[] imagePos = new int[2];
		thumbView.getLocationInWindow(imagePos);
		// The second call overwrites the first, so imagePos ends up in screen coordinates.
		thumbView.getLocationOnScreen(imagePos);
		// Packed as x, y, width, height; for example, a 100x80 thumbnail at screen point (20, 300)
		// gives {20, 300, 100, 80}.
		int[] imgPos = new int[] { imagePos[0], imagePos[1],
				thumbView.getWidth(), thumbView.getHeight() };
		
		ArrayList<String> urlList = new ArrayList<String>();
		urlList.add(pictureUrl);
		
		Intent intent = new Intent(this.view.context, ShowPictureActivity.class);
		intent.putExtra("imagePos", imgPos);
		intent.putStringArrayListExtra("picUrls", urlList);
		intent.putExtra("message_image_save_use_watermark", true);
		intent.putExtra("message_image_save_use_water_nick", nickName);

		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK; without it the platform throws.
		if (!(this.view.context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.view.context.startActivity(intent);
	}
}

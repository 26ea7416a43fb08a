/*
 * Opens ShowPictureActivity on the tapped post's detail image, with the view's position and size
 * as a four-int imagePos array, the single URL in picUrls and watermark extras carrying the post's
 * nick. Posts without a detail image URL are ignored; read-only mode is not checked.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.model.ForumPost;

import java.util.ArrayList;

final class ShowPictureClickListener implements View.OnClickListener {
	final PostsListAdapter adapter;

	ShowPictureClickListener(PostsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		ForumPost post = (ForumPost) v.getTag();
		if (post != null
				&& !TextUtils.isEmpty(post.getDetailImageUrl())) {
			int[] imageCoor = new int[2];
			v.getLocationInWindow(imageCoor);
			// This second call writes into the same array, so imagePos starts with the view's
			// on-screen x and y.
			v.getLocationOnScreen(imageCoor);
			// Layout is x, y, width, height, for example {40, 300, 200, 150}.
			int[] imagePos = new int[4];
			imagePos[0] = imageCoor[0];
			imagePos[1] = imageCoor[1];
			imagePos[2] = v.getWidth();
			imagePos[3] = v.getHeight();
			ArrayList<String> picUrls = new ArrayList<String>();
			picUrls.add(post.getDetailImageUrl());
			Intent intent = new Intent(
					adapter.context,
					ShowPictureActivity.class);
			intent.putExtra(
					"imagePos",
					imagePos);
			intent.putStringArrayListExtra(
					"picUrls",
					picUrls);
			intent.putExtra(
					"message_image_save_use_watermark",
					true);
			intent.putExtra(
					"message_image_save_use_water_nick",
					post.getNick());
			if (!(adapter.context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			adapter.context.startActivity(intent);
		}
	}
}

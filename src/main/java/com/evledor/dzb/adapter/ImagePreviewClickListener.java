/*
 * Opens the full-screen picture viewer when a non-guest taps a post's image view, taking the post
 * from the view's tag. The viewer gets the view's position and size, the original image URL and
 * the poster's nickname for the saved-image watermark.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.model.ForumPost;

import java.util.ArrayList;

final class ImagePreviewClickListener implements OnClickListener
{
	final TopicPostsAdapter	adapter;

	ImagePreviewClickListener(final TopicPostsAdapter postsAdapter)
	{
		adapter = postsAdapter;
	}

	@Override
	public final void onClick(final View v)
	{
		if (!GuestChecker.isGuestUser())
		{
			final ForumPost post = (ForumPost) v.getTag();

			// The emptiness check is on the image URL, while the list handed to the viewer holds
			// the original image URL.
			if (post != null && !TextUtils.isEmpty(post.getImageUrl()))
			{
				final int[] location = new int[2];
				v.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
				v.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
				// The layout is x, y, width, height. getLocationOnScreen writes into the same
				// array after getLocationInWindow, so x and y are screen coordinates.
				final int[] location2 = new int[4];
				location2[0] = location[0];
				location2[1] = location[1];
				location2[2] = v.getWidth();
				location2[3] = v.getHeight();
				final ArrayList<String> picUrls = new ArrayList<String>();
				picUrls.add(post.getOriginalImageUrl());
				final Intent intent = new Intent(adapter.context, ShowPictureActivity.class);
				intent.putExtra("imagePos", location2);
				intent.putStringArrayListExtra("picUrls", picUrls);
				intent.putExtra("message_image_save_use_watermark", true);
				intent.putExtra("message_image_save_use_water_nick", post.getNickName());
				// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
				// not an Activity.
				if (!(adapter.context instanceof Activity))
				{
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				adapter.context.startActivity(intent);
			}
		}
	}
}

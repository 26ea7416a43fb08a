/*
 * Applies message 10001 on the UI thread. For condition 1 it replaces the adapter's items with the
 * list sent, updates the empty view through initEmptyViewOf, and disables pull-to-load when the
 * adapter is empty. The loading view is hidden for any condition.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.model.PostInfo;

import java.util.ArrayList;
import java.util.List;

final class MyPostsListHandler extends Handler {
	private final MyPostsListActivity activity;

	MyPostsListHandler(MyPostsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10001:
			final int condition = msg.arg1; // 这个记录msg对应的标志、准备处理的标志
			List<PostInfo> posts = new ArrayList<>();
			// A null obj, as sent on error, becomes an empty list.
			if (msg.obj != null) {
				posts = (List<PostInfo>) msg.obj;
			}
			if (condition == 1) {
				activity.adapter.setItems(posts);
				activity.adapter.notifyDataSetChanged();

				MyPostsListActivity.initEmptyViewOf(activity);

				if (activity.adapter.isEmpty()) {
					activity.listView.setPullLoadEnable(false);
				}
			}

			activity.hideLoading();
			break;
		}
	}
}

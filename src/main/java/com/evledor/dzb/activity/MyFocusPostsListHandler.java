/*
 * Applies message 10001 from MyFocusPostsListCallback on the UI thread. For condition 2 it appends
 * the page to the adapter, refreshes the empty view, and turns off pull-to-load if nothing is
 * listed. The loading view is hidden for any condition.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.model.PostInfo;

import java.util.ArrayList;
import java.util.List;

final class MyFocusPostsListHandler extends Handler {
	private final MyFocusPostsListActivity activity;

	MyFocusPostsListHandler(MyFocusPostsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10001:
			final int condition = msg.arg1; // 这个记录msg对应的标志、准备处理的标志
			List<PostInfo> posts = new ArrayList<>();
			// A null obj, as sent on error, becomes an empty list, so addPosts still runs.
			if (msg.obj != null) {
				posts = (List<PostInfo>) msg.obj;
			}

			if (condition == 2) {
				activity.adapter.addPosts(posts);
				activity.adapter.notifyDataSetChanged();

				activity.showEmptyView();

				if (activity.adapter.isEmpty()) {
					activity.listView.setPullLoadEnable(false);
				}
			}

			activity.hideLoading();
			break;
		}
	}
}

/*
 * Updates the fans list screen on the UI thread when message 1024 arrives. It reads the list
 * already stored in activity.fans, not the message payload. It stops the loading and refresh
 * indicators, pushes the list to the adapter, sets pull-to-load from msg.arg1, and switches
 * between the list and emptyView.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evledor.dzb.util.Logger;

final class MyFansUserListHandler extends Handler {
	private final MyFansUserListActivity activity;

	MyFansUserListHandler(MyFansUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1024:
			activity.hideLoading();
			activity.listView.stopRefresh();
			Logger.debug(MyFansUserListActivity.TAG,
					"handleUIEvent, mUserInfoList.size() = "
							+ (activity.fans == null ? "null" : activity.fans.size()));

			if (activity.fans != null) {
				activity.adapter.setUsers(activity.fans);
				activity.adapter.notifyDataSetChanged();
			}

			// An arg1 of 1 turns pull-to-load off. Any other value turns it on only when fans has
			// entries, and leaves it unchanged when fans is null or empty.
			if (msg.arg1 == 1) {
				activity.listView.setPullLoadEnable(false);
			} else {
				if (activity.fans == null || activity.fans.isEmpty()) {
				} else {
					activity.listView.setPullLoadEnable(true);
				}
			}

			// A null or empty list swaps the list for emptyView. Otherwise the list is shown
			// again.
			if (activity.fans == null || activity.fans.isEmpty()) {
				activity.listView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.listView.setVisibility(View.VISIBLE);
				activity.emptyView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}

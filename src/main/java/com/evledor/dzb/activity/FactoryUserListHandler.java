/*
 * Applies a list-loaded message to the factory user list screen. It hides the loading indicator,
 * ends the pull refresh and pushes the activity's users into the adapter. It then decides whether
 * pull-to-load stays enabled and shows the not-found view when there are no users. Messages other
 * than 1024 get only the default Handler handling.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evledor.dzb.util.Logger;

final class FactoryUserListHandler extends Handler {
	FactoryUserListHandler(FactoryUserListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1024:
				this.activity.hideLoading();
				this.activity.contentList.stopRefresh();
				Logger.debug(FactoryUserListActivity.TAG, (new StringBuilder(
						"handleUIEvent, mUserInfoList.size() = "))
						.append(this.activity.users.size()).toString());
				if (this.activity.users != null) {
					this.activity.adapter.setUsers(this.activity.users);
					this.activity.adapter.notifyDataSetChanged();
				}

				// An arg1 of 1 ends load-more by turning pull-to-load off. Otherwise pull-to-load
				// is turned on only if the list has entries.
				if (msg.arg1 == 1) {
					this.activity.contentList.setPullLoadEnable(false);
				} else if (this.activity.users != null
						&& !this.activity.users.isEmpty()) {
					this.activity.contentList.setPullLoadEnable(true);
				}

				if (this.activity.users == null || this.activity.users.isEmpty()) {
					this.activity.contentList.setVisibility(View.GONE);
					this.activity.noFoundInfoView.setVisibility(View.VISIBLE);
				}
			// Case 1024 has no break, so those messages also reach super.handleMessage.
			default:
				super.handleMessage(msg);
		}
	}

	final FactoryUserListActivity activity;
}

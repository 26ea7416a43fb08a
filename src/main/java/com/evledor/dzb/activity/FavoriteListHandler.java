/*
 * Applies a favorites-loaded message to the favorites screen. It hides loading, stops the list
 * refresh and hands favDetails to the adapter. It then sets pull-to-load and switches between the
 * list and the remind view.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evledor.dzb.util.Logger;

final class FavoriteListHandler extends Handler {
	FavoriteListHandler(FavoriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1024:
				this.activity.hideLoading();
				this.activity.listView.stopRefresh();
				Logger.debug(FavoriteListActivity.TAG,
						(new StringBuilder("handleUIEvent, mFavDetailList.size() = "))
								.append(this.activity.favDetails.size()).toString());
				if (this.activity.favDetails != null) {
					this.activity.adapter.setItems(this.activity.favDetails);
					this.activity.adapter.notifyDataSetChanged();
				}

				// An arg1 of 1 turns pull-to-load off. Any other value turns it on only for a
				// non-empty list and leaves it as it is for an empty one.
				if (msg.arg1 == 1) {
					this.activity.listView.setPullLoadEnable(false);
				} else if (this.activity.favDetails != null && !this.activity.favDetails.isEmpty()) {
					this.activity.listView.setPullLoadEnable(true);
				}

				if (this.activity.favDetails == null
						|| this.activity.favDetails.isEmpty()) {
					this.activity.listView.setVisibility(View.GONE);
					this.activity.remindView.setVisibility(View.VISIBLE);
					// arg2 picks the remind type: 1 gives 110, and any other value gives 104.
					if (msg.arg2 == 1) {
						this.activity.remindView.setRemindType(110);
					} else {
						this.activity.remindView.setRemindType(104);
					}
				} else if (this.activity.remindView.getVisibility() == View.VISIBLE) {
					this.activity.listView.setVisibility(View.VISIBLE);
					this.activity.remindView.setVisibility(View.GONE);
				}
			default:
				super.handleMessage(msg);
		}
	}

	final FavoriteListActivity activity;
}

/*
 * Routes the pull-to-refresh and load-more events of one list to the activity's message manager.
 * Type 0 drives the first page list and type 1 the second, with true for a refresh and false for a
 * load-more; other types do nothing.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.XListView;

final class HomeMsgRefreshListener implements XListView.XListViewListener {

	private final int type;
	
	final HomeMsgListActivity activity;
	
	HomeMsgRefreshListener(HomeMsgListActivity homeMsgListActivity, int conversationType) {
		this.activity = homeMsgListActivity;
		this.type = conversationType;
	}

	@Override
	public final void onRefresh() {
		switch (type) {
		case 0:
			activity.messageManager.loadFirstPageList(true);
			break;
		case 1:
			activity.messageManager.loadSecondPageList(true);
			break;
		}
	}

	@Override
	public final void onLoadMore() {
		switch (type) {
		case 0:
			activity.messageManager.loadFirstPageList(false);
			break;
		case 1:
			activity.messageManager.loadSecondPageList(false);
			break;
		}
	}

	@Override
	public final String getRefreshTime() {
		String time = null;

		// Only type 0 has a refresh time, so any other type returns null.
		switch (type) {
		case 0:
			time = TimeUtil.formatTime(activity.lastRefreshTime);
			break;
		}
		return time;
	}
}

/*
 * Links an XListView's pull-to-refresh, load-more and refresh-time label to the activity's feed
 * manager, choosing behaviour by the list type given at construction. Only type 0 is wired: for
 * any other type, refresh and load-more do nothing and getRefreshTime returns null.
 */
package com.evledor.dzb.guest;

import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.XListView;

final class RefreshListenerImpl implements XListView.XListViewListener {
    final HomePostsListGuestActivity activity;
    private final int listType;

    RefreshListenerImpl(HomePostsListGuestActivity activity, final int listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public void onRefresh() {
        switch (listType) {
            case 0:
                // Passes the activity's lastRefreshTime, the same value getRefreshTime formats for
                // display.
                activity.feedManager.refreshRecommendPostsList(activity.lastRefreshTime, false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        switch (listType) {
            case 0:
                activity.feedManager.loadMoreRecommendPosts(false);
                break;
            default:
                break;
        }
    }

    @Override
    public String getRefreshTime() {
        // Stays null for any list type other than 0.
        String refreshTime = null;
        switch (listType) {
            case 0:
                refreshTime = TimeUtil.formatTime(activity.lastRefreshTime);
                break;
            default:
                break;
        }
        return refreshTime;
    }
}

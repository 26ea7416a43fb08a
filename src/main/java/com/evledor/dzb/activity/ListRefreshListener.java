/*
 * Pull-to-refresh and load-more listener for one tab of PostsMsgListActivity. tabIndex 0 routes to
 * the reply methods and 1 to the praise methods of messageManager and to the matching refresh
 * time.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.XListView;

final class ListRefreshListener implements XListView.XListViewListener {
    final PostsMsgListActivity activity;
    private final int tabIndex;

    ListRefreshListener(PostsMsgListActivity paramPostsMsgListActivity, int paramInt) {
        activity = paramPostsMsgListActivity;
        tabIndex = paramInt;
    }

    @Override
    public final String getRefreshTime() {
        // Any other tab index gives a null refresh time.
        switch (tabIndex) {
            default:
                return null;
            case 0:
                return TimeUtil.formatTime(activity.lastReplyRefreshTime);
            case 1:
                return TimeUtil.formatTime(activity.lastPraiseRefreshTime);
        }
    }

    @Override
    public final void onLoadMore() {
        switch (tabIndex) {
            default:
                return;
            case 0:
                activity.messageManager.loadReplyMessages(false);
                return;
            // Case 1 leaves the switch and reaches the praise call below; other indexes return
            // before it.
            case 1:
        }
        activity.messageManager.loadPraiseMessages(false);
    }

    @Override
    public final void onRefresh() {
        switch (tabIndex) {
            default:
                return;
            case 0:
                // Refresh passes true here where load-more passes false for the same loader.
                activity.messageManager.loadReplyMessages(true);
                return;
            case 1:
        }
        activity.messageManager.loadPraiseMessages(true);
    }
}

/*
 * Connects one XListView on the home posts page to HomePostsManager. The refreshType fixed at
 * construction picks the list: 0 for recommended (hot), 1 for followed and 2 for local posts.
 * Pull-to-refresh restarts that list from its stored refresh time, load-more asks for the next
 * page, and getRefreshTime formats the stored time for the list header.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.posts.DriftBottleManager;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.XListView;

final class HomePostsListRefreshListener implements XListView.XListViewListener {
    private final int refreshType;
    final HomePostsListActivity activity;

    HomePostsListRefreshListener(HomePostsListActivity activity, int tlr) {
        this.activity = activity;
        refreshType = tlr;
    }

    @Override
    public final void onRefresh() {
        // Any refreshType other than 0, 1 or 2 falls to default, and the pull is ignored.
        switch (refreshType) {
            default:
                break;

            case 1: // '\001'
                // A pending follow flag makes the next refresh or load-more clear the followed
                // posts first. The flag is reset here, so the clear happens once even if both
                // callbacks fire.
                if (activity.followPending) {
                    activity.followPending = false;
                    activity.homePostsManager.clearFollowPostsData();
                }
                activity.homePostsManager.refreshFollowPostsList(activity.followRefreshTime, false);
                break;

            case 2: // '\002'
                activity.homePostsManager.refreshLocalPostsList(activity.localRefreshTime, false);
                // Refreshing the local list also reloads the drift bottle through its singleton
                // manager.
                DriftBottleManager.getInstance().loadDriftBottle();
                break;

            case 0: // '\0'
                activity.homePostsManager.refreshRecommendPostsList(activity.hotRefreshTime, false, true);
                break;
        }
    }

    @Override
    public final void onLoadMore() {
        switch (refreshType) {
            default:
                break;

            case 1: // '\001'
                if (activity.followPending) {
                    activity.followPending = false;
                    activity.homePostsManager.clearFollowPostsData();
                }

                activity.homePostsManager.loadMoreFollowPosts(false);
                break;

            case 2: // '\002'
                activity.homePostsManager.loadMoreLocalPosts();
                break;
            case 0:
                activity.homePostsManager.loadMoreRecommendPosts(false);
                break;
        }
    }

    @Override
    public final String getRefreshTime() {
        // Stays null for an unknown refreshType, so the header then gets null as its time text.
        String s = null;
        switch (refreshType) {
            default:
                break;

            case 1: // '\001'
                s = TimeUtil.formatRefreshTime(activity.followRefreshTime);
                break;

            case 2: // '\002'
                s = TimeUtil.formatRefreshTime(activity.localRefreshTime);
                break;

            case 0: // '\0'
                s = TimeUtil.formatRefreshTime(activity.hotRefreshTime);
                break;
        }
        return s;
    }
}

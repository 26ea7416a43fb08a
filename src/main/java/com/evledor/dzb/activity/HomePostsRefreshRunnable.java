package com.evledor.dzb.activity;

import com.evledor.app.AppConfig;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.UserGetType;

/**
 * Fills whichever of the local, hot and follow feeds is still empty; a feed that already holds
 * posts is not refreshed again.
 */
final class HomePostsRefreshRunnable implements Runnable {
    final HomePostsListActivity activity;

    HomePostsRefreshRunnable(HomePostsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.homePostsManager != null) {
            if (activity.homePostsManager.getLocalPosts(false).isEmpty()) {
                activity.homePostsManager.refreshLocalPosts(0L, true);
                activity.onLocalPostsRefresh();
            }

            if (activity.homePostsManager.getHotPosts(false).isEmpty()) {
                activity.homePostsManager.refreshHotPosts(0L, true, false);
            }

            // The recommended-user request below needs currentUserId, so a zero id is taken from
            // the cached config first when one exists.
            if (activity.currentUserId == 0 && AppConfig.getCachedConfig() != null) {
                activity.currentUserId = (int) AppConfig.getCachedConfig().getUserId();
            }

            if (activity.homePostsManager.getFollowPosts(false, null).isEmpty()) {
                activity.homePostsManager.refreshFollowPosts(0L, true);
                UserManager.getInstance().getUserList(activity.currentUserId, UserGetType.UGT_RECOMM, 0);
            }
        }
    }
}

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
            if (activity.homePostsManager.getLocalOperationsList(false).isEmpty()) {
                // asked of the server: the cache was read at the start, and reading it again
                // answers nothing while the list is empty, so no reply would hide the veil
                activity.homePostsManager.refreshLocalPostsList(0L, false);
                activity.showLoadingAll();
            }

            if (activity.homePostsManager.getRecommendOperationsList(false).isEmpty()) {
                activity.homePostsManager.refreshRecommendPostsList(0L, true, false);
            }

            // The recommended-user request below needs currentUserId, so a zero id is taken from
            // the cached config first when one exists.
            if (activity.currentUserId == 0 && AppConfig.getCachedConfig() != null) {
                activity.currentUserId = (int) AppConfig.getCachedConfig().getUserId();
            }

            if (activity.homePostsManager.getFollowOperationsList(false, null).isEmpty()) {
                activity.homePostsManager.refreshFollowPostsList(0L, true);
                UserManager.getInstance().getUserList(activity.currentUserId, UserGetType.UGT_RECOMM, 0);
            }
        }
    }
}

/*
 * Refreshes the recommended posts from the stored hot refresh time, then schedules the activity's
 * driftBottleDiscardTask on the shared message handler.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;

final class PostsAutoRefreshRunnable implements Runnable {
    final HomePostsListActivity activity;

    PostsAutoRefreshRunnable(HomePostsListActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        // With no posts manager, nothing is refreshed and nothing is scheduled.
        if (activity.homePostsManager != null) {
            activity.homePostsManager.refreshRecommendPostsList(activity.hotRefreshTime, false, false);
            // 1800000 ms is 30 minutes.
            PaoMoApplication.getInstance().getMessageHandler().postDelayed(activity.driftBottleDiscardTask, 1800000L);
        }
    }
}

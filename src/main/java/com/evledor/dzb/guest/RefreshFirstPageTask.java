/*
 * Runnable that starts a refresh of recommended posts only when the activity has a feed manager
 * and that manager's recommended list is empty.
 */
package com.evledor.dzb.guest;

/**
 * 列表为空时从头加载
 */
final class RefreshFirstPageTask implements Runnable {
    final HomePostsListGuestActivity activity;

    RefreshFirstPageTask(HomePostsListGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A null feedManager makes the task do nothing; the refresh is requested with 0 as its
        // time argument.
        if (activity.feedManager != null && activity.feedManager.getRecommendOperationsList(false).isEmpty()) {
            activity.feedManager.refreshRecommendPostsList(0L, true, false);
        }
    }
}

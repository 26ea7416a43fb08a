/*
 * Decides whether to show a mask guidance over a post in the hot list, and where. It does nothing
 * unless the activity is resumed and both its page background manager and hot list exist, and it
 * stops while mask 1003 is busy. When masks 1001, 1006, 1002 and 1003 are all disabled it detaches
 * the hot list's scroll listener. Otherwise it walks the visible children top to bottom and asks
 * localPostsAdapter to show the guidance on each child that lies wholly on screen, stopping as
 * soon as one accepts.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class GuidancePostsRunnable implements Runnable {
    final HomePostsListActivity activity;

    GuidancePostsRunnable(HomePostsListActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("mGuidancePostsRunnable --- isResumed() = ")).append(activity.isResumed()).toString());
        Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("mGuidancePostsRunnable --- isVisible = ")).append(activity.isVisible()).toString());
        if (!activity.isResumed()) {
            Logger.debug(HomePostsListActivity.TAG, "mGuidancePostsRunnable --- isResumed false, return!");
            return;
        }
        // A missing manager or list ends the run silently, with no log and no rescheduling.
        if (activity.pageBackgroundManager == null || activity.hotPostsList == null) {
            // ignore
        } else if (activity.pageBackgroundManager.getMaskState(1003) == 102) {
            Logger.debug(HomePostsListActivity.TAG, "mGuidancePostsRunnable --- STATE_BUSY return!");
        } else {
            // All four masks must be disabled; if any one of them is in another state, the child
            // scan below runs instead.
            if (101 == activity.pageBackgroundManager
                    .getMaskState(1001)
                    && 101 == activity.pageBackgroundManager
                    .getMaskState(1006)
                    && 101 == activity.pageBackgroundManager
                    .getMaskState(1002)
                    && 101 == activity.pageBackgroundManager
                    .getMaskState(1003)) {
                // With the listener cleared, scrolling the hot list no longer calls back into any
                // scroll listener.
                activity.hotPostsList.setOnScrollListener(null);
                Logger.debug(HomePostsListActivity.TAG, "mGuidancePostsRunnable --- STATE_DISABLE return!");
                return;
            }
            // The adjusted first visible position is only logged; the scan below uses child
            // indices 0 to getChildCount() - 1, not adapter positions.
            int i = activity.hotPostsList.getFirstVisiblePosition() - 1;
            int j = activity.hotPostsList.getChildCount();
            Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("mGuidancePostsRunnable --- position = ")).append(i).append(" --- childCount = ").append(j).toString());
            int k = 0;
            // Example: with 4 children where child 0 starts above the screen top, child 0 is
            // skipped. If showMaskGuidance refuses child 1 but accepts child 2, the run returns
            // without looking at child 3.
            do {
                if (k >= j) {
                    return;
                }
                View view = activity.hotPostsList.getChildAt(k);
                // only children fully on screen can carry the guidance
                if (view.getTop() < 0 || view.getBottom() > ScreenUtil.getScreenHeight()) {
                    Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("mGuidancePostsRunnable ---  continue! + localView.getTop()")).append(view.getTop()).toString());
                    Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("mGuidancePostsRunnable ---  continue! + localView.getBottom()")).append(view.getBottom()).toString());
                } else if (activity.localPostsAdapter.showMaskGuidance(view)) {
                    return;
                }
                k++;
            } while (true);
        }
    }
}

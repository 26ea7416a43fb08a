/*
 * Shows the private page's mask guidance over one row of its content list, driven by the state of
 * mask 1004 in MaskGuidanceManager. A disabled state only logs. A busy state posts the activity's
 * refreshTask on the shared message handler after 3 seconds. The ready state offers each visible
 * row to the adapter in turn.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.util.Logger;

final class PrivateGuidanceRunnable implements Runnable {
    final HomePrivateActivity activity;
    MaskGuidanceManager guidanceHelper;

    PrivateGuidanceRunnable(HomePrivateActivity homePrivateActivity) {
        super();
        this.activity = homePrivateActivity;
        // The manager singleton is fetched once here and reused on every run.
        this.guidanceHelper = MaskGuidanceManager.getInstance();
    }

    @Override
    public final void run() {
        // Without the manager or the list there is nothing to check, and a list that is not on
        // screen has no rows to point at.
        if (this.guidanceHelper == null || this.activity.contentList == null) {
            return;
        }
        if (!this.activity.contentList.isShown()) {
            Logger.debug(HomePrivateActivity.TAG, "mGuidancePrivateRunnable --- listView.isShown() = false, return");
            return;
        }
        // 101: disabled, 102: busy, 100: ready to show
        int state = this.guidanceHelper.getMaskState(1004);
        if (state == 101) {
            Logger.debug(HomePrivateActivity.TAG, "mGuidancePrivateRunnable --- STATE_DISABLE, return");
        } else if (state == 102) {
            PaoMoApplication.getInstance().getMessageHandler().postDelayed(this.activity.refreshTask, 3000L);
        } else if (state == 100) {
            int childCount = this.activity.contentList.getChildCount();
            Logger.debug(HomePrivateActivity.TAG, new StringBuilder(
                            "mGuidancePrivateRunnable --- childCount = ").append(childCount)
                    .toString());
            // The scan ends at the first row the adapter accepts. For example, with 5 children
            // where row 2 accepts, rows 3 and 4 are never offered; if none accepts, nothing
            // happens.
            for (int i = 0; i < childCount; i++) {
                if (this.activity.adapter.showMaskGuidance(this.activity.maskLayout,
                        this.activity.contentList.getChildAt(i), this.activity.contentList)) {
                    Logger.debug(HomePrivateActivity.TAG, (new StringBuilder(
                            "mGuidancePrivateRunnable --- i = ")).append(i).toString());
                    return;
                }
            }
        }
    }
}

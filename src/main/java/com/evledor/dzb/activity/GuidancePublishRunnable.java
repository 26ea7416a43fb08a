/*
 * Places the publish-button guidance once the new-post button is on screen, according to the state
 * of mask 1000 in the activity's page background manager. A disabled state only logs. A busy state
 * posts the activity's prefetchTask on the shared message handler 3 seconds later. The ready state
 * draws the guidance centred on the button, and any other state does nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;

final class GuidancePublishRunnable implements Runnable {
    final HomePostsListActivity activity;

    GuidancePublishRunnable(HomePostsListActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        // Both the manager and the button must exist before anything is read from them.
        if (activity.pageBackgroundManager == null || activity.newPostButton == null) {
            return;
        }
        if (!activity.newPostButton.isShown()) {
            Logger.debug(HomePostsListActivity.TAG, "mGuidancePublishRunnable --- mBtnNewPost.isShown() = false, return");
            return;
        }
        // 101: disabled, 102: busy, 100: ready to show
        int state = activity.pageBackgroundManager.getMaskState(1000);
        if (state == 101) {
            Logger.debug(HomePostsListActivity.TAG, "mGuidancePublishRunnable --- STATE_DISABLE, return");
        } else if (state == 102) {
            PaoMoApplication.getInstance().getMessageHandler().postDelayed(activity.prefetchTask, 3000L);
        } else if (state == 100) {
            // getLocationOnScreen fills the array with the button's left and top in screen pixels.
            int[] ai = new int[2];
            activity.newPostButton.getLocationOnScreen(ai);
            int i = ai[0];
            int j = ai[1];
            int k = activity.newPostButton.getWidth();
            int l = activity.newPostButton.getHeight();
            Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("mGuidancePublishRunnable --- x = ")).append(i).append(" --- y = ").append(j).toString());
            Logger.debug(HomePostsListActivity.TAG, (new StringBuilder("mGuidancePublishRunnable --- w = ")).append(k).append(" --- h = ").append(l).toString());
            // The centre is the button's middle and the size argument is half its height. For
            // example, a 120 by 120 button at (600, 1700) gives centre (660, 1760) and 60.
            activity.pageBackgroundManager.getMaskGuidanceView(activity.overlayContainer, i + k / 2, j + l / 2, l / 2, 0, 1000, 3, null);
            return;
        }
    }
}

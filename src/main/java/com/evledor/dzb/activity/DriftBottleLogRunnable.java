/*
 * Runnable whose run only writes a "getDriftBottle" debug line under the home posts list tag; it
 * reads nothing from the activity it holds.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.Logger;

final class DriftBottleLogRunnable implements Runnable {
    final HomePostsListActivity activity;

    DriftBottleLogRunnable(HomePostsListActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        Logger.debug(HomePostsListActivity.TAG, "--- getDriftBottle ---");
    }
}

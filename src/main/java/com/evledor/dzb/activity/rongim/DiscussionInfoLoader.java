/*
 * Starts a discussion-info lookup for one row through the activity's getDiscussionInfo. It passes
 * a DiscussionInfoCallback2 that carries the row position and the discussion id back to the
 * handler.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Looper;

import com.evledor.dzb.util.Logger;

final class DiscussionInfoLoader implements Runnable {

    final HomeMsgListActivity activity;

    private final String discussionId;

    private final int position;

    DiscussionInfoLoader(HomeMsgListActivity homeMsgListActivity, String discussionId, int position) {
        this.activity = homeMsgListActivity;
        this.discussionId = discussionId;
        this.position = position;
    }

    @Override
    public final void run() {
        // This only logs when running on the main thread; the lookup runs either way.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.debug(HomeMsgListActivity.TAG, "*************Looper.myLooper() ==Looper.getMainLooper()*******getDiscussionInfo***");
        }

        activity.getDiscussionInfo(discussionId, new DiscussionInfoCallback2(this, position, discussionId));
    }
}

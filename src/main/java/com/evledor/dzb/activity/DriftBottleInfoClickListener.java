/*
 * Handles a click on the drift bottle info area. It tells the outer activity to start the drift
 * bottle posts, then schedules message 1089 on the application's shared message handler to arrive
 * 2 seconds later.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evledor.dzb.app.PaoMoApplication;

final class DriftBottleInfoClickListener implements View.OnClickListener {
    final HomePostsListActivity.PostsPagerAdapter owner;

    DriftBottleInfoClickListener(HomePostsListActivity.PostsPagerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        Log.d(HomePostsListActivity.TAG, "onClick --- mLlDriftBottleInfoLayout ---");
        owner.outer.startDriftBottlePosts();
        // Pending 1089 messages are removed first, so several clicks within 2 seconds leave just
        // one queued message, timed from the last click.
        PaoMoApplication.getInstance().getMessageHandler().removeMessages(1089);
        Message message = PaoMoApplication.getInstance().getMessageHandler()
                .obtainMessage(1089);
        PaoMoApplication.getInstance().getMessageHandler().sendMessageDelayed(message, 2000L);
    }
}

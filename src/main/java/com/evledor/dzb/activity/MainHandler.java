/*
 * Main-thread handler for the main activity. Message 100001 records the resume time, loads new
 * post messages and re-sends itself with a five-minute delay, which forms a polling loop for as
 * long as it keeps running.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

import com.evledor.dzb.posts.PostsMessageManager;
import com.evledor.dzb.util.Logger;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Logger.debug(MainActivity.TAG, "myHandler --- msg.what = " + message.what);
        switch (message.what) {
            case 100001:
                this.activity.lastResumeTime = System.currentTimeMillis();
                PostsMessageManager.getInstance().loadNewMessages(false);
                // Poll for new messages again in five minutes
                this.activity.handler.removeMessages(100001);
                this.activity.handler.sendEmptyMessageDelayed(100001, 300000L);
                break;
            default:
                break;
        }
    }
}

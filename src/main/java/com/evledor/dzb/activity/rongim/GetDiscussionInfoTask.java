/*
 * Requests the details of one discussion by sending an ACTION_DISCUSSION_INFO_GET broadcast that
 * carries the multi-talk id. The reply goes to DiscussionInfoCallback, which forwards it to the
 * fragment's handler.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;
import android.os.Looper;

import com.evledor.dzb.util.Logger;

import io.rong.imkit.common.RongConst;

final class GetDiscussionInfoTask implements Runnable {
    final ConversationFragment fragment;
    private final String multiTalkId;

    GetDiscussionInfoTask(ConversationFragment o, String str) {
        fragment = o;
        multiTalkId = str;
    }

    public final void run() {
        // This check only logs; the request goes out on whichever thread calls run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.debug(ConversationFragment.TAG, "*************Looper.myLooper() ==Looper.getMainLooper()*******getDiscussionInfo***");
        }
        Intent intent = new Intent(RongConst.BROADCAST.ACTION_DISCUSSION_INFO_GET);
        intent.putExtra("multi_talk_id", multiTalkId);
        fragment.sendActionBroadcast(intent, new DiscussionInfoCallback(this));
    }
}

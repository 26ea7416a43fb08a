/*
 * Asks UserManager to check the IM send status of the fragment's current friend. It does so only
 * while the fragment has an activity, a conversation and a non-empty target id.
 */
package com.evledor.dzb.activity.rongim;

import android.text.TextUtils;

import com.evledor.dzb.posts.UserManager;

final class MarkReadTask implements Runnable {
    final ConversationFragment fragment;

    MarkReadTask(ConversationFragment obj) {
        fragment = obj;
    }

    public final void run() {
        if (fragment.getActivity() != null && fragment.conversation != null && !TextUtils.isEmpty(fragment.conversation.getTargetId())) {
            UserManager.getInstance().checkUserImSendStatus(fragment.getCurrentFriendUin2());
        }
    }
}

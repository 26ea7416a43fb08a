/*
 * When run, asks UserManager to check the IM send status of the current friend, but only while the
 * fragment is attached and its conversation has a non-empty target id.
 */
package com.evledor.dzb.activity.rongim;

import android.text.TextUtils;

import com.evledor.dzb.posts.UserManager;

final class ConversationTargetRunnable implements Runnable {
    final ConversationFragment fragment;

    ConversationTargetRunnable(ConversationFragment conversationfragment) {
        super();
        fragment = conversationfragment;
    }

    @Override
    public final void run() {
        if (fragment.getActivity() != null && fragment.conversation != null && !TextUtils.isEmpty(fragment.conversation.getTargetId()))
            UserManager.getInstance().checkUserImSendStatus(fragment.getCurrentFriendUin2());
    }
}

/*
 * Asks UserManager to check the IM send status for the fragment's current friend. LoadMessagesTask
 * posts it 2000 ms after the messages are loaded.
 */
package com.evledor.dzb.activity.rongim;

import android.text.TextUtils;

import com.evledor.dzb.posts.UserManager;

final class SendStatusCheckTask implements Runnable {
    final LoadMessagesTask outer;

    SendStatusCheckTask(LoadMessagesTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // The check is skipped once the fragment is detached, or when the conversation is null or
        // has an empty target id.
        if (this.outer.fragment.getActivity() != null && this.outer.fragment.conversation != null && !TextUtils.isEmpty(this.outer.fragment.conversation.getTargetId())) {
            UserManager.getInstance().checkUserImSendStatus(this.outer.fragment.getCurrentFriendUin2());
        }
    }
}

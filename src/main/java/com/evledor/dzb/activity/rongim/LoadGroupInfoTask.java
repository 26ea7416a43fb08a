/*
 * Looks up the group for the conversation's target id, using the group info provider from the IM
 * context. When the group has a non-empty name, that name becomes the conversation title. A
 * missing provider, a null group or an empty name leaves the title unchanged.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Looper;
import android.text.TextUtils;

import com.evledor.dzb.util.Logger;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

final class LoadGroupInfoTask implements Runnable {
    final ConversationFragment fragment;

    LoadGroupInfoTask(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // This only logs a debug line when running on the main thread; the lookup goes ahead on
        // any thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.debug(ConversationFragment.TAG, "*************Looper.myLooper() ==Looper.getMainLooper()**********");
        }

        RongIM.GetGroupInfoProvider provider = null;
        if (RCloudContext.getInstance() != null) {
            provider = RCloudContext.getInstance().getGetGroupInfoProvider();
        }

        if (provider != null) {
            RongIMClient.Group group = provider.getGroupInfo(this.fragment.conversation.getTargetId());
            if (group != null && !TextUtils.isEmpty(group.getName())) {
                this.fragment.conversation.setConversationTitle(group.getName());
            }
        }

    }
}

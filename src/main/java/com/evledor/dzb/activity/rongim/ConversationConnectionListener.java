/*
 * Relays each IM connection status change to the fragment's UI. On CONNECTED it also calls
 * createChatroom for the conversation target, but only while a chatroom creation is pending and
 * the fragment is not resumed.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.util.Logger;

import io.rong.imkit.RCloudContext;
import io.rong.imlib.RongIMClient;

final class ConversationConnectionListener implements RCloudContext.ConnectionStatusListener {
    final ConversationFragment fragment;

    ConversationConnectionListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(int status) {
        // The UI update runs for every status, before the chatroom check.
        this.fragment.runUiUpdate(status);
        if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue() && this.fragment.messageAdapter != null && this.fragment.chatroomCreating && !this.fragment.isResumed()) {
            this.fragment.createChatroom(this.fragment.conversation.getTargetId());
            Logger.debug(ConversationFragment.TAG, "setConnectionStatusListener--------enterChatroom");
        }

    }
}

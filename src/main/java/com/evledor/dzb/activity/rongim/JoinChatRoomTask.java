/*
 * Asks the RongIM instance to join the stored chat room id, passing 0 as the second argument and a
 * JoinChatRoomCallback that reports back through the fragment's handler.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imkit.RongIM;

final class JoinChatRoomTask implements Runnable {
    final ConversationFragment fragment;
    private final String chatRoomId;

    JoinChatRoomTask(ConversationFragment o, String str) {
        fragment = o;
        chatRoomId = str;
    }

    public final void run() {
        RongIM.getInstance().joinChatRoom(chatRoomId, 0, new JoinChatRoomCallback(this));
    }
}

/*
 * Opens a private chat screen for one user. PersonalHomeChatClickListener posts an instance to the
 * clicked view, so run executes later on the UI thread with the user id, nickname title and
 * encoded target id captured at click time. If no RongIM instance exists, message 1083 goes to the
 * application handler instead and no screen opens.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Message;

import com.evledor.dzb.activity.rongim.ConversationFragment;
import com.evledor.dzb.activity.rongim.RongActivity;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.UserNickCache;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;

final class OpenChatRunnable implements Runnable {
    private final int userId;
    private final String title;
    private final String targetId;
    final PersonalHomeChatClickListener outer;

    OpenChatRunnable(PersonalHomeChatClickListener outer, int userId
            , String title, String targetId) {
        this.outer = outer;
        this.userId = userId;
        this.title = title;
        this.targetId = targetId;
    }

    @Override
    public void run() {
        try {
            // The nickname for userId is requested through UserNickCache before the chat is
            // opened.
            UserNickCache.getInstance().fetchNick(userId);

            if (RongIM.getInstance() == null) {
                Message message = PaoMoApplication.getInstance().getMessageHandler()
                        .obtainMessage(1083);
                PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
                return;
            }

            // The conversation is built as PRIVATE with the encoded id as target, then handed to
            // RongActivity together with ConversationFragment's canonical class name as the
            // fragment to show.
            UIConversation uiConversation = new UIConversation();
            uiConversation.setConversationTitle(title);
            uiConversation.setConversationType(RongIMClient.ConversationType.PRIVATE);
            uiConversation.setTargetId(targetId);

            Intent intent = new Intent(outer.outer.context, RongActivity.class);
            intent.putExtra("extra_fragment_content", ConversationFragment.class.getCanonicalName());
            intent.putExtra("extra_conversation", uiConversation);
            intent.putExtra("extra_title", title);
            outer.outer.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

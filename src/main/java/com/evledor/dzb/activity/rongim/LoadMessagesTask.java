/*
 * Loads the latest stored messages of a non-chatroom conversation and hands them to the UI. It
 * clears the unread count and reads up to 10 recent messages, wrapping each in the app's
 * UIMessage. It then posts MessageListUpdateTask and, 2000 ms later, SendStatusCheckTask. Sent
 * images to targets listed in imageTargetIds are reported through UserManager. An empty history
 * posts FloatTipTask instead, at most once per fragment.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.posts.UserManager;

import io.rong.imkit.data.DBHelper;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class LoadMessagesTask implements Runnable {
    final ConversationFragment fragment;

    LoadMessagesTask(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Chatroom conversations are skipped, and so is a fragment that lacks a conversation or an
        // adapter.
        if (this.fragment.conversation == null || this.fragment.messageAdapter == null || this.fragment.conversation.getConversationType() == RongIMClient.ConversationType.CHATROOM) {
            return;
        }

        try {
            // A failure to clear unread messages is printed, and loading continues.
            DBHelper.getInstance().clearUnReadMessage(this.fragment.conversation.getConversationType(), this.fragment.conversation.getTargetId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Object lastMessages = null;
        if (this.fragment.conversation != null) {
            // At most 10 messages are read; MessageListUpdateTask reverses their order before they
            // are displayed.
            lastMessages = DBHelper.getInstance().getLasetMessageList(this.fragment.conversation.getConversationType(), this.fragment.conversation.getTargetId(), 10);
        }

        if (lastMessages != null && ((List)lastMessages).size() != 0) {
            ArrayList messages = new ArrayList();
            Iterator iterator = ((List)lastMessages).iterator();

            while(iterator.hasNext()) {
                UIMessage rongMessage = (UIMessage)iterator.next();
                com.evledor.dzb.model.rongim.UIMessage message = new com.evledor.dzb.model.rongim.UIMessage(rongMessage);
                messages.add(message);
                // Only messages this user sent are reported, and only when the content is an image
                // and the target is still in imageTargetIds.
                if (message.getMessageDirection() == RongIMClient.MessageDirection.SEND && this.fragment.imageTargetIds.contains(message.getTargetId()) && message.getContent() instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage)message.getContent();
                    String imageUri = null;
                    // The remote URI is preferred over the local one. With neither URI, imageUri
                    // stays null and is still sent.
                    if (imageMessage.getRemoteUri() != null) {
                        imageUri = imageMessage.getRemoteUri().toString();
                    } else if(imageMessage.getLocalUri() != null) {
                        imageUri = imageMessage.getLocalUri().toString();
                    }

                    UserManager.getInstance().sendUserMessage(fragment.getCurrentFriendUin2(), "RC:ImgMsg", imageUri);
                    // Removing the target id limits the report to one per target. For example, if
                    // two sent images to the same target are among the 10 messages, only the first
                    // one met in the loop is reported.
                    this.fragment.imageTargetIds.remove(message.getTargetId());
                }
            }

            this.fragment.getHandler().post(new MessageListUpdateTask(this, messages));
            this.fragment.getHandler().postDelayed(new SendStatusCheckTask(this), 2000L);
        } else if (!this.fragment.floatingViewShown) {
            this.fragment.floatingViewShown = true;
            fragment.getHandler().post(new FloatTipTask(this));
        }
    }
}

/*
 * Runs on the fragment's handler with the messages from LoadMessagesTask and refreshes the
 * conversation screen. It reports a positive unread count as message 1109. It adjusts the settings
 * icon from a discussion notification in the first message. It then replaces the adapter contents
 * with the messages in reverse order and scrolls to the end.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.model.rongim.UIMessage;

import io.rong.imlib.RongIMClient;

import java.util.List;

final class MessageListUpdateTask implements Runnable {
    final LoadMessagesTask outer;
    private final List messages;

    MessageListUpdateTask(LoadMessagesTask outer, List messages) {
        this.outer = outer;
        this.messages = messages;
    }

    @Override
    public final void run() {
        if (this.outer.fragment.unreadCount > 0) {
            // The count is boxed as the message obj; a zero or negative count sends nothing.
            this.outer.fragment.getHandler().obtainMessage(1109, Integer.valueOf(this.outer.fragment.unreadCount)).sendToTarget();
        }

        if (this.messages != null && this.messages.size() > 0) {
            // Only the first entry of the list as loaded, before it is reversed, is checked for a
            // notification.
            UIMessage firstMessage = (UIMessage)this.messages.get(0);
            if (firstMessage != null && firstMessage.getContent() instanceof RongIMClient.DiscussionNotificationMessage) {
                RongIMClient.DiscussionNotificationMessage notification = (RongIMClient.DiscussionNotificationMessage)firstMessage.getContent();
                // Type 4 with a single id in the extension equal to the current user hides the
                // icon. Any other notification type shows it. Its parent holds it with its word.
                if (notification.getType() == 4) {
                    // A type-4 notification that fails any of these checks leaves the icon's
                    // visibility as it was, rather than showing it.
                    if (notification.getExtension().indexOf(",") == -1) {
                        String extension = notification.getExtension();
                        if (this.outer.fragment.getCurrentUserInfo() != null && extension.equals(this.outer.fragment.getCurrentUserInfo().getUserId()) && this.outer.fragment.conversationSettingsImage != null) {
                            ((android.view.View) this.outer.fragment.conversationSettingsImage.getParent()).setVisibility(8);
                        }
                    }
                } else if (this.outer.fragment.conversationSettingsImage != null) {
                    ((android.view.View) this.outer.fragment.conversationSettingsImage.getParent()).setVisibility(0);
                }
            }
        }

        if (this.outer.fragment.messageAdapter != null) {
            // Clearing first makes this a full replace, so running the task again does not
            // duplicate the messages.
            if (this.outer.fragment.messageAdapter.getCount() > 0) {
                this.outer.fragment.messageAdapter.removeAll();
                this.outer.fragment.messageAdapter.notifyDataSetChanged();
            }

            this.outer.fragment.messageAdapter.addData(this.outer.fragment.reverseMessages(this.messages));
            this.outer.fragment.messageAdapter.notifyDataSetChanged();
            // The position counts the header views plus every item, for example 11 for one header
            // and 10 messages, so the list goes to its last row.
            this.outer.fragment.messageListView.setSelection(this.outer.fragment.messageAdapter.getCount() + this.outer.fragment.messageListView.getHeaderViewsCount());
        }

    }
}

/*
 * Rebuilds the activity's conversation list. When the IM client is connected, it reads the stored
 * conversations and asks the nick cache to fetch nicknames for the users behind them. It then
 * merges every group conversation into one entry whose unread count is their sum. The result is
 * assigned to activity.conversationList before message code 1109 goes to the activity's handler.
 */
package com.evledor.dzb.activity.rongim;

import io.rong.imkit.RongIM;
import io.rong.imkit.data.DBHelper;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;

import com.evledor.dzb.posts.UserNickCache;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

final class ConversationListLoader implements Runnable {
    final HomeMsgListActivity activity;

    ConversationListLoader(HomeMsgListActivity homeMsgListActivity) {
        this.activity = homeMsgListActivity;
    }

    @Override
    public final void run() {
        final RongIM rongIM = RongIM.getInstance();
        List<UIConversation> conversations = null;
        // When there is no RongIM instance, or the client is not connected, conversations stays
        // null and an empty list is used below.
        if (rongIM != null) {
            RongIM.ConnectionStatusListener.ConnectionStatus connectionStatus = null;

            try {
                connectionStatus = rongIM.getCurrentConnectionStatus();
                Logger.debug(HomeMsgListActivity.TAG, "resetData, connectionStatus=" + connectionStatus.toString());

                if (connectionStatus == RongIM.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    conversations = DBHelper.getInstance().getConversationList();
                }

            } catch (Exception e) {
                // Any exception while reading the status or the list, a null status included,
                // leaves conversations null.
                e.printStackTrace();
                conversations = null;
            }

        }

        Logger.debug(HomeMsgListActivity.TAG, "resetData, getConversationList.size()=" + (conversations == null ? "null" :
                String.valueOf(conversations.size())));

        if (null == conversations) {
            conversations = new ArrayList<UIConversation>();
        } else {
            final List<Integer> uins = new ArrayList<Integer>();

            if(conversations.size() > 0) {
                for (UIConversation conversation : conversations) {
                    try {
                        // target ids carry the user's uin in encrypted form
                        final int uin = StringUtils2.parseInt(CipherUtils.decrypt(conversation.getTargetId(),
                                "CIPHER_KEY_HERE!"), 0);

                        // A parsed value of 0 or below is dropped. An exception for one
                        // conversation is caught, so the remaining conversations are still read.
                        if (uin > 0) {
                            uins.add(uin);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Ids 1 and 2 are added whatever the conversations hold, so the size check below
            // always passes in this branch.
            uins.add(1);
            uins.add(2);

            if(uins.size() > 0) {
                Logger.debug(HomeMsgListActivity.TAG, "initConversationListNicks, downloadUinList.size()=" + String.valueOf(uins.size()));
                UserNickCache.getInstance().fetchNicks(uins);
            }
        }

        final List<UIConversation> newConversations = new ArrayList<UIConversation>();

        // The previous merged group has its unread count reset to zero first. If the new list has
        // no group, that old entry stays referenced with a count of 0.
        if (activity.latestGroupConversation != null) {
            activity.latestGroupConversation.setUnreadMessageCount(0);
        }

        boolean latestGroupInConversationList = false;

        // all group conversations are merged into the first one, summing their unread counts
        for (final UIConversation conversation : conversations) {
            if (RongIMClient.ConversationType.GROUP == conversation.getConversationType()) {
                // Example: group rows with unread counts 3, 2 and 4, in that order, keep only the
                // first row, whose count goes 3, then 5, then 9. Non-group rows keep their order.
                if (latestGroupInConversationList) {
                    final int newUnreadCount = conversation.getUnreadMessageCount() + activity.latestGroupConversation
                            .getUnreadMessageCount();
                    activity.latestGroupConversation.setUnreadMessageCount(newUnreadCount);
                } else {
                    latestGroupInConversationList = true;
                    activity.latestGroupConversation = conversation;
                    newConversations.add(conversation);
                }
            } else {
                newConversations.add(conversation);
            }
        }

        // The whole list is replaced, and the 1109 message is sent only after this assignment.
        activity.conversationList = newConversations;
        activity.getHandler().obtainMessage(1109).sendToTarget();
    }
}

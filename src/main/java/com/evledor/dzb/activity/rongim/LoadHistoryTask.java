/*
 * Reads one page of older messages for the fragment's conversation from the RongIM DBHelper and
 * wraps each one in the app's UIMessage. It then schedules the UI update 500 ms later on the
 * fragment's handler: AddHistoryTask when rows came back, RefreshCompleteTask otherwise.
 */
package com.evledor.dzb.activity.rongim;

import java.util.ArrayList;
import java.util.List;

final class LoadHistoryTask implements Runnable {
    final ConversationFragment fragment;

    LoadHistoryTask(ConversationFragment obj) {
        fragment = obj;
    }

    private static ConversationFragment getFragment(LoadHistoryTask task) {
        return task.fragment;
    }

    public final void run() {
        // The page holds at most 10 rows and is read relative to fragment.earliestMessageId for
        // the conversation's type and target.
        List<io.rong.imkit.model.UIMessage> list = io.rong.imkit.data.DBHelper.getInstance().getMessageList(fragment.conversation.getConversationType(), fragment.conversation.getTargetId(), fragment.earliestMessageId, 10);

        List<com.evledor.dzb.model.rongim.UIMessage> uiMessageList = new ArrayList<com.evledor.dzb.model.rongim.UIMessage>();

        if (list != null && list.size() > 0) {

            for (io.rong.imkit.model.UIMessage obj : list) {
                com.evledor.dzb.model.rongim.UIMessage tempMsg = new com.evledor.dzb.model.rongim.UIMessage(obj);

                uiMessageList.add(tempMsg);
            }

            fragment.handler.postDelayed(new AddHistoryTask(this, uiMessageList), 500L);
        } else {
            // A null or empty result still has to end the refresh, or the list would stay in its
            // refreshing state.
            fragment.handler.postDelayed(new RefreshCompleteTask(this), 500L);
        }
    }
}

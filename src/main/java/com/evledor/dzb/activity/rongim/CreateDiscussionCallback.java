/*
 * Handles the result intent of a discussion-creation request. On success it points the fragment
 * and its conversation at the returned multi-talk id and posts handler message 1105; a false or
 * missing status posts 1106 instead.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;
import android.text.TextUtils;

final class CreateDiscussionCallback implements
        BaseRongImFragment.IntentResultCallback {
    final ConversationFragment fragment;

    CreateDiscussionCallback(ConversationFragment obj) {
        fragment = obj;
    }

    public final void onResult(Intent intent) {
        if (intent.getBooleanExtra("intent_api_operation_status", false)) {
            String multiTalkId = intent.getStringExtra("multi_talk_id");
            String discussionName = intent.getStringExtra("multi_talk_name");
            // The fragment's current target is updated only when the returned id is non-empty.
            if (!(TextUtils.isEmpty(multiTalkId))) {
                fragment.setCurrentTargetId(multiTalkId);
            }

            fragment.conversation.setTargetId(multiTalkId);
            fragment.getHandler().obtainMessage(1105).sendToTarget();
        } else {
            fragment.getHandler().obtainMessage(1106).sendToTarget();
        }
    }
}

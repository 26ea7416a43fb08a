/*
 * Tracks an outgoing message through the send-status intents. Each intent carries a success flag,
 * a completion flag, a progress value and a message id. A completed send finds the adapter row by
 * id and marks it sent or failed. An unfinished one either appends a new row in the sending state
 * or updates progress on an existing image or location row, and redraws go through handler message
 * 101.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Intent;
import android.util.Log;

import com.evledor.dzb.model.rongim.UIMessage;

import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;

final class SendStatusListener implements
        BaseRongImFragment.IntentResultCallback {
    final ConversationFragment fragment;

    SendStatusListener(ConversationFragment obj) {
        fragment = obj;
    }

    public final void onResult(Intent intent) {
        if (intent != null) {
            boolean send_message_state = intent.getBooleanExtra("send_message_state", false);
            boolean isComplete = intent.getBooleanExtra("intent_is_complete", false);

            // Missing extras default to -1 for progress and id, and to false for both flags.
            int receivedProgress = intent.getIntExtra("intent_message_file_download_progress", -1);

            int messageId = intent.getIntExtra("message_id_send_message_return", -1);

            Log.d(ConversationFragment.TAG, "SEND_STATUS:" + send_message_state + " COMPLETE:" + isComplete + " PROGRESS:" + receivedProgress + " ID:" + messageId);

            if (isComplete) {

                int index = fragment.findMessagePosition(messageId);
                // An id the adapter does not hold gives -1, and the completion is then ignored.
                if (index != -1) {
                    com.evledor.dzb.model.rongim.UIMessage msg = (com.evledor.dzb.model.rongim.UIMessage) fragment.messageAdapter.getItem(index);

                    if (!send_message_state) {

                        int error = intent.getIntExtra("send_message_return_error", -1);

                        // && binds tighter than ||, so a blacklist rejection always matches, while
                        // NOT_IN_DISCUSSION matches only for a discussion message. Both post 10900
                        // with the error code and mark the row SENT rather than FAILED.
                        if (RongIMClient.SendMessageCallback.ErrorCode.REJECTED_BY_BLACKLIST.getValue() == error || RongIMClient.SendMessageCallback.ErrorCode.NOT_IN_DISCUSSION.getValue() == error && msg.getConversationType() == RongIMClient.ConversationType.DISCUSSION) {
                            fragment.getHandler().obtainMessage(10900, error).sendToTarget();
                            msg.setSentStatus(RongIMClient.SentStatus.SENT);
                        } else {
                            msg.setSentStatus(RongIMClient.SentStatus.FAILED);
                        }
                        msg.setSending(false);
                        fragment.getHandler().obtainMessage(101).sendToTarget();
                    } else {
                        io.rong.imkit.model.UIMessage message = intent.getParcelableExtra("message_OBJ_send_message_return");

                        // On success the row takes the local clock as its send time and takes its
                        // content from the returned message object.
                        msg.setSentTime(System.currentTimeMillis());
                        msg.setSending(false);
                        msg.setSentStatus(RongIMClient.SentStatus.SENT);

                        msg.setContent(message.getContent());
                        fragment.getHandler().obtainMessage(101).sendToTarget();
                    }
                }

            } else {

                io.rong.imkit.model.UIMessage uiMessage = intent.getParcelableExtra("message_OBJ_send_message_return");

                com.evledor.dzb.model.rongim.UIMessage message = null;

                if (uiMessage != null) {
                    message = new com.evledor.dzb.model.rongim.UIMessage(uiMessage);
                }

                if (message != null) {
                    // Progress below 100 marks the copy as sending, so -1 or 40 set sending to
                    // true and 100 sets it to false.
                    if (receivedProgress < 100) {
                        message.setSending(true);
                    } else {
                        message.setSending(false);
                    }
                }

                // Negative progress with a returned message object counts as a new outgoing
                // message: it is marked SENDING, appended, and scrolled into view.
                if (message != null && receivedProgress < 0) {

                    message.setSentStatus(RongIMClient.SentStatus.SENDING);
                    fragment.messageAdapter.addData(message);
                    fragment.messageAdapter.notifyDataSetChanged();
                    fragment.messageListView.setSelection(fragment.messageAdapter.getCount() + fragment.messageListView.getHeaderViewsCount());

                } else {

                    // Otherwise the row found by id replaces the wrapped copy, and only positive
                    // progress on image or location content is stored. For example, 40 sets
                    // progress 40 and posts 101.
                    int index = fragment.findMessagePosition(messageId);
                    if (index >= 0)
                        message = (com.evledor.dzb.model.rongim.UIMessage) fragment.messageAdapter.getItem(index);

                    if (receivedProgress > 0 && message != null && message.getContent() instanceof ImageMessage) {
                        message.setProgress(receivedProgress);
                        fragment.getHandler().obtainMessage(101).sendToTarget();
                    }

                    if (receivedProgress > 0 && message != null && message.getContent() instanceof LocationMessage) {
                        message.setProgress(receivedProgress);
                        fragment.getHandler().obtainMessage(101).sendToTarget();
                    }

                }
            }

        }
    }
}

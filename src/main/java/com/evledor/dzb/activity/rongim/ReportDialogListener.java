/*
 * Backs the report dialog. Choosing any item except the one labelled 取消 builds a text log from the
 * start of the message adapter and submits it through PostsReplyManager.reportUser, along with the
 * item index and the current friend id. configureWindow sizes the dialog to the full screen width,
 * places it at the bottom and applies the bottom dialog animation.
 */
package com.evledor.dzb.activity.rongim;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.posts.PostsReplyManager;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import io.rong.imkit.utils.RCDateUtils;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class ReportDialogListener extends DialogUtils.ListDialogParams {
    final ConversationFragment fragment;

    ReportDialogListener(ConversationFragment o) {
        fragment = o;
    }

    public void onItemClick(DialogInterface dialog, int which, String itemString) {
        Logger.debug(ConversationFragment.TAG, "getReportListDialogInfo --- onClick --- position = " + which + " --- itemString  = " + itemString);
        if (!itemString.equals("取消")) {
            StringBuilder reportUserChatRecords = new StringBuilder();
            UIMessage uiMessage = null;
            List<UIMessage> uiMessageTemps = null;
            String temp = null;
            int temp_count = 0;
            // At most 10 messages go into the log, taken from index 0 of the adapter. For example,
            // 25 messages give temp_count 10, and 4 messages give 4.
            int count = fragment.messageAdapter.getCount();
            // An empty adapter yields placeholder 01, while a null or empty subData result yields
            // placeholder 02.
            if (count > 0) {
                if (count <= 10) {
                    temp_count = count;
                } else {
                    temp_count = 10;
                }
                uiMessageTemps = fragment.messageAdapter.subData(0, temp_count);
                if (uiMessageTemps != null && !uiMessageTemps.isEmpty()) {
                    Iterator iterator = uiMessageTemps.iterator();
                    while (iterator.hasNext()) {
                        uiMessage = (UIMessage) iterator.next();
                        // Each message becomes one line holding its formatted send time, sender id
                        // and content, with the fields separated by |. Text messages contribute
                        // their text, images their remote URI, voice messages their push content,
                        // and other types a fixed placeholder.
                        temp = RCDateUtils.getConvastionFromatDate(new Date(uiMessage.getSentTime()));
                        reportUserChatRecords.append("发送时间:" + temp).append("|");
                        reportUserChatRecords.append("发送人:" + uiMessage.getSenderUserId()).append("|");
                        if (uiMessage.getContent() instanceof TextMessage) {
                            reportUserChatRecords.append("发送内容[文字类型]:" + ((TextMessage) uiMessage.getContent()).getContent());
                        } else if (uiMessage.getContent() instanceof ImageMessage) {
                            reportUserChatRecords.append("发送内容[图片类型]:" + ((ImageMessage) uiMessage.getContent()).getRemoteUri());
                        } else if (uiMessage.getContent() instanceof VoiceMessage) {
                            reportUserChatRecords.append("发送内容[语音类型]:" + ((VoiceMessage) uiMessage.getContent()).getPushContent());
                        } else {
                            reportUserChatRecords.append("发送内容[其它类型]:无");
                        }
                        reportUserChatRecords.append("\n");
                    }
                } else {
                    reportUserChatRecords.append("没有聊天记录02");
                }
            } else {
                reportUserChatRecords.append("没有聊天记录01");
            }
            temp = reportUserChatRecords.toString();
            PostsReplyManager.getInstance().reportUser(which, temp, fragment.getCurrentFriendUin2());
        }
        // The dialog is dismissed for every item, including 取消, after any report has been sent.
        dialog.dismiss();
    }

    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth();
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style_bottom);
        return true;
    }
}

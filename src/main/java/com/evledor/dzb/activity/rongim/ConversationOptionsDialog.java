/*
 * Handles the item chosen in a conversation's option dialog. Item 0 flips the conversation's top
 * flag in the database, toasts the matching text and schedules a list refresh. Item 1 removes the
 * conversation from the database and from the adapter at the given position, and configureWindow
 * sizes and centers the dialog.
 */
package com.evledor.dzb.activity.rongim;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;

import io.rong.imkit.Res;
import io.rong.imkit.data.DBHelper;
import io.rong.imkit.model.UIConversation;

final class ConversationOptionsDialog extends DialogUtils.ListDialogParams {

    private final UIConversation conversation;

    /**
     * Index in imAdapter of the row that item 1 removes; it must still point at that row when the
     * item is chosen.
     */
    private final int position;

    final HomeMsgListActivity activity;

    ConversationOptionsDialog(HomeMsgListActivity homeMsgListActivity, UIConversation conversation, int position) {
        this.activity = homeMsgListActivity;
        this.conversation = conversation;
        this.position = position;
    }

    @Override
    public final void onItemClick(DialogInterface dialog, int which, String itemString) {
        // A null conversation or an empty target id closes the dialog without touching the
        // database.
        if (null == conversation) {
            dialog.dismiss();
            return;
        }

        final String targetId = conversation.getTargetId();

        if (TextUtils.isEmpty(targetId)) {
            dialog.dismiss();
            return;
        }

        if (which == 0) {
            DBHelper.getInstance().setTop(conversation.getConversationType(), targetId,
                    conversation.isTop() ? false : true);

            if (conversation.isTop()) {
                ToastUtil.showToastRes(Res.getInstance(activity.getActivity()).string("conversation_list_set_top_cancel"));
            } else {
                ToastUtil.showToastRes(Res.getInstance(activity.getActivity()).string("conversation_list_set_top"));
            }

            activity.scheduleConversationRefresh();
        } else if (which == 1) {

            if (null == conversation || TextUtils.isEmpty(targetId)) {
                dialog.dismiss();
                return;
            }

            DBHelper.getInstance().removeConversation(conversation.getConversationType(), targetId);
            activity.imAdapter.remove(position);
            // The adapter is notified after the removal so the list redraws without that row.
            activity.imAdapter.notifyDataSetChanged();
        }

        // Any other item index only closes the dialog.
        dialog.dismiss();
    }

    @Override
    public final boolean configureWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less 100 dp; for example, if dipToPx gives 300 px on a
        // 1080 px-wide screen, the dialog is 780 px wide.
        params.width = ScreenUtil.getScreenWidth() -
                ScreenUtil.dipToPx(activity.getActivity(), 100.0F);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(android.R.style.Animation_Dialog);

        return true;
    }
}

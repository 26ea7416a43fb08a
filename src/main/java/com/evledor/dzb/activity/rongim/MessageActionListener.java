/*
 * Handles an item tap in a SelectDialog for one message. Item 0 copies the message text to the
 * clipboard, item 1 deletes the message from the RongIM database and from the adapter, and any
 * other item only closes the dialog.
 */
package com.evledor.dzb.activity.rongim;

import android.text.ClipboardManager;
import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;
import com.evledor.dzb.util.Logger;

import io.rong.imkit.data.DBHelper;
import io.rong.imkit.view.SelectDialog;

import java.util.ArrayList;

final class MessageActionListener implements SelectDialog.OnDialogItemViewListener {
    final ConversationFragment fragment;
    private final UIMessage message;

    private final SelectDialog dialog;

    MessageActionListener(ConversationFragment o, UIMessage msg, SelectDialog selectDialog) {
        fragment = o;
        message = msg;
        dialog = selectDialog;
    }

    public final void OnDialogItemViewClick(View view, int position) {

        android.text.ClipboardManager cmb;
        Logger.debug(ConversationFragment.TAG, (new StringBuilder()).append("onItemLongClick---position:   ").append(position).toString());
        if (position == 0) {
            cmb = (ClipboardManager) fragment.getActivity().getSystemService("clipboard");
            cmb.setText(message.getTextContent());
        } else if (position == 1) {
            int msgId = message.getMessageId();
            ArrayList<Integer> msgIds = new ArrayList<Integer>();
            msgIds.add(msgId);
            DBHelper.getInstance().deleteMessage(msgIds);
            // The position parameter is reused to hold the message's own adapter position. The
            // range check skips removal when that value is stale, for example -1 or equal to
            // getCount(), and the adapter is notified either way.
            position = message.getPosition();
            if (position >= 0 && position < fragment.messageAdapter.getCount()) {
                fragment.messageAdapter.remove(position);
            }
            fragment.messageAdapter.notifyDataSetChanged();
        }
        // Dismissal runs after every item, whether or not it matched a branch.
        dialog.dismiss();
    }
}

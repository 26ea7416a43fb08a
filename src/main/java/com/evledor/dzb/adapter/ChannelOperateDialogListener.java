/*
 * Handles a pick from a long-press list dialog over posts and opens a second confirmation dialog
 * for the chosen channel operation. In channel mode the picked text is matched against three
 * localized menu labels and the adapter's own channel is used. Otherwise the text is matched
 * against the names in menuItems to choose a channel to add the post to. Every pick closes the
 * list dialog, and configureWindow sizes and centers the dialog window.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.app.R;
import com.evledor.dzb.model.ChannelInfo;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

import java.util.List;

final class ChannelOperateDialogListener extends DialogUtils.ListDialogParams {

    final PostsListAdapter adapter;
    private final boolean isChannel;
    private final int position;
    /**
     * Raw list whose entries are cast to ChannelInfo; it is read only when isChannel is false.
     */
    private final List menuItems;

    ChannelOperateDialogListener(PostsListAdapter adapter, boolean isChannel, int position, List menuItems) {
        this.adapter = adapter;
        this.isChannel = isChannel;
        this.position = position;
        this.menuItems = menuItems;
    }

    @Override
    public void onItemClick(DialogInterface dialog, int which, String itemString) {
        Logger.d(PostsListAdapter.TAG, "getLongClickDialogInfo --- onClick --- position = " + which
                + " --- itemString  = " + itemString);
        if (isChannel) {
            // Both a positive channel id and a non-empty name are needed; otherwise the pick is
            // ignored and the dialog just closes.
            if (adapter.channelId > 0 && !TextUtils.isEmpty(adapter.channelName)) {
                if (itemString.equals(adapter.context.getResources().getString(R.string.channel_operation_remove_menu))) {
                    // The context is cast to Activity, so the adapter must hold an Activity here
                    // or the cast throws.
                    DialogUtils.showCustomDialogInActivity((Activity) adapter.context, adapter.getChannelOperateDialogInfo(ChannelOperate.CO_REMOVE, adapter.channelId, adapter.channelName, position));
                } else if (itemString.equals(adapter.context.getResources().getString(R.string.channel_operation_top_menu))) {
                    DialogUtils.showCustomDialogInActivity((Activity) adapter.context, adapter.getChannelOperateDialogInfo(ChannelOperate.CO_STICK, adapter.channelId, adapter.channelName, position));
                } else if (itemString.equals(adapter.context.getResources().getString(R.string.channel_operation_untop_menu))) {
                    DialogUtils.showCustomDialogInActivity((Activity) adapter.context, adapter.getChannelOperateDialogInfo(ChannelOperate.CO_UNSTICk, adapter.channelId, adapter.channelName, position));
                }
            }
        } else {
            String channelName = null;
            int channelId = 0;
            // find the channel whose name was picked in the menu
            if (menuItems != null && !menuItems.isEmpty()) {
                // The first ChannelInfo whose name equals the picked text wins, so duplicate names
                // resolve to the earliest entry; null entries are skipped.
                for (Object object : menuItems) {
                    ChannelInfo channelInfo = (ChannelInfo) object;
                    if (channelInfo != null) {
                        if (itemString.equals(channelInfo.getChannelName())) {
                            channelId = channelInfo.getChannelId();
                            channelName = channelInfo.getChannelName();
                            break;
                        }
                    }
                }
            }
            // No match leaves channelId at 0, and no confirmation appears.
            if (channelId > 0) {
                DialogUtils.showCustomDialogInActivity((Activity) adapter.context,
                        adapter.getChannelOperateDialogInfo(ChannelOperate.CO_ADD, channelId, channelName, position));
            }
        }
        dialog.dismiss();
    }

    @Override
    public boolean configureWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the screen width less dip2px of 100; if that returns 300 on a 1080-pixel
        // screen, the width is 780.
        lp.width = ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(adapter.context, 100.0F);
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        return true;
    }

}

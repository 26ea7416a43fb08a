/*
 * Settings for the list dialog shown on a long press in PostsMsgListActivity. It sizes the dialog
 * window and sets its gravity and animation. Picking any item blocks the post fixed at
 * construction and shows loading.
 */
package com.evledor.dzb.activity;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.posts.PostsReplyManager;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class PostLongClickDialogCallback extends DialogUtils.ListDialogParams {
    final PostsMsgListActivity activity;
    private final boolean flag;
    private final int position;

    /**
     * The post id is stored in the field named position and isBlock in flag; both go unchanged to
     * blockPosts.
     */
    PostLongClickDialogCallback(PostsMsgListActivity owner, int postsId, boolean isBlock) {
        activity = owner;
        position = postsId;
        flag = isBlock;
    }

    @Override
    public final boolean configureWindow(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width minus 100 dp in pixels: on a 1080 px screen at 3x density
        // that is 1080 - 300 = 780 px.
        layoutParams.width = (ScreenUtil.getScreenWidth() - ScreenUtil.dip2px(activity, 100.0F));
        window.setAttributes(layoutParams);
        window.setGravity(17);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        return true;
    }

    @Override
    public final void onItemClick(DialogInterface dialog, int which, String item) {
        Logger.debug(PostsMsgListActivity.TAG, "getLongClickDialogInfo --- onClick --- position = " + which + " --- itemString  = " + item);
        // The chosen item index is only logged. The block uses the position and flag given at
        // construction, and the dialog closes before the loading view shows.
        PostsReplyManager.getInstance().blockPosts(position, flag);
        dialog.dismiss();
        activity.showLoading();
    }
}

/*
 * Handles the long-press action dialog for one post. Choosing an item asks PostsReplyManager to
 * set the post's blocked state, and configureWindow sizes and centers the dialog.
 */
package com.evledor.dzb.activity.rongim;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evledor.dzb.posts.PostsReplyManager;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class ItemActionDialogCallback extends DialogUtils.ListDialogParams {

    final HomeMsgListActivity activity;

    /**
     * Post index passed to blockPosts; it is not the index of the tapped dialog item.
     */
    private final int position;

    private final boolean deletable;

    ItemActionDialogCallback(HomeMsgListActivity activity, int position, boolean deletable) {
        this.activity = activity;
        this.position = position;
        this.deletable = deletable;
    }

    @Override
    public final void onItemClick(DialogInterface dialog, int which, String itemString) {
        // The values of which and itemString are only logged, and every item sends the same block
        // request.
        Logger.debug(HomeMsgListActivity.TAG, "getLongClickDialogInfo --- onClick --- position = " + which + " --- " +
                "itemString  = " + itemString);
        // Asks for the other state than the post's now (deletable: blocked now), then closes the
        // dialog, then shows the loading bar, which the block result (1033) hides.
        PostsReplyManager.getInstance().blockPosts(position, !deletable);
        dialog.dismiss();
        activity.showLoadingView();
    }

    @Override
    public final boolean configureWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width less 100 dp, and the dialog is then centered and given the
        // platform dialog animation.
        params.width = ScreenUtil.getScreenWidth() -
                ScreenUtil.dipToPx(activity.context, 100.0F);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(android.R.style.Animation_Dialog);

        return true;
    }
}

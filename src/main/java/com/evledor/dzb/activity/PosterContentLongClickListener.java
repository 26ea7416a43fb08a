/*
 * Long-pressing the post body opens a copy dialog, built by getCopyDialogInfo from the current
 * post's message text.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

/**
 * 帖子正文长按监听器。
 */
final class PosterContentLongClickListener implements View.OnLongClickListener {
    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    PosterContentLongClickListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        Logger.debug(PosterBoardDetailActivity.TAG, "onLongClick --- lc_long_posts_content ---");
        // Returning false when no post is loaded leaves the long press unconsumed, so other
        // handlers on the view may still react.
        if (activity.currentPoster != null) {
            DialogUtils.ListDialogParams dialogParams = activity.getCopyDialogInfo(activity.currentPoster.getMessage());
            DialogUtils.showListDialog(dialogParams);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}

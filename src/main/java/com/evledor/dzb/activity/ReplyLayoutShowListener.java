/*
 * A click reveals the activity's reply layout when it exists and is not yet visible. Otherwise the
 * click only logs an error, so repeated clicks change nothing.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;

/**
 * 显示回复布局监听器。
 */
final class ReplyLayoutShowListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (activity.replyLayout != null && activity.replyLayout.getVisibility() != View.VISIBLE) {
            activity.replyLayout.setVisibility(View.VISIBLE);
        } else {
            Logger.error(PosterBoardDetailActivity.TAG, "onClick --- mLlReplyLayout is already show.");
        }
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    ReplyLayoutShowListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}

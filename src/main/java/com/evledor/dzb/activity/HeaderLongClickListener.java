/*
 * Long-press handler for the post detail header that only writes a debug log and returns false, so
 * the long press is not consumed and other handling of the view goes ahead.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;

final class HeaderLongClickListener implements View.OnLongClickListener {
    final PostsDetailActivity activity;

    HeaderLongClickListener(PostsDetailActivity paramPostsDetailActivity) {
        activity = paramPostsDetailActivity;
    }

    @Override
    public final boolean onLongClick(View paramView) {
        Logger.debug(PostsDetailActivity.TAG, "onLongClick --- mHeaderView ---");
        return false;
    }
}

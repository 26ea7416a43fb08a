package com.evledor.dzb.activity;

import android.view.View;

final class LikeCountClickListener implements View.OnClickListener {
    final PostsMsgListActivity.PostsPagerAdapter holder;

    LikeCountClickListener(PostsMsgListActivity.PostsPagerAdapter paramPostsPagerAdapter) {
        holder = paramPostsPagerAdapter;
    }

    @Override
    public final void onClick(View paramView) {
        // Starts load-more on the praise list, then shows loading, as the reply-count listener
        // does.
        holder.activity.praiseListView.startLoadMore();
        holder.activity.showLoading();
    }
}

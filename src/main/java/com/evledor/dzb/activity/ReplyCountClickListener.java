package com.evledor.dzb.activity;

import android.view.View;

final class ReplyCountClickListener implements View.OnClickListener {
    final PostsMsgListActivity.PostsPagerAdapter holder;

    ReplyCountClickListener(PostsMsgListActivity.PostsPagerAdapter paramPostsPagerAdapter) {
        holder = paramPostsPagerAdapter;
    }

    @Override
    public final void onClick(View paramView) {
        // Starts load-more on the reply list, then shows loading, as the praise-count listener
        // does.
        holder.activity.replyListView.startLoadMore();
        holder.activity.showLoading();
    }
}

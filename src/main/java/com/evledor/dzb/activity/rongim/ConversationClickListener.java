package com.evledor.dzb.activity.rongim;

import android.view.View;

final class ConversationClickListener implements View.OnClickListener {
    final HomeMsgListActivity.MainPagerAdapter owner;

    ConversationClickListener(HomeMsgListActivity.MainPagerAdapter mainPagerAdapter) {
        this.owner = mainPagerAdapter;
    }

    @Override
    public final void onClick(View v) {
        // The pending list action is cancelled before the current posts message is cleared.
        owner.activity.postsListView.cancelAction();
        owner.activity.clearCurrentPostsMessage();
    }
}

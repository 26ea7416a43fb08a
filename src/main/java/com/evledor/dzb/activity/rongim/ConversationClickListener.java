package com.evledor.dzb.activity.rongim;

import android.view.View;

final class ConversationClickListener implements View.OnClickListener {
    final HomeMsgListActivity.MainPagerAdapter owner;

    ConversationClickListener(HomeMsgListActivity.MainPagerAdapter mainPagerAdapter) {
        this.owner = mainPagerAdapter;
    }

    @Override
    public final void onClick(View v) {
        // Loads the next page and shows the loading bar; the list result (1031) hides it.
        owner.activity.postsListView.startLoadMore();
        owner.activity.showLoadingView();
    }
}

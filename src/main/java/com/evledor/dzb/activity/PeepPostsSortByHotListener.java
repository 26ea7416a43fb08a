package com.evledor.dzb.activity;

import android.view.View;

final class PeepPostsSortByHotListener implements View.OnClickListener {
    final PeepPostsListActivity outer;

    PeepPostsSortByHotListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 101 selects hot order; the time listener uses 102. setSortType only restyles the
        // sort bar, so the list is then reloaded from the first page in that order.
        outer.setSortType(101);

        outer.loadData(true);
    }
}

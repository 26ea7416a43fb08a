package com.evledor.dzb.activity;

import android.view.View;

final class PeepPostsSortByTimeListener implements View.OnClickListener {
    final PeepPostsListActivity outer;

    PeepPostsSortByTimeListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 102 selects time order; the hot listener uses 101. setSortType only restyles the
        // sort bar, so the list is then reloaded from the first page in that order.
        outer.setSortType(102);

        outer.loadData(true);
    }
}

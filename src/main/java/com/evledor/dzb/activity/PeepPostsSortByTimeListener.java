package com.evledor.dzb.activity;

import android.view.View;

final class PeepPostsSortByTimeListener implements View.OnClickListener {
    final PeepPostsListActivity outer;

    PeepPostsSortByTimeListener(PeepPostsListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 102 selects time order; the hot listener uses 101. The sort bar is refreshed after the
        // value changes.
        outer.setPostsSortBy(102);

        outer.setSelectSortBar();
    }
}

package com.evledor.dzb.activity;

import android.util.Log;
import android.view.View;

/**
 * Close button of the drift bottle. After a debug log, the activity dismisses the bottle
 * (updateDriftBottle with dismiss true).
 */
final class DriftBottleCloseClickListener implements View.OnClickListener {
    final HomePostsListActivity.PostsPagerAdapter owner;

    DriftBottleCloseClickListener(HomePostsListActivity.PostsPagerAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void onClick(View view) {
        Log.d(HomePostsListActivity.TAG, "onClick --- mBtDriftBottleClose ---");
        owner.outer.updateDriftBottle(true);
    }
}

package com.evledor.dzb.activity;

import android.view.View;

/**
 * Any click reloads through posterManager.refresh, and the clicked view is ignored.
 */
final class RefreshClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        activity.posterManager.refresh();
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    RefreshClickListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}

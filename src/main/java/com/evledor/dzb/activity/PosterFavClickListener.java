package com.evledor.dzb.activity;

import android.view.View;

/**
 * Any click toggles the favourite state of the current poster through posterManager.favPoster,
 * and the clicked view is ignored.
 */
final class PosterFavClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        activity.posterManager.favPoster();
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    PosterFavClickListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}

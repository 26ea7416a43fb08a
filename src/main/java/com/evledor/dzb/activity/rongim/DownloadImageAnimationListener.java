/*
 * When the image activity's animation ends, this schedules the activity to finish 100 ms later, on
 * the handler that HandlerUtils returns for the activity's TAG. Animation start and repeat are
 * ignored.
 */
package com.evledor.dzb.activity.rongim;

import android.view.animation.Animation;

import com.evledor.dzb.util.HandlerUtils;

final class DownloadImageAnimationListener implements Animation.AnimationListener {
    final ShowDownloadImageActivity activity;

    DownloadImageAnimationListener(ShowDownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}
    @Override
    public final void onAnimationStart(Animation animation) {}

    @Override
    public final void onAnimationEnd(Animation animation) {
        // DownloadImageFinishTask reaches the activity through this listener's activity field.
        HandlerUtils.getHandler(ShowDownloadImageActivity.TAG).postDelayed(new DownloadImageFinishTask(this), 100L);
    }
}

/*
 * Makes the activity's loading view visible when run; the other runnables and callbacks here hide
 * it again with GONE.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class ShowProgressRunnable implements Runnable {
    final PrivateSettingActivity activity;

    ShowProgressRunnable(PrivateSettingActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.VISIBLE);
    }
}

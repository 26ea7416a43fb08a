/*
 * Sets the publish window's soft input mode to adjust-resize, so the layout shrinks when the
 * keyboard opens and the container height changes enough to be measured.
 */
package com.evledor.dzb.activity;

import android.view.WindowManager;

final class SoftInputModeSetter implements Runnable {
    final PublishPostsActivity activity;

    SoftInputModeSetter(PublishPostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

/*
 * Click handler that passes every click straight to PostsImageSelectorActivity.enterCropMode, with
 * no checks of its own.
 */
package com.evledor.dzb.activity.imageV2;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    final PostsImageSelectorActivity activity;

    ConfirmClickListener(PostsImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.enterCropMode();
    }
}

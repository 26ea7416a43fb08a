/*
 * On click, switches the image activity to its original image and reloads it.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

final class DownloadImageClickListener implements View.OnClickListener {
    final ShowDownloadImageActivity activity;

    DownloadImageClickListener(ShowDownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are set before loadImage is called, so the original URL and the flag are
        // already in place when it runs.
        this.activity.mLoadImageUrl = this.activity.mOriImageUrl;
        this.activity.mUseOriImage = true;
        this.activity.loadImage();
    }
}

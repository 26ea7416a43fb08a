/*
 * Click handler that swaps the shown picture's URL for its original-resolution URL and refreshes
 * the pager.
 */
package com.evledor.dzb.activity.imageV2;

import android.text.TextUtils;
import android.view.View;

final class ReplaceImageClickListener implements View.OnClickListener {
    final ShowPictureActivity activity;

    ReplaceImageClickListener(ShowPictureActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.oriPicButton.setVisibility(View.GONE);
        int indexOf = this.activity.picUrls.indexOf(this.activity.currentUrl);
        // The swap is skipped when no original URL is set or the current URL is not in the list,
        // but the adapter is still reset.
        if (!TextUtils.isEmpty(this.activity.originalUrl) && indexOf >= 0) {
            this.activity.picUrls.set(indexOf, this.activity.originalUrl);
        }
        this.activity.pagerAdapter.setData(this.activity.picUrls, this.activity.thumbnails);
    }
}

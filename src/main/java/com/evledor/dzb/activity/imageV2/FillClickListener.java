package com.evledor.dzb.activity.imageV2;

import android.view.View;

/**
 * Switches fill mode: on, the whole picture is kept (the frame no longer crops it); off, the frame
 * crops it again. Using the fill button closes its hint.
 */
final class FillClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    FillClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing while a rotate or save holds the shared flag.
        if (activity.bitmap == null || activity.bitmap.isRecycled() || CropImageActivity.flag) {
            return;
        }
        activity.fitMode = !activity.fitMode;
        activity.cropImageView.setImage(activity.fitMode, activity.bitmap, activity.cropShape, 1.0F);
        activity.dismissPopup();
    }
}

package com.evledor.dzb.activity.imageV2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

final class RotateClickListener implements View.OnClickListener {

    final HeaderImageCropperActivity activity;

    RotateClickListener(HeaderImageCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when there is no bitmap, it is recycled, or a rotate or save holds the
        // shared sBusy flag.
        if (activity.bitmap != null && !activity.bitmap.isRecycled() && !HeaderImageCropperActivity.sBusy) {
            HeaderImageCropperActivity.sBusy = true;
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Logger.debug(HeaderImageCropperActivity.TAG,
                    "startRotateImage --- mBitmap.getWidth() = " + activity.bitmap.getWidth());
            try {
                // Produces a new bitmap rotated 90° clockwise and replaces the field. The previous
                // bitmap is not recycled here.
                activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(),
                        activity.bitmap.getHeight(), matrix, true);
                activity.cropImageView.setImage(activity.circle, activity.bitmap, activity.cropShape, 1.0F);
            } catch (Throwable t) {
                t.printStackTrace();

                try {
                    CrashReport.postCatchedException(t);
                } catch (Throwable e) {
                }
            } finally {
                // Cleared on every path, so a failed rotate does not lock the rotate and save
                // buttons.
                HeaderImageCropperActivity.sBusy = false;
            }
        }
    }
}

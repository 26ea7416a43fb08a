/*
 * Click handler that turns the current image a quarter turn clockwise and gives the rotated copy
 * to the crop view. It serves one of two activities, chosen by the constructor, which sets one
 * field and leaves the other null. For HeaderImageCropperActivity the static sBusy flag guards the
 * work and is cleared in finally. CropImageActivity takes a separate path with its own static
 * flag. Failures are reported to Bugly's CrashReport and otherwise swallowed.
 */
package com.evledor.dzb.activity.imageV2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

final class RotateClickListener implements View.OnClickListener {

    final HeaderImageCropperActivity activity;
    /** Set instead of activity when the listener serves CropImageActivity. */
    final CropImageActivity cropActivity;

    RotateClickListener(HeaderImageCropperActivity activity) {
        this.activity = activity;
        this.cropActivity = null;
    }

    RotateClickListener(CropImageActivity cropActivity) {
        this.activity = null;
        this.cropActivity = cropActivity;
    }

    @Override
    public final void onClick(View view) {
        if (cropActivity != null) {
            rotateCropImage(cropActivity);
            return;
        }
        // The click is skipped when there is no bitmap, it was recycled, or sBusy is set.
        // SaveClickListener holds the same flag while saving.
        if (activity.bitmap != null && !activity.bitmap.isRecycled() && !HeaderImageCropperActivity.sBusy) {
            HeaderImageCropperActivity.sBusy = true;
            Matrix matrix = new Matrix();
            // A positive 90 rotates clockwise, and createBitmap swaps the dimensions, so 4000x3000
            // becomes 3000x4000.
            matrix.postRotate(90);
            Logger.debug(HeaderImageCropperActivity.TAG,
                    "startRotateImage --- mBitmap.getWidth() = " + activity.bitmap.getWidth());
            try {
                activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(),
                        activity.bitmap.getHeight(), matrix, true);
                activity.cropImageView.setImage(activity.circle, activity.bitmap, activity.cropShape, 1.0F);
            } catch (Throwable t) {
                t.printStackTrace();

                try {
                    // The reporter call is wrapped again so that an error inside it cannot escape
                    // the click.
                    CrashReport.postCatchedException(t);
                } catch (Throwable e) {
                }
            } finally {
                // The flag is cleared in finally so a failed rotation does not block later clicks.
                HeaderImageCropperActivity.sBusy = false;
            }
        }
    }

    /** The same 90° turn on CropImageActivity, whose busy flag is CropImageActivity.flag and whose mode is fitMode. */
    private static void rotateCropImage(CropImageActivity activity) {
        // Same guard as onClick but against CropImageActivity.flag. Unlike onClick, this path does
        // not print a failure.
        if (activity.bitmap == null || activity.bitmap.isRecycled() || CropImageActivity.flag) {
            return;
        }
        CropImageActivity.flag = true;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(),
                    activity.bitmap.getHeight(), matrix, true);
            activity.cropImageView.setImage(activity.fitMode, activity.bitmap, activity.cropShape, 1.0F);
        } catch (Throwable t) {
            try {
                CrashReport.postCatchedException(t);
            } catch (Throwable e) {
            }
        } finally {
            CropImageActivity.flag = false;
        }
    }
}

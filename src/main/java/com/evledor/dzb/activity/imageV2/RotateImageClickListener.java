/*
 * Click handler on PostsImageSelectorActivity that rotates its mBitmap a quarter turn clockwise.
 * It then shows the result in the crop view with the activity's current mode, shape and ratio. The
 * static isCropping flag stops clicks from overlapping and is cleared in finally. If createBitmap
 * throws, mBitmap keeps the old image and the error is printed and reported to CrashReport.
 */
package com.evledor.dzb.activity.imageV2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

final class RotateImageClickListener implements View.OnClickListener {

    final PostsImageSelectorActivity activity;

    RotateImageClickListener(PostsImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens for a null or recycled bitmap, or while isCropping is still set.
        if (activity.mBitmap != null && !activity.mBitmap.isRecycled() && !PostsImageSelectorActivity.isCropping) {
            PostsImageSelectorActivity.isCropping = true;
            Logger.debug(PostsImageSelectorActivity.TAG,
                    "startRotateImage --- mBitmap.getWidth() = " + activity.mBitmap.getWidth());
            try {
                Logger.debug(PostsImageSelectorActivity.TAG, "旋转");
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // The rotated copy replaces activity.mBitmap, and setImage re-lays it out with the
                // current mode, shape and scale. The old bitmap is not recycled here.
                activity.mBitmap = Bitmap.createBitmap(activity.mBitmap, 0, 0, activity.mBitmap.getWidth(),
                        activity.mBitmap.getHeight(), matrix, true);
                activity.cropImageView.setImage(activity.cropMode, activity.mBitmap, activity.cropShape, activity.cropRatio);
            } catch (Throwable t) {
                t.printStackTrace();

                try {
                    // The reporter call is wrapped so that an error inside it cannot escape the
                    // click.
                    CrashReport.postCatchedException(t);
                } catch (Throwable e) {
                }
            } finally {
                PostsImageSelectorActivity.isCropping = false;
            }
        }
    }
}

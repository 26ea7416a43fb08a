/*
 * Save button handler for HeaderImageCropperActivity. It crops the activity's bitmap through the
 * crop view, passes the result through cropToOutputSize, and writes it with
 * BitmapUtils2.saveBitmap. The path goes back as an Intent result with action inline-data and
 * extra path. The static sBusy flag, shared with RotateClickListener, blocks overlapping saves and
 * rotations while this runs. Once the handler gets past the busy check, the activity finishes
 * whether or not the save worked.
 */
package com.evledor.dzb.activity.imageV2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

final class SaveClickListener implements View.OnClickListener {

    final HeaderImageCropperActivity activity;

    SaveClickListener(HeaderImageCropperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // A click while busy returns at once and does not finish the activity.
        if (HeaderImageCropperActivity.sBusy) {
            return;
        } else {
            HeaderImageCropperActivity.sBusy = true;
        }

        Bitmap croppedBitmap = null;
        try {
            Logger.debug(HeaderImageCropperActivity.TAG, "save pic begin...");
            croppedBitmap = activity.cropImageView.cropBitmap(activity.bitmap);

            String savedPath = null;
            {
                Logger.debug(HeaderImageCropperActivity.TAG,
                        "save pic, is portriat image, real crop width=720, height=720, quality=100");
                Matrix tempMatrix = new Matrix();
                // cropToOutputSize may return a different bitmap. Whichever one it returns is
                // recycled in finally.
                croppedBitmap = HeaderImageCropperActivity.cropToOutputSize(tempMatrix, croppedBitmap);

                savedPath = BitmapUtils2.saveBitmap(croppedBitmap);
            }

            Bundle bundle = new Bundle();
            bundle.putString("path", savedPath);
            Logger.debug(HeaderImageCropperActivity.TAG, "save pic sucess : path=" + savedPath);
            // RESULT_OK is set only after saveBitmap returns, so an error thrown earlier leaves
            // the result unset.
            activity.setResult(Activity.RESULT_OK,
                    new Intent().setAction("inline-data").putExtras(bundle));
        } catch (OutOfMemoryError e) {
            Logger.error(HeaderImageCropperActivity.TAG, "save pic occur OutOfMemoryError:" + e.getMessage());
            e.printStackTrace();

            try {
                CrashReport.postCatchedException(e);
            } catch (Throwable t) {
            }
        } catch (Throwable t) {
            Logger.debug(HeaderImageCropperActivity.TAG, "save pic error : ", t);
            t.printStackTrace();

            try {
                CrashReport.postCatchedException(t);
            } catch (Throwable e) {
            }
        } finally {
            if (croppedBitmap != null) {
                // The cropped bitmap is recycled even on success, since only the saved file path
                // is passed on.
                croppedBitmap.recycle();
            }
            HeaderImageCropperActivity.sBusy = false;
        }
        activity.finish();
    }
}

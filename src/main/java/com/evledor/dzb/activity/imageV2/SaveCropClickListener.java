/*
 * Click handler for the crop screen's confirm button, working as a two-step switch on the
 * activity's cropMode flag. Outside crop mode, a tap crops the bitmap, stores it as mBitmap, turns
 * crop mode on and relabels the bottom buttons. In crop mode, a tap crops again, shrinks the
 * result to maxUploadSize on its longer side if needed, saves it with BitmapUtils2, returns the
 * path and finishes. A static isCropping flag drops taps that arrive while one is still being
 * handled.
 */
package com.evledor.dzb.activity.imageV2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

final class SaveCropClickListener implements View.OnClickListener {
    final PostsImageSelectorActivity activity;

    SaveCropClickListener(PostsImageSelectorActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Bitmap resultBmp = null;
        // isCropping is static, so every instance of the activity shares it; every error is
        // caught, so the reset at the end of both branches is always reached.
        if (!PostsImageSelectorActivity.isCropping) {
            PostsImageSelectorActivity.isCropping = true;
            if (this.activity.cropMode) {
                try {
                    Logger.log(PostsImageSelectorActivity.TAG, "save pic begin...");
                    resultBmp = this.activity.cropImageView.cropBitmap(this.activity.mBitmap);
                    int destQuality = 100;
                    float cropWidth = (float) resultBmp.getWidth();
                    float cropHeight = (float) resultBmp.getHeight();
                    float ratio = cropWidth / cropHeight;
                    Logger.log(PostsImageSelectorActivity.TAG, "save pic, preview crop result width=" + cropWidth + ", height=" + cropHeight + ", quality=" + 100);
                    if (Math.max(resultBmp.getWidth(), resultBmp.getHeight()) > PostsImageSelectorActivity.maxUploadSize) {
                        // The longer side becomes maxUploadSize and the other side follows the
                        // ratio, so a 4000x3000 crop (ratio 1.333) with limit L becomes L wide and
                        // L/1.333 = 0.75L high.
                        if (resultBmp.getWidth() > resultBmp.getHeight()) {
                            cropWidth = PostsImageSelectorActivity.maxUploadSize;
                            cropHeight = cropWidth / ratio;
                        } else {
                            cropHeight = PostsImageSelectorActivity.maxUploadSize;
                            cropWidth = cropHeight * ratio;
                        }
                        if (cropWidth * cropHeight > PostsImageSelectorActivity.minPictureSize) {
                            // Quality falls in proportion to how far the scaled area exceeds
                            // minPictureSize, so an area twice minPictureSize gives 100 * 0.5 =
                            // 50; the cast to int truncates.
                            destQuality = (int) (((float) destQuality) * (PostsImageSelectorActivity.minPictureSize / (cropWidth * cropHeight)));
                        }
                        Logger.log(PostsImageSelectorActivity.TAG, "save pic, is posts image, real crop width=" + cropWidth + ", height=" + cropHeight + ", quality=" + destQuality);
                        resultBmp = PostsImageSelectorActivity.scaleAndCrop(new Matrix(), resultBmp, (int) cropWidth, (int) cropHeight);
                    }
                    // The saved file uses the possibly scaled bitmap and the computed quality, and
                    // the returned path is what the caller receives.
                    String path = BitmapUtils2.saveBitmapWithKey(resultBmp, this.activity.filePath, destQuality);
                    Bundle extras = new Bundle();
                    extras.putString("path", path);
                    Logger.log(PostsImageSelectorActivity.TAG, "save pic sucess : path=" + path);
                    // -1 is Activity.RESULT_OK; the result is set only when saving succeeds, since
                    // both catch blocks skip this line.
                    this.activity.setResult(-1, new Intent().setAction("inline-data").putExtras(extras));
                } catch (OutOfMemoryError e) {
                    Logger.e(PostsImageSelectorActivity.TAG, "save pic occur OutOfMemoryError:" + e.getMessage());
                    e.printStackTrace();
                    try {
                        CrashReport.postCatchedException(e);
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable e) {
                    Logger.log(PostsImageSelectorActivity.TAG, "save pic error : ", e);
                    e.printStackTrace();
                    try {
                        CrashReport.postCatchedException(e);
                    } catch (Throwable ignored) {
                    }
                } finally {
                    // Runs on success and on failure, so the final bitmap is released and the
                    // screen closes after every save attempt.
                    if (resultBmp != null) {
                        resultBmp.recycle();
                    }
                    this.activity.finish();
                }
            } else {
                try {
                    Logger.log(PostsImageSelectorActivity.TAG, "完成裁剪图模式");
                    // cropMode is set before setImage so the view is rebuilt in crop mode with the
                    // just-cropped bitmap; the next tap then takes the save branch.
                    this.activity.cropMode = true;
                    this.activity.mBitmap = this.activity.cropImageView.cropBitmap(this.activity.mBitmap);
                    this.activity.cropImageView.setImage(this.activity.cropMode, this.activity.mBitmap, this.activity.cropShape, this.activity.cropRatio);
                    this.activity.setBottomBarVisibility(true, true);
                    this.activity.cancelButton.setText(this.activity.context.getString(R.string.cancel));
                    this.activity.selectButton.setText(this.activity.context.getString(R.string.selected));
                    this.activity.cancelButton.setCompoundDrawables(null, null, null, null);
                    this.activity.selectButton.setCompoundDrawables(null, null, null, null);
                } catch (OutOfMemoryError e) {
                    Logger.e(PostsImageSelectorActivity.TAG, "crop pic occur OutOfMemoryError:" + e.getMessage());
                    e.printStackTrace();
                    try {
                        CrashReport.postCatchedException(e);
                    } catch (Throwable ignored) {
                    }
                } catch (Throwable error) {
                    Logger.log(PostsImageSelectorActivity.TAG, "crop pic error : ", error);
                    error.printStackTrace();
                    try {
                        CrashReport.postCatchedException(error);
                    } catch (Throwable ignored) {
                    }
                }
            }
            PostsImageSelectorActivity.isCropping = false;
        }
    }
}

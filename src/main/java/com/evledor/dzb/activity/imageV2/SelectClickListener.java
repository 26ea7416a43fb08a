package com.evledor.dzb.activity.imageV2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import com.evledor.dzb.image2.PictureChooser.PictureType;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.Logger;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crops the shown picture, saves it and hands its path back to the caller in the "path" extra, as
 * the head cropper's SaveClickListener does; a head picture becomes a MAX_SIZE square. The screen
 * closes whether or not the save worked (no result on failure).
 */
final class SelectClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    SelectClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (CropImageActivity.flag) {
            return;
        }
        CropImageActivity.flag = true;
        Bitmap cropped = null;
        try {
            cropped = activity.cropImageView.cropBitmap(activity.bitmap);
            if (activity.pictureType == PictureType.UserHeadPic) {
                // In fill mode the crop is the shown bitmap itself, which onDestroy recycles.
                cropped = CropImageActivity.scaleAndCropBitmap(new Matrix(), cropped, CropImageActivity.MAX_SIZE,
                        CropImageActivity.MAX_SIZE, cropped != activity.bitmap);
            }
            String path = BitmapUtils2.saveBitmapWithKey(cropped, activity.filePath, CropImageActivity.DEFAULT_QUALITY);
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            Logger.d(CropImageActivity.logTag, "save pic sucess : path=" + path);
            activity.setResult(Activity.RESULT_OK, new Intent().setAction("inline-data").putExtras(bundle));
        } catch (Throwable t) {
            Logger.e(CropImageActivity.logTag, "save pic error : " + t.getMessage());
            try {
                CrashReport.postCatchedException(t);
            } catch (Throwable e) {
            }
        } finally {
            if (cropped != null && cropped != activity.bitmap) {
                cropped.recycle();
            }
            CropImageActivity.flag = false;
        }
        activity.finish();
    }
}

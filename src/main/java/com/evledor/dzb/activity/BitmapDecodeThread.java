/*
 * Decodes a picture chosen in SubmitPosterActivity on a worker thread, scales it, and hands it
 * back. The result is written to the activity's mCoverImageBitmap, and then message 1026 carrying
 * the path is sent to mHandler, which PosterHandler turns into showBackgroundPreview. The field is
 * set before the message so the preview sees the new bitmap. A failed decode ends the thread with
 * no message.
 */
package com.evledor.dzb.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;

import com.evledor.dzb.image2.PictureChooser;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class BitmapDecodeThread extends Thread {
   final SubmitPosterActivity activity;
   private final String path;

   BitmapDecodeThread(SubmitPosterActivity showPosterActivity, String str) {
       this.activity = showPosterActivity;
       this.path = str;
   }

   @Override
   public final void run() {
       Bitmap originalBitmap;
       Logger.debug(SubmitPosterActivity.TAG, "onActivityResult: Thread start decode Bitmap");
       long startTime = System.currentTimeMillis();
       PictureChooser picturePicker = this.activity.mPicturePicker;
       Bitmap decodedBitmap = PictureChooser.loadBitmapFromPath(this.path);
       if (decodedBitmap == null) {
           Logger.error(SubmitPosterActivity.TAG, "showBackgroundPreview: mBackgroundBitmap is null!");
           return;
       }
       Logger.debug(SubmitPosterActivity.TAG, "onActivityResult: Thread time2 = " + (System.currentTimeMillis() - startTime));
       startTime = System.currentTimeMillis();
       // scale the longer side down to the shorter screen side
       int scaleLength = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
       int bitmapSize = Math.max(decodedBitmap.getWidth(), decodedBitmap.getHeight());
       // For a 1080x1920 screen and a 3000x2000 bitmap: scaleLength is 1080, bitmapSize is 3000,
       // and the factor is 0.36, giving 1080x720. A bitmap smaller than the screen's short side
       // gets a factor above 1 and is enlarged.
       float scaleFactor = ((float) scaleLength) / ((float) bitmapSize);
       Matrix matrix = new Matrix();
       matrix.postScale(scaleFactor, scaleFactor);
       try {
           originalBitmap = Bitmap.createBitmap(decodedBitmap, 0, 0, decodedBitmap.getWidth(), decodedBitmap.getHeight(), matrix, true);
       } catch (Throwable e) {
           e.printStackTrace();
           originalBitmap = decodedBitmap;
       }
       Logger.debug(SubmitPosterActivity.TAG, "onActivityResult: Thread time3 = " + (System.currentTimeMillis() - startTime));
       Logger.debug(SubmitPosterActivity.TAG, "showBackgroundPreview: maxBitmapSize = " + bitmapSize + " radio = " + scaleFactor);
       this.activity.mCoverImageBitmap = originalBitmap;
       // Without a handler the bitmap is still stored, but no preview is triggered.
       if (this.activity.mHandler != null) {
           Message message = new Message();
           message.what = 1026;
           message.obj = this.path;
           this.activity.mHandler.sendMessage(message);
       }
   }
}

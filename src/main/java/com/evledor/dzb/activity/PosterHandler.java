/*
 * Main-thread dispatcher for SubmitPosterActivity messages sent by PosterUploadListener and
 * BitmapDecodeThread. Code 1024 calls updateLoadView with false and the string in obj, code 1025
 * calls it with true and null, and code 1026 shows the preview for the path in obj. Other codes
 * are ignored.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

final class PosterHandler extends Handler {
   final SubmitPosterActivity activity;

   PosterHandler(SubmitPosterActivity submitPosterActivity) {
       this.activity = submitPosterActivity;
   }

   @Override
   public final void handleMessage(Message msg) {
       switch (msg.what) {
           case 1024:
               this.activity.updateLoadView(false, (String) msg.obj);
               break;
           case 1025:
               this.activity.updateLoadView(true, null);
               break;
           case 1026:
               // A null or non-String obj skips the preview silently.
               if (msg.obj != null && (msg.obj instanceof String)) {
                   String imagePath = (String) msg.obj;
                   this.activity.showBackgroundPreview(imagePath);
               }
               break;
           default:
               break;
       }
       super.handleMessage(msg);
   }
}

package com.evledor.dzb.activity.imageV2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * The crop screen's handler: MSG_SHOW_POPUP shows the fill hint over the fill button. The screen is
 * held weakly, so a message still queued when it closes does nothing.
 */
final class CropImageHandler extends Handler {

    private final WeakReference<CropImageActivity> activityRef;

    CropImageHandler(CropImageActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<CropImageActivity>(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        CropImageActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing() && msg.what == CropImageActivity.MSG_SHOW_POPUP) {
            activity.showPopup();
        }
    }
}

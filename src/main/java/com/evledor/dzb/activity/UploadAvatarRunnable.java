/*
 * Ends an avatar update on the activity. It hides the loading view and, when shouldUpload is true,
 * shows the activity's avatarBitmap cropped to a circle in the head view.
 */
package com.evledor.dzb.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.util.BitmapUtils2;

final class UploadAvatarRunnable implements Runnable {
    final PrivateSettingActivity activity;
    private final boolean shouldUpload;

    UploadAvatarRunnable(PrivateSettingActivity _activity, boolean _shouldUpload) {
        this.activity = _activity;
        this.shouldUpload = _shouldUpload;
    }

    @Override
    public final void run() {
        activity.loadingView.setVisibility(View.GONE);
        if (shouldUpload) {
            // The recycled check is needed because a recycled Bitmap can no longer be drawn or
            // copied. The value of GND_UNKNOW is passed as the gender.
            if (activity.avatarBitmap != null && !activity.avatarBitmap.isRecycled()) {
                Bitmap circleBitmap = BitmapUtils2.toCircle(activity.avatarBitmap);
                activity.headView.setHeadBitmap(circleBitmap, GENDER.GND_UNKNOW.getValue());
            }
        }
    }
}

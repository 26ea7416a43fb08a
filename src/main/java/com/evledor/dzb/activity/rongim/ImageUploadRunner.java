/*
 * Starts the activity's inner UploadTask with the activity's imageUri, read at the time run
 * executes, as its single argument.
 */
package com.evledor.dzb.activity.rongim;

import android.net.Uri;

final class ImageUploadRunner implements Runnable {

    final PublishShowImageActivity activity;

    ImageUploadRunner(PublishShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.new UploadTask().execute(new Uri[] { activity.imageUri });
    }
}

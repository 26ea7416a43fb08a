/*
 * Runs on the main thread when the nine-picture limit stops adding picks; it refreshes the picture
 * grid, then shows the limit message with 9 as its argument.
 */
package com.evledor.dzb.activity;

import com.evledor.app.R;
import com.evledor.dzb.util.ToastUtil;

final class MaxPhotosReachedNotifier implements Runnable {
    final PickedImageProcessor processor;

    MaxPhotosReachedNotifier(PickedImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        processor.activity.refreshPictures();
        ToastUtil.showMessage(this.processor.activity.context.getString(R.string.album_photo_over_max_msg, Integer.valueOf(9)));
    }
}

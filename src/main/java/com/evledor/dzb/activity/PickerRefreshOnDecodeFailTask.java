/*
 * Main-thread task that redraws the publish screen's pictures after the image processor stops on a
 * bitmap decode failure.
 */
package com.evledor.dzb.activity;

final class PickerRefreshOnDecodeFailTask implements Runnable {
    final PickedImageProcessor processor;

    PickerRefreshOnDecodeFailTask(PickedImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        processor.activity.refreshPictures();
    }
}

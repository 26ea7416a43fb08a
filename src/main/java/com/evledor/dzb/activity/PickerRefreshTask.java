/*
 * Main-thread task that redraws the publish screen's pictures when the picker returns no path
 * string.
 */
package com.evledor.dzb.activity;

final class PickerRefreshTask implements Runnable {
    final PickedImageProcessor processor;

    PickerRefreshTask(PickedImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        processor.activity.refreshPictures();
    }
}

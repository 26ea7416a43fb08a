/*
 * Main-thread task that redraws the publish screen's pictures when splitting the picker result
 * yields no paths.
 */
package com.evledor.dzb.activity;

final class PickerRefreshOnEmptyPathsTask implements Runnable {
    final PickedImageProcessor processor;

    PickerRefreshOnEmptyPathsTask(PickedImageProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        this.processor.activity.refreshPictures();
    }
}

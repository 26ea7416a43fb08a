/*
 * Main-thread task that redraws the publish screen's pictures after the image processor has
 * handled every picked path.
 */
package com.evledor.dzb.activity;

final class PickerRefreshOnDoneTask implements Runnable {
    final PickedImageProcessor processor;

    PickerRefreshOnDoneTask(PickedImageProcessor processor) {
        this.processor = processor;
    }
    @Override
    public final void run() {
        processor.activity.refreshPictures();
    }
}

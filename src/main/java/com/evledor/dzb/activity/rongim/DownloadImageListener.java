/*
 * Turns the outcomes of a thumbnail request into messages on the image activity's handler. A
 * usable bitmap sends 10009 with the request. An empty or recycled result, a cancel or a failure
 * sends 10010. The start of a request is ignored.
 */
package com.evledor.dzb.activity.rongim;

import com.evledor.dzb.thumbnail.RequestListener;
import com.evledor.dzb.thumbnail.ThumbnailRequests;

final class DownloadImageListener implements RequestListener {
    final ShowDownloadImageActivity activity;

    DownloadImageListener(ShowDownloadImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestStarted(ThumbnailRequests.ThumbnailRequest request) {
    }

    @Override
    public final void onRequestCompleted(ThumbnailRequests.ThumbnailRequest request) {
        // A recycled bitmap can no longer be drawn, so it takes the same path as a missing one.
        if (request != null && request.bitmap != null && !request.bitmap.isRecycled()) {
            // sendToTarget queues the message on the handler's thread, so the activity handles the
            // request there and not on the thread that called this listener.
            this.activity.handler.obtainMessage(10009, request).sendToTarget();
        } else {
            this.activity.handler.obtainMessage(10010, request).sendToTarget();
        }
    }

    @Override
    public final void onRequestCancelled(ThumbnailRequests.ThumbnailRequest request) {
        this.activity.handler.obtainMessage(10010, request).sendToTarget();
    }

    @Override
    public final void onRequestFailed(ThumbnailRequests.ThumbnailRequest request) {
        this.activity.handler.obtainMessage(10010, request).sendToTarget();
    }
}

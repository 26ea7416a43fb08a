/*
 * Runnable posted by postMessage to the main thread: it runs the message's handler, or calls flush
 * when there is none, and then drains the queue's pending list.
 */
package com.evledor.dzb.component.message;

final class MessageTask implements Runnable {
    final BaseMessageQueue queue;
    private final InvalidateMessage message;

    MessageTask(BaseMessageQueue baseMessageQueue,InvalidateMessage message) {
        this.queue = baseMessageQueue;
        this.message = message;
    }

    @Override
    public final void run() {
        if (message.handler != null) {
            message.handler.handle(message);
        } else {
            queue.flush();
        }
        // Draining relies on dispatchPending's own isReady check, so messages stay pending if the
        // queue is no longer ready by the time this runs.
        queue.dispatchPending();
    }
}

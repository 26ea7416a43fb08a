/*
 * Runnable posted by postWhat to the main thread: when run, it drains the queue's pending list if
 * the queue is ready, and otherwise adds a new message with the given what code to that shared
 * list.
 */
package com.evledor.dzb.component.message;

final class IntMessageTask implements Runnable {
    private final int what;
    final BaseMessageQueue queue;

    IntMessageTask(BaseMessageQueue baseMessageQueue, int what) {
        queue = baseMessageQueue;
        this.what = what;
    }

    @Override
    public final void run() {
        InvalidateMessage message = new InvalidateMessage(what);
        if (queue.isReady()) {
            queue.flush();
            queue.dispatchPending();
            return;
        } else {
            BaseMessageQueue.pending.add(message);
            return;
        }
    }
}

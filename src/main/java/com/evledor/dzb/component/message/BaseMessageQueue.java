/*
 * Provides a MessageSink that delivers InvalidateMessage objects to their handlers when a subclass
 * reports isReady, and otherwise parks them in a list that is static and so shared by every queue
 * instance. Each ready delivery also drains that list in order through dispatchPending, which
 * stops as soon as isReady turns false. The post variants hand work to the main thread through
 * HandlerUtils.
 */
package com.evledor.dzb.component.message;

import com.evledor.dzb.util.HandlerUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseMessageQueue implements MessageSink {
    public static volatile boolean enabled = true;
    /**
     * Synchronized LinkedList shared across all subclasses; removal from the head keeps first-in,
     * first-out order.
     */
    static List<InvalidateMessage> pending = Collections.synchronizedList(new LinkedList<InvalidateMessage>());

    @Override
    public final synchronized void enqueueWhat(int what) {
        InvalidateMessage message = new InvalidateMessage(what);
        if (isReady()) {
            dispatchPending();
        } else {
            pending.add(message);
        }
    }

    private static void clearPending() {
        pending.clear();
    }

    @Override
    public final synchronized void postWhat(int what) {
        HandlerUtils.getMainHandler().post(new IntMessageTask(this, what));
    }

    @Override
    public final synchronized void enqueue(InvalidateMessage message) {
        if (message == null) {
            return;
        }
        if (isReady()) {
            // A message without a handler is dropped when the queue is ready, but the pending list
            // is still drained after it.
            if (message.handler != null) {
                message.handler.handle(message);
            }
            dispatchPending();
        } else {
            pending.add(message);
        }
    }

    @Override
    public final synchronized void postMessage(
            InvalidateMessage message) {
        if (message == null) {
            return;
        }
        if (isReady()) {
            HandlerUtils.getMainHandler().post(
                    new MessageTask(this, message));
        } else {
            pending.add(message);
        }
    }

    @Override
    public final void flush() {
    }

    protected abstract boolean isReady();

    protected final void dispatchPending() {
        // Returns early on an empty list or a queue that is not ready.
        if (pending.size() == 0) {
            return;
        }
        if (!isReady()) {
            return;
        }
        InvalidateMessage message = pollPending();
        while (message != null) {
            if (message.handler != null) {
                message.handler.handle(message);
            }
            // isReady is checked again after every handler, so a queue that stops being ready
            // mid-drain leaves the remaining messages pending.
            message = isReady() ? pollPending() : null;
        }
    }

    private static InvalidateMessage pollPending() {
        // Locks the list itself so the empty check and the removal happen as one step against
        // other threads.
        synchronized (pending) {
            return pending.isEmpty() ? null : pending.remove(0);
        }
    }
}

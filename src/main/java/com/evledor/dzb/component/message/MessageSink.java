/*
 * Declares the delivery operations that BaseMessageQueue implements: enqueueing or posting either
 * a bare what code or a full InvalidateMessage, plus flush.
 */
package com.evledor.dzb.component.message;

public interface MessageSink {
    public void enqueueWhat(int what);

    public void postWhat(int what);

    public void enqueue(InvalidateMessage message);

    public void postMessage(InvalidateMessage message);

    public void flush();
}

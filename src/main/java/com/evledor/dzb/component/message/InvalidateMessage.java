/*
 * Carries a what code, two integer arguments, an arbitrary params object and an optional
 * MessageHandler through the message queues; dispatchPending skips the handler call for a message
 * whose handler is null.
 */
package com.evledor.dzb.component.message;

public final class InvalidateMessage {
    public int arg1;
    public int arg2;
    public MessageHandler handler;
    public Object params;
    public int what;

    public InvalidateMessage(int what) {
        this.what = what;
        this.params = null;
        this.handler = null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ViewInvalidateMessage{what=").append(this.what)
                .append(", arg1=").append(this.arg1)
                .append(", arg2=").append(this.arg2)
                .append(", params=").append(this.params)
                .append("}");

        return stringBuilder.toString();
    }
}

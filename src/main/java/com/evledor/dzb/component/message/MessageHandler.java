/*
 * Base handler whose handle method does nothing unless a subclass overrides it.
 */
package com.evledor.dzb.component.message;

public class MessageHandler {
    public void handle(InvalidateMessage message) {
    }
}

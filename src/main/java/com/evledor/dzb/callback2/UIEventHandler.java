/*
 * Receives an Android Message to act on; MainGuestActivity implements it and reacts when what is
 * 1079.
 */
package com.evledor.dzb.callback2;

import android.os.Message;

public interface UIEventHandler {
    void handleUIEvent(Message msg);
}

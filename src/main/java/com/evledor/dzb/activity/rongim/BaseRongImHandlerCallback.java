/*
 * Forwards each Message from a Handler to the fragment's dispatchMessage.
 */
package com.evledor.dzb.activity.rongim;

import android.os.Handler;
import android.os.Message;

final class BaseRongImHandlerCallback implements Handler.Callback {
    final BaseRongImFragment fragment;

    BaseRongImHandlerCallback(BaseRongImFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean handleMessage(Message message) {
        this.fragment.dispatchMessage(message);
        // Returning false lets the Handler still run its own handleMessage after the fragment has
        // seen the message.
        return false;
    }
}

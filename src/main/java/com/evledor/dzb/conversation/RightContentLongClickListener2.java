/*
 * Passes a long press on the sent bubble to the provider's listener, if any, via
 * onMessageLongClick. Returning true marks the event consumed whether or not a listener exists.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class RightContentLongClickListener2 implements View.OnLongClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;

    RightContentLongClickListener2(ImageTextProvider _this, UIMessage _v) {
        provider = _this;
        this.message = _v;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (provider.listener != null) {
            provider.listener.onMessageLongClick(message);
        }
        return true;
    }

}

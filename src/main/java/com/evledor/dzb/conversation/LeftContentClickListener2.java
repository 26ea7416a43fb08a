/*
 * Forwards a tap on a received message bubble. interceptClick on the provider decides first; only
 * when it returns false is the provider's listener, if set, sent onMessageClick with a null second
 * argument.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class LeftContentClickListener2 implements View.OnClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;

    LeftContentClickListener2(ImageTextProvider _this, UIMessage _v) {
        provider = _this;
        this.message = _v;
    }

    @Override
    public final void onClick(View v) {
        if (!provider.interceptClick(message)) {
            if (provider.listener != null) {
                provider.listener.onMessageClick(message, null);
            }
        }
    }

}

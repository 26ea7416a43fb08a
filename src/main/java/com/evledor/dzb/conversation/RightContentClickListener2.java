package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class RightContentClickListener2 implements View.OnClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;

    RightContentClickListener2(ImageTextProvider _this, UIMessage _v) {
        provider = _this;
        this.message = _v;
    }

    @Override
    public final void onClick(View v) {
        // The provider handles the click first. The outer listener is told only when
        // interceptClick returns false and a listener is set.
        if (!provider.interceptClick(message)) {
            if (provider.listener != null) {
                provider.listener.onMessageClick(message, null);
            }
        }
    }

}

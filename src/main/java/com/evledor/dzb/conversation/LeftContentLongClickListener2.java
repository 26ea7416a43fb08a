/*
 * Reports a long press on a received bubble to the provider's listener when one is set. It returns
 * true either way, so the press counts as handled and no click follows.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class LeftContentLongClickListener2 implements View.OnLongClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;

    LeftContentLongClickListener2(ImageTextProvider _this, UIMessage _v) {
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

/*
 * Reports a long press on a sent bubble through onMessageLongClick when the provider has a
 * listener. It returns true in every case, so the press is consumed and no click follows.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class RightBubbleLongClickListener implements View.OnLongClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;

    RightBubbleLongClickListener(ImageTextProvider _this, UIMessage _v) {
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

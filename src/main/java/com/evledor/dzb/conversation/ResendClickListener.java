/*
 * Sends the bound message and the list position captured at bind time to the provider's listener
 * through onResendClick, and does nothing when no listener is set.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class ResendClickListener implements View.OnClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;
    private final int position;

    ResendClickListener(ImageTextProvider _this, UIMessage _v, int _pos) {
        provider = _this;
        this.message = _v;
        this.position = _pos;
    }

    @Override
    public final void onClick(View v) {
        if (provider.listener != null) {
            provider.listener.onResendClick(message, position);
        }
    }

}

/*
 * Handles a tap on the other party's avatar. handlePortraitClick runs first with false;
 * showUserInfo is then called only when the message already carries user info, and nothing is
 * looked up here.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

final class OtherAvatarClickListener implements View.OnClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;

    OtherAvatarClickListener(ImageTextProvider _this, UIMessage _v) {
        provider = _this;
        this.message = _v;
    }

    @Override
    public final void onClick(View v) {
        provider.handlePortraitClick(false, message);

        if (message.getUserInfo() != null) {
            provider.showUserInfo(message, message.getUserInfo()); // 不主动拉取到
        }
    }
}

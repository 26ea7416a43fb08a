/*
 * Handles a tap on the user's own avatar. handlePortraitClick runs with true, then showUserInfo
 * gets the current user's info from the RongIMClient held by RCloudContext, not the info stored on
 * the message.
 */
package com.evledor.dzb.conversation;

import android.view.View;

import com.evledor.dzb.model.rongim.UIMessage;

import io.rong.imkit.RCloudContext;

final class SelfAvatarClickListener implements View.OnClickListener {
    final ImageTextProvider provider;
    private final UIMessage message;

    SelfAvatarClickListener(ImageTextProvider _this, UIMessage _v) {
        provider = _this;
        this.message = _v;
    }

    @Override
    public final void onClick(View v) {
        provider.handlePortraitClick(true, message);

        provider.showUserInfo(message, RCloudContext.getInstance().getRongIMClient().getCurrentUserInfo());
    }
}

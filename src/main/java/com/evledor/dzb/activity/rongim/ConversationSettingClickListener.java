/*
 * On click, opens the IM conversation settings screen for the fragment's conversation type and
 * target id.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

import io.rong.imkit.RongIM;

final class ConversationSettingClickListener implements View.OnClickListener {
    final ConversationFragment fragment;

    ConversationSettingClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The click does nothing when RongIM is not initialised or the fragment is detached from
        // its activity.
        if (RongIM.getInstance() != null && this.fragment.getActivity() != null) {
            RongIM.getInstance().startConversationSetting(this.fragment.getActivity(), this.fragment.conversation.getConversationType(), this.fragment.conversation.getTargetId());
        }
    }
}

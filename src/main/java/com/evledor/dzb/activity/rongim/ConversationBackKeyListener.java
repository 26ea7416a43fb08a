/*
 * Handles the back key in a conversation fragment. If the message bar's panel is open, it closes
 * that panel first. Otherwise it finishes the host activity, and shows a restart toast first when
 * the IM context, the database helper or the IM client is missing.
 */
package com.evledor.dzb.activity.rongim;

import android.view.KeyEvent;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.ToastUtil;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.data.DBHelper;

final class ConversationBackKeyListener implements View.OnKeyListener {
    final ConversationFragment fragment;

    ConversationBackKeyListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // 4 is KeyEvent.KEYCODE_BACK and 0 is ACTION_DOWN, so the release of the key is ignored.
        if (keyCode == 4 && event.getAction() == 0) {
            if (this.fragment.messageBar.isPanelShown()) {
                this.fragment.messageBar.hidePanel();
                this.fragment.messageBar.resetInputState();
                // Only closing the panel consumes the event. Both finish branches return false, so
                // the event still travels on.
                handled = true;
            } else if ((RCloudContext.getInstance() == null || DBHelper.getInstance() == null || RCloudContext.getInstance().getRongIMClient() == null) && this.fragment.getActivity() != null) {
                ToastUtil.show(this.fragment.getActivity().getString(R.string.re_start_app));
                this.fragment.getActivity().finish();
            } else if (this.fragment.getActivity() != null) {
                this.fragment.getActivity().finish();
            }
        }
        return handled;
    }
}

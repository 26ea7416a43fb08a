/*
 * Runnable that makes the conversation fragment's block banner visible, fills it with one of four
 * strings from the fragment's context and repeats the same text as a toast. It reads the
 * fragment's blackStatus, blockState, blackStatusView and context fields directly.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.ToastUtil;

/**
 * Shows the block banner, with text chosen by blackStatus first and blockState second.
 */
final class BlackStatusRunnable implements Runnable {
    final ConversationFragment fragment;

    BlackStatusRunnable(final ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.blackStatusView.setVisibility(View.VISIBLE);
        if (this.fragment.blackStatus == 1) {
            this.fragment.blackStatusView.setText(this.fragment.context.getString(R.string.im_has_black_status));
        } else if (this.fragment.blackStatus == 2) {
            this.fragment.blackStatusView.setText(this.fragment.context.getString(R.string.im_has_black_all_status));
        } else if (this.fragment.blockState == 2) {
            this.fragment.blackStatusView.setText(this.fragment.context.getString(R.string.im_send_black_status_avoid_disturb));
        } else {
            this.fragment.blackStatusView.setText(this.fragment.context.getString(R.string.im_send_black_status));
        }
        ToastUtil.showToast(this.fragment.blackStatusView.getText().toString());
    }
}

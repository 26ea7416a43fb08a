/*
 * Updates a ConversationFragment's connection banner from an integer state. State 0 hides the
 * banner, while -1, 1, 6 and -9 each load a prompt string through RongIM Res and then show it.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

import io.rong.imkit.Res;

final class ConnectionStateTask implements Runnable {
    final ConversationFragment fragment;
    private final int state;

    ConnectionStateTask(ConversationFragment o, int i) {
        fragment = o;
        state = i;
    }

    public final void run() {
        // A state not listed here matches no case, so the banner keeps its current text and
        // visibility. In each showing case, setText runs before setVisibility, so the text is in
        // place before the banner appears.
        switch (state) {
            case -1:
                fragment.connectStateView.setText(Res.getInstance(fragment.getActivity()).string("conntect_state_prompt_unknow_error"));
                fragment.connectStateView.setVisibility(View.VISIBLE);
                break;
            case 0:
                fragment.connectStateView.setVisibility(View.GONE);
                break;
            case 1:
                fragment.connectStateView.setText(Res.getInstance(fragment.getActivity()).string("conntect_state_prompt_network_unavailable"));
                fragment.connectStateView.setVisibility(View.VISIBLE);
                break;
            case 6:
                fragment.connectStateView.setText(Res.getInstance(fragment.getActivity()).string("conntect_state_prompt_other_device_login"));
                fragment.connectStateView.setVisibility(View.VISIBLE);
                break;
            case -9:
                fragment.connectStateView.setText(Res.getInstance(fragment.getActivity()).string("conntect_state_prompt_disconnect"));
                fragment.connectStateView.setVisibility(View.VISIBLE);
                break;
        }
    }
}

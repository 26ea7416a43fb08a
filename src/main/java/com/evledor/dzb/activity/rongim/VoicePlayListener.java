/*
 * Reacts to voice playback events of the conversation fragment: start and stop redraw the message
 * list through its adapter, cover changes show or hide the fragment's mToggle view, and stop also
 * hides mToggle.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

import io.rong.imkit.common.IVoiceHandler;

final class VoicePlayListener implements IVoiceHandler.OnPlayListener {
    final ConversationFragment fragment;

    VoicePlayListener(final ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlay() {
        this.fragment.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCover(final boolean coverState) {
        // Visibility is changed only when it differs from the wanted state; the early returns have
        // no further effect.
        if (coverState) {
            if (this.fragment.mToggle.getVisibility() == View.GONE) {
                this.fragment.mToggle.setVisibility(View.VISIBLE);
                return;
            }
        } else if (this.fragment.mToggle.getVisibility() == View.VISIBLE) {
            this.fragment.mToggle.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public final void onStop() {
        this.fragment.messageAdapter.notifyDataSetChanged();
        if (this.fragment.mToggle.getVisibility() == View.VISIBLE) {
            this.fragment.mToggle.setVisibility(View.GONE);
        }
    }
}

/*
 * Connects voice recording events to the conversation fragment. A finished recording hides the
 * toggle and is sent as a voice message, using the last length from the cover view. Each onRec
 * refreshes the message list. Cover changes set the toggle's visibility.
 */
package com.evledor.dzb.activity.rongim;

import android.net.Uri;
import android.view.View;

import io.rong.imkit.common.IVoiceHandler;

final class VoiceRecListener implements IVoiceHandler.OnRecListener {
    final ConversationFragment fragment;

    VoiceRecListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(Uri uri) {
        // 0 is View.VISIBLE, so only a visible toggle is hidden; one that is already invisible or
        // gone is left alone.
        if (this.fragment.mToggle.getVisibility() == 0) {
            this.fragment.mToggle.setVisibility(View.GONE);
        }

        // The length is read from voiceCoverView at send time, after the recording has completed.
        this.fragment.sendVoiceMessage(uri, this.fragment.voiceCoverView.getLastVoiceLength());
    }

    @Override
    public final void onRec() {
        if (this.fragment.messageAdapter != null) {
            // onRec only redraws the list; it sends nothing.
            this.fragment.messageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public final void onCover(boolean covered) {
        // Toggle visibility follows the cover state and changes only when it differs. Nothing
        // changes while mToggle is null.
        if (covered) {
            if (this.fragment.mToggle != null && this.fragment.mToggle.getVisibility() == View.GONE) {
                this.fragment.mToggle.setVisibility(View.VISIBLE);
            }
        } else if (this.fragment.mToggle != null && this.fragment.mToggle.getVisibility() == View.VISIBLE) {
            this.fragment.mToggle.setVisibility(View.GONE);
        }

    }
}

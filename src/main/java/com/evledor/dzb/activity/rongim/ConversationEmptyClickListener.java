/*
 * Click listener that holds a conversation fragment; its onClick does nothing with the click.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

final class ConversationEmptyClickListener implements View.OnClickListener {
    final ConversationFragment fragment;

    ConversationEmptyClickListener(ConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}

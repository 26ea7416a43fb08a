/*
 * Click listener tied to a ConversationFragment whose onClick takes no action.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final ConversationFragment fragment;

    EmptyClickListener(ConversationFragment fm) {
        fragment = fm;
    }

    public final void onClick(View view) {

    }
}

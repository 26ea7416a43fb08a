/*
 * Tapping the floating tip finishes the conversation fragment's activity, which it reaches through
 * FloatTipTask and LoadMessagesTask.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

final class FloatTipClickListener implements View.OnClickListener {
    final FloatTipTask outer;

    FloatTipClickListener(FloatTipTask outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        this.outer.outer.fragment.getActivity().finish();
    }
}

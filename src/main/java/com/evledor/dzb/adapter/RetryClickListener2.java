/*
 * Forwards a retry tap to the adapter's refreshListener; nothing happens when the adapter is
 * read-only or no listener is set.
 */
package com.evledor.dzb.adapter;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
    final PostsListAdapter owner;
    RetryClickListener2(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (!owner.readOnly) {
            if (owner.refreshListener != null) {
                owner.refreshListener.onRefresh();
            }
        }
    }
}

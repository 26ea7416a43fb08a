/*
 * Handles a tap on an ad entry of PostsListAdapter. Unless the adapter is read-only, it reads the
 * PopupInfo held as the view's tag and hands it to LinkRouter2, together with the adapter's
 * context and its two source values.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.util.Logger;

final class AdClickListener implements View.OnClickListener {
    final PostsListAdapter owner;
    AdClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (!owner.readOnly) {
            PopupInfo adPosts = (PopupInfo) v.getTag();
            Logger.debug(PostsListAdapter.TAG, "onClickAdPosts: adPosts = " + adPosts);
            LinkRouter2.openPushMessage(owner.context, adPosts, owner.statPageSource, owner.postsSource);
        }
    }
}

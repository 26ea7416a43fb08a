/*
 * Dialog callbacks tied to one post id: the positive button calls
 * UserManager.getInstance().setFocusState(2, postId), while the negative and neutral buttons do
 * nothing.
 */
package com.evledor.dzb.adapter;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

final class FavoriteDeleteCallback extends DialogUtils.CustomDialogParams {

    final PraiseListAdapter owner;
    private final int postId;

    FavoriteDeleteCallback(PraiseListAdapter adapter, int postId) {
        owner = adapter;
        this.postId = postId;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onPositive() {
        UserManager.getInstance().setFocusState(2, postId);
    }
}

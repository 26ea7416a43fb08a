/*
 * Confirmation-dialog parameters for dropping a followed user: only the positive choice acts,
 * sending operation code 2 and the stored user id to UserManager, while neutral and negative do
 * nothing.
 */
package com.evledor.dzb.adapter;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

final class CancelFocusDialogInfo extends CustomDialogParams {
    final FocusListAdapter adapter;
    private final int userId;
    
    CancelFocusDialogInfo(FocusListAdapter adapter, int userId) {
        this.adapter = adapter;
        this.userId = userId;
    }
    

    @Override
    public final void onPositive() {
        UserManager.getInstance().setFocusState(2, userId);
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onNegative() {
    }
}

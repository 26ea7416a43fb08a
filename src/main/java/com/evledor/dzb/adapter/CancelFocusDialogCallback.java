/*
 * Confirmation callbacks for the cancel-focus dialog: a positive answer calls
 * UserManager.setFocusState(2, value) with the value given at construction, which
 * FocusButtonListener supplies as a user's uid.
 */
package com.evledor.dzb.adapter;

import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;

final class CancelFocusDialogCallback extends DialogUtils.CustomDialogParams {

    final FocusUserAdapter adapter;
    private final int position;

    CancelFocusDialogCallback(FocusUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onPositive() {

        UserManager.getInstance().setFocusState(2, position);
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onNeutral() {
    }
}

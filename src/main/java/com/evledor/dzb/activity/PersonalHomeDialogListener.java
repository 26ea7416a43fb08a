/*
 * Dialog callbacks that act only on the positive button, for the user id given when the dialog is
 * built; neutral and negative are empty.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class PersonalHomeDialogListener extends DialogUtils.CustomDialogParams {
    final PersonalHomePageActivity outer;
    private final int userId;

    PersonalHomeDialogListener(PersonalHomePageActivity outer, int i) {
        this.outer = outer;
        // The id is captured at construction, so the request targets that user even if the page's
        // currentUserId changes later.
        this.userId = i;
    }

    @Override
    public void onPositive() {
        // Shows loading first, then sends focus op 2 (unfollow) for userId.
        outer.showLoadingView();
        // 请求加入黑名单数据
        outer.userPostManager.setFocusState(2, userId);
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onNegative() {

    }
}

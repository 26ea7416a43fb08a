package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class FollowDialogListener extends DialogUtils.CustomDialogParams {
    final PersonalHomePageActivity outer;

    FollowDialogListener(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPositive() {
        // Removes relation type 1 for the viewed user; unlike the direct follow path, no loading
        // view is shown here.
        outer.userPostManager.removeUserRelation(1, outer.currentUserId);
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onNegative() {

    }
}

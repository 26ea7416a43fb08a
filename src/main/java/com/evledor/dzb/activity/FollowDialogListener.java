package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class FollowDialogListener extends DialogUtils.CustomDialogParams {
    final PersonalHomePageActivity outer;

    FollowDialogListener(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPositive() {
        // Blacklist op 1 adds the viewed user to the blacklist; unlike the follow path, no loading
        // view is shown here.
        outer.userPostManager.addRemoveUserToBlack(1, outer.currentUserId);
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onNegative() {

    }
}

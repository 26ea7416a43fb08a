/*
 * Dialog callbacks for the profile page: the positive button starts PrivateSettingActivity through
 * the owning activity, while neutral and negative do nothing.
 */
package com.evledor.dzb.activity;

import android.content.Intent;

import com.evledor.dzb.util.DialogUtils;

final class PrivateSettingDialogListener extends DialogUtils.CustomDialogParams {
    final PersonalHomePageActivity outer;

    PrivateSettingDialogListener(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onPositive() {
        Intent intent = new Intent(outer.context, PrivateSettingActivity.class);
        outer.startActivity(intent);
    }

    @Override
    public void onNeutral() {

    }

    @Override
    public void onNegative() {

    }
}

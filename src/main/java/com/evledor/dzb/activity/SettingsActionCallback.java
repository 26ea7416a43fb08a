/*
 * Confirm-dialog callback whose positive button opens PrivateSettingActivity; the other buttons do
 * nothing.
 */
package com.evledor.dzb.activity;

import android.content.Intent;

import com.evledor.dzb.util.DialogUtils;

final class SettingsActionCallback extends DialogUtils.CustomDialogParams {
    @Override
    public void onPositive() {
        // The intent is built from activity.context, but the activity itself starts it.
        Intent intent = new Intent(activity.context, PrivateSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onNeutral() {}

    @Override
    public void onNegative() {}

    SettingsActionCallback(PostsDetailActivity activity) {
        this.activity = activity;
    }

    final PostsDetailActivity activity;
}

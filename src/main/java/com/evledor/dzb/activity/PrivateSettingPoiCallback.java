/*
 * Custom-dialog callback for PrivateSettingActivity. The positive button opens SearchPoiActivity
 * with the boolean update extra set to true. The negative and neutral buttons do nothing.
 */
package com.evledor.dzb.activity;

import android.content.Intent;

import com.evledor.dzb.util.DialogUtils;

final class PrivateSettingPoiCallback extends DialogUtils.CustomDialogParams {
    private final PrivateSettingActivity activity;

    PrivateSettingPoiCallback(final PrivateSettingActivity privateSettingActivity) {
        this.activity = privateSettingActivity;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onPositive() {
        final Intent intent = new Intent(this.activity.context, SearchPoiActivity.class);
        intent.putExtra("com.evledor.dzb.searchpoiactivity.update", true);
        this.activity.startActivity(intent);
    }
}

/*
 * Click listener on PrivateSettingActivity's hometown row. It reports stat event 20033003 to
 * MobclickAgent and to the verbose pao_stat log, then starts PrivateSetHometownActivity from the
 * settings activity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class PrivateSettingHometownClickListener implements View.OnClickListener
{
    private final PrivateSettingActivity activity;

    PrivateSettingHometownClickListener(final PrivateSettingActivity privateSettingActivity) {
        this.activity = privateSettingActivity;
    }

    public final void onClick(final View view) {
        MobclickAgent.onEvent(this.activity.context, "20033003");
        Logger.verbose("pao_stat", String.valueOf(PrivateSettingActivity.TAG) + " report " + "20033003");
        final Intent intent = new Intent(this.activity, PrivateSetHometownActivity.class);
        this.activity.startActivity(intent);
    }
}

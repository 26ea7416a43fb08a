/*
 * Handles a tap on the privacy entry in common settings. It reports stat event 20044002 through
 * MobclickAgent, logs the same id under the pao_stat tag, and then starts PrivacyActivity from the
 * settings activity's context.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Opens the privacy settings from the common settings screen.
 */
final class PrivacyClickListener implements View.OnClickListener {
    final CommonSettingActivity activity;

    PrivacyClickListener(CommonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity.context, "20044002");
        Logger.log("pao_stat", CommonSettingActivity.TAG + " report " + "20044002");
        activity.context.startActivity(new Intent(activity.context, PrivacyActivity.class));
    }
}

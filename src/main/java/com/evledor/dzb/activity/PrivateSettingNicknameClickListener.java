/*
 * Click listener for the nickname row of PrivateSettingActivity. It reports stat event 20033002 to
 * MobclickAgent and the pao_stat log, then opens PrivateUpdateNicknameActivity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class PrivateSettingNicknameClickListener implements View.OnClickListener {
    private final PrivateSettingActivity activity;

    PrivateSettingNicknameClickListener(final PrivateSettingActivity privateSettingActivity) {
        this.activity = privateSettingActivity;
    }

    @Override
    public final void onClick(final View view) {
        MobclickAgent.onEvent(this.activity.context, "20033002");
        Logger.verbose("pao_stat", String.valueOf(PrivateSettingActivity.TAG) + " report " + "20033002");
        final Intent intent = new Intent(this.activity.context, PrivateUpdateNicknameActivity.class);
        // The intent is built from, and started through, the activity's context field rather than
        // the activity itself.
        this.activity.context.startActivity(intent);
    }
}

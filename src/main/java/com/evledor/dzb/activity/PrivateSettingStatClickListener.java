/*
 * Click listener on PrivateSettingActivity. It reports stat event 20033001, dismisses the popup
 * tip and then opens the head-picture picker held by headPicManager.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class PrivateSettingStatClickListener implements View.OnClickListener {
    private final PrivateSettingActivity activity;

    PrivateSettingStatClickListener(final PrivateSettingActivity privateSettingActivity) {
        this.activity = privateSettingActivity;
    }

    @Override
    public final void onClick(final View view) {
        MobclickAgent.onEvent(this.activity.context, "20033001");
        Logger.verbose("pao_stat", String.valueOf(PrivateSettingActivity.TAG) + " report " + "20033001");
        this.activity.dismissPopupTip();
        this.activity.headPicManager.showPicker();
    }
}

/*
 * Handles a tap on the area setting. It reports a stats event. If the activity already holds a
 * successful area-limit result, it shows either the limited dialog or the relocation hint with the
 * remaining count. Otherwise it asks the activity to request user info.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.UserSetAreaLimitResp;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class PrivateSettingAreaClickListener implements View.OnClickListener
{
    private final PrivateSettingActivity activity;

    PrivateSettingAreaClickListener(final PrivateSettingActivity privateSettingActivity) {
        this.activity = privateSettingActivity;
    }

    public final void onClick(final View view) {
        MobclickAgent.onEvent(this.activity.context, "20033004");
        Logger.verbose("pao_stat", String.valueOf(PrivateSettingActivity.TAG) + " report " + "20033004");
        // areaLimitResult is a pair: first flags success and second holds the
        // UserSetAreaLimitResp. All three checks must pass before second is cast and read.
        if (this.activity.areaLimitResult != null && this.activity.areaLimitResult.first && this.activity.areaLimitResult.second != null) {
            final int leftCount = ((UserSetAreaLimitResp) this.activity.areaLimitResult.second).leftcount;
            // A negative leftcount is clamped to 0, so -2 reaches the hint dialog as 0.
            final int intValue = (leftCount >= 0) ? leftCount : 0;
            if (((UserSetAreaLimitResp) this.activity.areaLimitResult.second).islimit) {
                DialogUtils.showMessageDialog(this.activity.createRelocationLimitedDialog());
            }
            else {
                DialogUtils.showCustomDialog(this.activity.createRelocationHintDialog(intValue));
            }
        }
        else {
            // limit info not available yet
            this.activity.requestUserInfo();
        }
    }
}

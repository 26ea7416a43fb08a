/*
 * On a click, shows a custom dialog built by buildCancelBlacklistDialogInfo for the activity's
 * current targetId. It then records analytics event 20031002 and logs that event under the
 * pao_stat tag.
 */
package com.evledor.dzb.activity.rongim;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

import com.umeng.analytics.MobclickAgent;

final class ReportClickListener implements View.OnClickListener {
    final RongActivity activity;

    ReportClickListener(RongActivity rongActivity) {
        this.activity = rongActivity;
    }

    @Override
    public final void onClick(View v) {
        DialogUtils.showCustomDialogInActivity(activity, activity.buildCancelBlacklistDialogInfo(activity.targetId));
        MobclickAgent.onEvent(activity.context, "20031002");
        Logger.verbose("pao_stat", RongActivity.logTag + " report " + "20031002");
    }
}

package com.evledor.dzb.activity.rongim;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;

import com.umeng.analytics.MobclickAgent;

final class ReportClickListenerAlt implements View.OnClickListener {
    final RongActivity activity;

    ReportClickListenerAlt(RongActivity rongActivity) {
        this.activity = rongActivity;
    }

    @Override
    public final void onClick(View v) {
        // Like ReportClickListener, but offers adding to the black list or reporting, and uses
        // event id "20031001" in both the analytics call and the log.
        DialogUtils.showTripleButtonDialog(activity, activity.buildAddBlacklistDialogInfo(activity
                .targetId));
        MobclickAgent.onEvent(activity.context, "20031001");
        Logger.verbose("pao_stat", RongActivity.logTag + " report " + "20031001");
    }
}

/*
 * Opens the feedback screen from the private home page. Each click first reports analytics event
 * "20010001" through MobclickAgent and writes the same id to the "pao_stat" log, then starts
 * FeedbackActivity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.evledor.dzb.util.Logger;

final class FeedbackClickListener implements View.OnClickListener {
    final HomePrivateActivity activity;

    FeedbackClickListener(HomePrivateActivity homePrivateActivity) {
        super();
        this.activity = homePrivateActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.context, "20010001");
        // The logged id is a second literal rather than a shared constant, so changing the event
        // id means editing both strings.
        Logger.info(
                "pao_stat", new StringBuilder(String.valueOf(HomePrivateActivity.TAG)).append(
                        " report ").append("20010001").toString());
        this.activity.context.startActivity(new Intent(this.activity.context,
                FeedbackActivity.class));
    }
}

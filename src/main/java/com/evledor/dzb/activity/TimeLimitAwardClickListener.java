/*
 * Click handler that reports analytics event 20037001 through MobclickAgent, logs the report under
 * the pao_stat tag, and opens PrivateShareAwardListActivity with the extra award_type set to 3.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class TimeLimitAwardClickListener implements View.OnClickListener {
    final TimeLimitTaskActivity activity;

    TimeLimitAwardClickListener(TimeLimitTaskActivity timeLimitTaskActivity) {
        this.activity = timeLimitTaskActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.context, "20037001");
        Logger.verbose("pao_stat", new StringBuilder(String.valueOf(TimeLimitTaskActivity.TAG)).append(" report ").append("20037001").toString());
        // The intent is built with the activity itself but is started through the activity's
        // context field.
        Intent intent = new Intent(this.activity, PrivateShareAwardListActivity.class);
        intent.putExtra("award_type", 3);
        this.activity.context.startActivity(intent);
    }
}

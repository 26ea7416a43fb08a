/*
 * Click listener on PrivateShareActivity. It reports stat event 20036001, then opens
 * PrivateShareAwardListActivity with an award_type extra of 2, started through the activity's
 * context.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class PrivateShareAwardClickListener2 implements View.OnClickListener {
    private final PrivateShareActivity activity;

    PrivateShareAwardClickListener2(final PrivateShareActivity privateShareActivity) {
        this.activity = privateShareActivity;
    }

    @Override
    public final void onClick(final View view) {
        MobclickAgent.onEvent(this.activity.context, "20036001");
        Logger.verbose("pao_stat", String.valueOf(PrivateShareActivity.TAG) + " report " + "20036001");
        final Intent intent = new Intent(this.activity, PrivateShareAwardListActivity.class);
        intent.putExtra("award_type", 2);
        this.activity.context.startActivity(intent);
    }
}

/*
 * Click listener on the award list screen. It reports stat event 20038001 to MobclickAgent and the
 * pao_stat log, then opens EarnCoinActivity through the activity's context.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class ShareAwardListEarnCoinClickListener implements View.OnClickListener {
    private final PrivateShareAwardListActivity activity;

    ShareAwardListEarnCoinClickListener(final PrivateShareAwardListActivity privateShareAwardListActivity) {
        this.activity = privateShareAwardListActivity;
    }

    @Override
    public final void onClick(final View view) {
        MobclickAgent.onEvent(this.activity.context, "20038001");
        Logger.verbose("pao_stat", String.valueOf(PrivateShareAwardListActivity.TAG) + " report " + "20038001");
        final Intent intent = new Intent(this.activity.context, EarnCoinActivity.class);
        this.activity.context.startActivity(intent);
    }
}

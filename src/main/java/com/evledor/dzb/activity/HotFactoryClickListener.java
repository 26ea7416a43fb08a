/*
 * Reports the hot-factory analytics event through MobclickAgent, logs the same event id under the
 * pao_stat tag, then opens HotFactoryListActivity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class HotFactoryClickListener implements View.OnClickListener {
    final PeepListActivity outer;

    HotFactoryClickListener(PeepListActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // 友盟统计(20028001:火爆的厂)
        MobclickAgent.onEvent(outer.context, "20028001");
        // Logging the id sent to MobclickAgent lets each reported event be matched in the log
        // output.
        Logger.info("pao_stat", PeepListActivity.TAG + " report " + "20028001");

        Intent intent = new Intent(outer.context, HotFactoryListActivity.class);
        outer.context.startActivity(intent);
    }
}

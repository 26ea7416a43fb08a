/*
 * Requests a random nickname on click: it logs an analytics event, hides the keyboard, shows the
 * loading view and asks the server, whose answer goes to the activity's random-nickname callback.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class RandomNicknameClickListener implements View.OnClickListener {
    final PrivateUpdateNicknameActivity activity;

    RandomNicknameClickListener(PrivateUpdateNicknameActivity where) {
        activity = where;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.context, "20034001");
        Logger.report("pao_stat", PrivateUpdateNicknameActivity.class.getSimpleName() + " report " + "20034001");
        CommonUtil.hideSoftInput(this.activity.context, this.activity.nicknameInput);
        this.activity.loadingView.setVisibility(View.VISIBLE);
        try {
            DistrictApi.getRandomNickname(this.activity.context, this.activity.createRandomNicknameCallback());
        } catch (Exception e) {
            // If the call throws, the callback may never hide the loading view, so it is hidden
            // here.
            e.printStackTrace();
            this.activity.loadingView.setVisibility(View.GONE);
        }
    }
}

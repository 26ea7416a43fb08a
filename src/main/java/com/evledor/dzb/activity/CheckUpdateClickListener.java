package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UpdateResponse;

/**
 * Shows the update dialog when the last update check found a newer version, otherwise tells the
 * user the installed version is the newest.
 */
final class CheckUpdateClickListener implements View.OnClickListener {
    final CommonSettingActivity activity;

    CheckUpdateClickListener(CommonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity.context, "20044004");
        Logger.log("pao_stat", CommonSettingActivity.TAG + " report " + "20044004");
        UpdateResponse updateResponse = AppConfig.getUpdateResponse();
        if (updateResponse != null) {
            activity.showUpdateDialog(updateResponse);
        } else {
            ToastUtil.show(activity.context.getString(R.string.app_no_update_prompt));
        }
    }
}

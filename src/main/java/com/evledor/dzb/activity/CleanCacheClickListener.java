package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.posts.UselessCacheCleaner;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts cleaning the outdated cache files once a scan has found some, and shows the cleaner's
 * status text. While nothing was found (or a scan is still running) the tap only refreshes the text.
 */
final class CleanCacheClickListener implements View.OnClickListener {
    final CommonSettingActivity activity;

    CleanCacheClickListener(CommonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgent.onEvent(activity.context, "20044003");
        Logger.log("pao_stat", CommonSettingActivity.TAG + " report " + "20044003");
        UselessCacheCleaner cleaner = UselessCacheCleaner.getInstance();
        if (cleaner.getUselessSize() > 0) {
            cleaner.startClean();
        }
        activity.cleanCacheDesc.setText(cleaner.getStatusText());
    }
}

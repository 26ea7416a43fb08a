/*
 * Opens the personal home page of the user in the cached config. Each click reports event
 * "20010012" through MobclickAgent and the "pao_stat" log, then passes the cached user id and
 * nickname to LinkRouter2.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class UserLinkClickListener implements View.OnClickListener {
    final HomePrivateActivity activity;

    UserLinkClickListener(HomePrivateActivity homePrivateActivity) {
        super();
        this.activity = homePrivateActivity;
    }

    @Override
    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity.context, "20010012");
        Logger.info("pao_stat", new StringBuilder(String.valueOf(HomePrivateActivity.TAG)).append(" report ").append("20010012").toString());
        // Without a cached config the event is still reported, but no page opens.
        if (AppConfig.getCachedConfig() != null) {
            // The user id is narrowed with an int cast before being passed on.
            LinkRouter2.openPersonalHomePage(this.activity.context,
                    (int) AppConfig.getCachedConfig().getUserId(),
                    AppConfig.getCachedConfig().getNickName());
        }
    }
}

/*
 * Opens the community convention page from the about screen. On each click it reads the online
 * config value "customer_menu_community_agree_url" through MobclickAgent and hands it to
 * LinkRouter2.openLink.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.umeng.analytics.MobclickAgent;

final class AppAboutAgreementClickListener implements View.OnClickListener {
    final AppAboutActivity activity;

    AppAboutAgreementClickListener(AppAboutActivity appAboutActivity) {
        super();
        this.activity = appAboutActivity;
    }

    @Override
    public final void onClick(View view) {
        String url = MobclickAgent.getConfigParams(
                this.activity.mAppContext, "customer_menu_community_agree_url");
        // A null or empty config value falls back to the fixed address below, so a URL is always
        // passed on to LinkRouter2.
        if (TextUtils.isEmpty(url)) {
            url = "http://act.community.example/convention.html";
        }
        LinkRouter2.openLink(this.activity.mAppContext, url);
    }
}

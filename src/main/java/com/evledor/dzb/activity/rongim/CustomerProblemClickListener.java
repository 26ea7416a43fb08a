/*
 * Click handler that opens the customer-problem page. The address comes from the MobclickAgent
 * online parameter customer_menu_customer_problem_url, with a built-in default when that value is
 * null or empty, and is opened through LinkRouter2.
 */
package com.evledor.dzb.activity.rongim;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.umeng.analytics.MobclickAgent;

final class CustomerProblemClickListener implements View.OnClickListener {
    final ConversationFragment fragment;

    CustomerProblemClickListener(ConversationFragment fm) {
        fragment = fm;
    }

    public final void onClick(View view) {
        String linkUrl = MobclickAgent.getConfigParams(fragment.context, "customer_menu_customer_problem_url");
        if (TextUtils.isEmpty(linkUrl)) {
            linkUrl = "http://share.app.example/help.html";
        }
        LinkRouter2.openLink(fragment.context, linkUrl);
    }
}

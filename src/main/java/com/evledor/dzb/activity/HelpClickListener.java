/*
 * Opens the help page from the about screen, taking its address from an analytics remote config
 * parameter.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.umeng.analytics.MobclickAgent;

final class HelpClickListener implements View.OnClickListener {
	HelpClickListener(AppAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String url = MobclickAgent.getConfigParams(this.activity.context,
				"customer_menu_customer_problem_url");
		// A missing or empty config value falls back to a fixed default help page.
		if (TextUtils.isEmpty(url)) {
			url = "http://help.example/help.html";
		}

		LinkRouter2.openLink(this.activity.context, url);
	}

	final AppAboutActivity activity;
}

/*
 * Reports an analytics event from the common settings screen, logs it under pao_stat, then starts
 * AppAboutActivity from the activity's context.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class OpenAboutClickListener implements View.OnClickListener {
	OpenAboutClickListener(CommonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The event is reported before the about screen starts, so each tap is counted even if
		// starting fails.
		MobclickAgent.onEvent(activity.context, "20044005");
		Logger.log("pao_stat", (new StringBuilder(String
						.valueOf(CommonSettingActivity.TAG))).append(" report ")
				.append("20044005").toString());
		Intent intent = new Intent(this.activity.context,
				com.evledor.dzb.activity.AppAboutActivity.class);
		this.activity.context.startActivity(intent);
	}

	final CommonSettingActivity activity;
}

/*
 * Handles a tap on the common settings screen. It shows the confirmation dialog that the activity
 * builds, then reports two analytics events and logs each one under the pao_stat tag, prefixed
 * with the activity's TAG.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class ClearCacheClickListener implements View.OnClickListener {
	ClearCacheClickListener(CommonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The dialog is shown first, so a failure while reporting the events below cannot stop it
		// from appearing.
		DialogUtils.showCustomDialog(this.activity.createConfirmDialog());
		MobclickAgent.onEvent(this.activity.context, "20044006");
		Logger.log("pao_stat", (new StringBuilder(String.valueOf(CommonSettingActivity.TAG)))
				.append(" report ").append("20044006").toString());
		MobclickAgent.onEvent(this.activity.context, "20048");
		Logger.log("pao_stat", (new StringBuilder(String.valueOf(CommonSettingActivity.TAG)))
				.append(" report ").append("20048").toString());
	}

	final CommonSettingActivity activity;
}

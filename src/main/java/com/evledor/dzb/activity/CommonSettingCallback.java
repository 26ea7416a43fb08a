/*
 * Supplies the button handlers for a custom dialog on the common settings screen. Every button
 * reports an analytics event and logs it. Only the positive button also sends a request through
 * DistrictApi.getDistrictList, using the activity's logout callback, and shows the loading view
 * while the reply is awaited.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class CommonSettingCallback extends DialogUtils.CustomDialogParams {
	CommonSettingCallback(CommonSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositive() {
		MobclickAgent.onEvent(this.activity.context, "20048001");
		Logger.log("pao_stat", (new StringBuilder(String.valueOf(CommonSettingActivity.TAG)))
				.append(" report ").append("20048001").toString());
		DistrictApi.getDistrictList(this.activity.context,
				this.activity.createLogoutCallback());
		// The loading view is made visible after the request starts. LogoutCallback, which works
		// with this activity, hides it again in both onError and onResponse.
		this.activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onNegative() {
		MobclickAgent.onEvent(this.activity.context, "20048002");
		Logger.log("pao_stat",
				(new StringBuilder(String.valueOf(CommonSettingActivity.TAG))).append(" report ")
						.append("20048002").toString());
	}

	@Override
	public final void onNeutral() {
		// Neutral reports the same event id as negative, so the two buttons cannot be told apart
		// in the reported events.
		MobclickAgent.onEvent(this.activity.context, "20048002");
		Logger.log("pao_stat",
				(new StringBuilder(String.valueOf(CommonSettingActivity.TAG))).append(" report ")
						.append("20048002").toString());
	}

	final CommonSettingActivity activity;
}

/*
 * Opens a QQ chat when the About screen's item is clicked. The key is resolved once and cached in
 * the activity's phoneNubmer field, so later clicks skip the lookup. If openQqChat reports
 * failure, a message dialog is shown instead.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

final class AppAboutQqClickListener implements View.OnClickListener {
	final AppAboutActivity activity;
	
	AppAboutQqClickListener(AppAboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if(TextUtils.isEmpty(activity.phoneNubmer)) {
			// Remote config params from MobclickAgent are tried first, and a fixed literal is the
			// last fallback, so openQqChat never receives an empty key.
			activity.phoneNubmer = MobclickAgent.getConfigParams(activity.context, "user_join_official_qq_open_key");
		}
		if(TextUtils.isEmpty(activity.phoneNubmer)) {
			activity.phoneNubmer = "YOUR_QQ_GROUP_KEY";
		}

		if(!activity.openQqChat(activity.phoneNubmer)) {
			DialogUtils.showMessageDialogInActivity(activity, activity.createOfficialQqDialogParams());
		}
	}
}

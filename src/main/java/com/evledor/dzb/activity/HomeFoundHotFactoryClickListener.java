/*
 * Click handler that opens HotFactoryListActivity, building the intent from the activity's context
 * and starting it from the activity itself.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class HomeFoundHotFactoryClickListener implements View.OnClickListener {

	final HomeFoundActivity activity;

	HomeFoundHotFactoryClickListener(HomeFoundActivity activity) {
		this.activity = activity;
	}

	// 热门工厂列表
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, HotFactoryListActivity.class);
		activity.startActivity(intent);
	}

}

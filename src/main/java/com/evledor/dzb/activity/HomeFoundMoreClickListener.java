/*
 * Click handler that opens TopicListMoreActivity with an intent built from the activity's context
 * and started by the activity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class HomeFoundMoreClickListener implements View.OnClickListener {

	final HomeFoundActivity activity;

	HomeFoundMoreClickListener(HomeFoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, TopicListMoreActivity.class);
		activity.startActivity(intent);
	}

}

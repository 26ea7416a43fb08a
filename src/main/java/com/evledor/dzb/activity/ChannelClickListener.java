/*
 * Opens ChannelListActivity from the publish screen on click and asks for a result back under
 * request code 121.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class ChannelClickListener implements View.OnClickListener {
	final PublishPostsActivity activity;

	ChannelClickListener(PublishPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity.context, ChannelListActivity.class);
		this.activity.startActivityForResult(intent, 121);
	}
}

/*
 * Shows the secret-info toast to users who are not guests; taps from guests do nothing.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.ToastUtil;

final class SecretInfoClickListener implements View.OnClickListener {

	final PostsReplyAdapter host;

	SecretInfoClickListener(PostsReplyAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (!host.isGuest) {
			ToastUtil.show(R.string.homepage_visit_secret_info);
		}
	}

}

/*
 * Opens the earn-coin screen's stored url when there is one. Otherwise it requests the fee view
 * from PointApi, and the reply goes to the activity's callback.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.protobuf.PointApi;

final class ImageOrLinkClickListener implements View.OnClickListener {
	ImageOrLinkClickListener(EarnCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Null counts as empty here.
		if (TextUtils.isEmpty(this.activity.url)) {
			PointApi.getFeeView(this.activity.context,
					this.activity.createCallback());
		} else {
			LinkRouter2.openLink(this.activity.context, this.activity.url);
		}
	}

	final EarnCoinActivity activity;
}

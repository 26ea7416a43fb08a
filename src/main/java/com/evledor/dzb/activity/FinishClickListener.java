/*
 * Closes the EarnCoinActivity it holds whenever the view it is attached to is clicked.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	FinishClickListener(EarnCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}

	final EarnCoinActivity activity;
}

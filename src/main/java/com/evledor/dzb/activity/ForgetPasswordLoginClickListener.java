/*
 * Click handler that opens LoginActivity from the forgot-password screen with a plain intent,
 * without finishing the current activity.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

final class ForgetPasswordLoginClickListener implements View.OnClickListener {

	final ForgetPasswordActivity activity;

	ForgetPasswordLoginClickListener(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				LoginActivity.class);
		activity.startActivity(intent);
	}

}

/*
 * Click handler for the about screen that opens a fixed license page through LinkRouter2, using
 * the owning activity's context.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.link.LinkRouter2;

final class AppAboutLicenseClickListener implements View.OnClickListener {

	final AppAboutActivity activity;

	AppAboutLicenseClickListener(AppAboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String link = "http://act.app.example/license.html";
		LinkRouter2.openLink(activity.context, link);
	}

}

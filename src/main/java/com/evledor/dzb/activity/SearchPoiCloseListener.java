/*
 * Dialog callbacks for the POI search screen: the positive button finishes the activity and then
 * asks the application to exit the whole app, while the other two buttons do nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.DialogUtils;

final class SearchPoiCloseListener extends DialogUtils.CustomDialogParams {
	final SearchPoiActivity activity;

	SearchPoiCloseListener(SearchPoiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPositive() {
        this.activity.finish();
        PaoMoApplication.getInstance().exitApp();
    }

	@Override
	public final void onNegative() {}

	@Override
	public final void onNeutral() {}
}

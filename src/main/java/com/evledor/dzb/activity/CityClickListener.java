/*
 * Handles a city pick in the district dialog by reading the District stored in the clicked view's
 * tag, showing its name and loading that city's districts.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictType;

final class CityClickListener implements View.OnClickListener {
	final SetDistinctDialogActivity activity;

	CityClickListener(SetDistinctDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectedCity = (District) v.getTag(R.id.poi_select_result_tag);
		// Cleared so that a district chosen under the previous city cannot be confirmed with the
		// new one.
		activity.selectedDistrict = null;
		activity.citySpinner.setTitle(activity.selectedCity.name);
		activity.citySpinner.dismissPopup();
		activity.loadDistricts(DistrictType.DT_DISTRICT, activity.selectedCity.id);
	}
}

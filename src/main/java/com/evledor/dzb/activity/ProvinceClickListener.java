/*
 * Handles a province pick in the district dialog. It stores the District from the clicked view's
 * tag, clears the city and district picks made under the old province, shows the province name and
 * requests its cities by the province id.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictType;

final class ProvinceClickListener implements View.OnClickListener {
	final SetDistinctDialogActivity activity;

	ProvinceClickListener(SetDistinctDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.selectedProvince = (District) v.getTag(R.id.poi_select_result_tag);
		activity.selectedCity = null;
		activity.selectedDistrict = null;
		activity.provinceSpinner.setTitle(activity.selectedProvince.name);
		activity.provinceSpinner.dismissPopup();
		activity.loadDistricts(DistrictType.DT_CITY, activity.selectedProvince.id);
	}
}

/*
 * Records the district picked in the dialog's district dropdown, taken from the clicked view's
 * tag, and shows its name as the dropdown title.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.District;

final class DistrictClickListener2 implements View.OnClickListener {
	final SetDistinctDialogActivity activity;

	DistrictClickListener2(SetDistinctDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.selectedDistrict = (District) v.getTag(R.id.poi_select_result_tag);
		this.activity.districtSpinner.setTitle(this.activity.selectedDistrict.name);
		// Unlike a province or city pick, no further level is loaded here.
		this.activity.districtSpinner.dismissPopup();
	}
}

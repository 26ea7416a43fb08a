/*
 * Handles a tap on one province, city or district row in the hometown spinner, moving the choice
 * down one level at a time. Each accepted tap updates the selection fields on
 * PrivateSetHometownActivity, sets the spinner title to the names chosen so far, and asks the
 * activity to load the next level. Picking a district completes the choice, reloads provinces for
 * a later pick and closes the popup.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictType;

final class HometownRegionClickListener implements View.OnClickListener {
    final PrivateSetHometownActivity activity;

    HometownRegionClickListener(PrivateSetHometownActivity paramPrivateSetHometownActivity) {
        activity = paramPrivateSetHometownActivity;
    }

    @Override
    public final void onClick(View paramView) {
        // The row's District is read from a keyed tag; an untagged row does nothing.
        District localDistrict = (District) paramView.getTag(R.id.poi_select_result_tag);
        if (localDistrict != null)
            if (localDistrict.type.intValue() == DistrictType.DT_PROVINCE.getValue()) {
                activity.selectedProvince = localDistrict;
                // Picking a province clears the city and district and loads that province's cities.
                activity.selectedCity = null;
                activity.selectedDistrict = null;
                activity.districtSpinner.setTitle(activity.selectedProvince.name);
                activity.loadDistricts(DistrictType.DT_CITY, activity.selectedProvince.id);
                return;
            } else if (localDistrict.type.intValue() == DistrictType.DT_CITY.getValue()) {
                // A city tap with no province chosen is ignored.
                if (activity.selectedProvince != null) {
                    activity.selectedCity = localDistrict;
                    activity.selectedDistrict = null;
                    StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(activity.selectedProvince.name));
                    String str1 = localStringBuilder2.append(activity.selectedCity.name).toString();
                    activity.districtSpinner.setTitle(str1);
                    activity.loadDistricts(DistrictType.DT_DISTRICT, activity.selectedCity.id);
                }
            } else if ((localDistrict.type.intValue() == DistrictType.DT_DISTRICT.getValue()) && (activity.selectedProvince != null) && (activity.selectedCity != null)) {
                activity.selectedDistrict = localDistrict;
                StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(activity.selectedProvince.name)).append(activity.selectedCity.name);
                // The names are joined with no separator: province "P", city "C" and district "D"
                // give the title "PCD".
                String str = localStringBuilder1.append(activity.selectedDistrict.name).toString();
                activity.districtSpinner.setTitle(str);
                activity.loadProvinces();
                activity.districtSpinner.dismissPopup();
            }
    }
}

/*
 * Steps the hometown picker back to the city level: city and district choices are cleared, and the
 * spinner is refilled with the activity's cached cities and its shared dialog click listener.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.DistrictType;

final class HometownCityResetClickListener implements View.OnClickListener {
    final PrivateSetHometownActivity activity;

    HometownCityResetClickListener(PrivateSetHometownActivity paramPrivateSetHometownActivity) {
        activity = paramPrivateSetHometownActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.selectedCity = null;
        activity.selectedDistrict = null;
        // The title falls back to an empty string when no province is chosen.
        String str;
        if (activity.selectedProvince != null) {
            str = activity.selectedProvince.name;
        } else {
            str = "";
        }
        activity.districtSpinner.setTitle(str);
        activity.districtSpinner.setDistrictData(DistrictType.DT_CITY, activity.cities, activity.dialogClickListener);
    }
}

/*
 * Resets the whole hometown choice: province, city and district are cleared, the title is emptied,
 * and the spinner is refilled with the cached province list.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.DistrictType;

final class HometownResetClickListener implements View.OnClickListener {
    final PrivateSetHometownActivity activity;

    HometownResetClickListener(PrivateSetHometownActivity paramPrivateSetHometownActivity) {
        activity = paramPrivateSetHometownActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.selectedProvince = null;
        activity.selectedCity = null;
        activity.selectedDistrict = null;
        activity.districtSpinner.setTitle("");
        // This same listener is passed as the spinner's click handler for the province rows.
        activity.districtSpinner.setDistrictData(DistrictType.DT_PROVINCE, activity.provinces, this);
    }
}

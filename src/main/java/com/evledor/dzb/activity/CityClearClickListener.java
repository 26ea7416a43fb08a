/*
 * Steps the address picker back to the city level: the city and district choices are dropped, the
 * title falls back to the chosen province name or to empty, and the stored city list is shown
 * again.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.DistrictType;

final class CityClearClickListener implements View.OnClickListener {
    final PosterAddressInputActivity outer;

    CityClearClickListener(PosterAddressInputActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.selectedCity = null;
        outer.selectedDistrict = null;

        outer.districtSpinner.setTitle(outer.selectedProvince != null ? outer.selectedProvince.name : "");
        outer.districtSpinner.setDistrictData(DistrictType.DT_CITY, outer.cities, outer.backClickListener);
    }
}

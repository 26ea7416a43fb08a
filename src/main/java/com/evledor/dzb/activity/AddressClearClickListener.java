/*
 * Resets the address picker to its first level: all three selections on the owning
 * PosterAddressInputActivity are cleared, the spinner title is emptied and the province list is
 * shown again.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.DistrictType;

final class AddressClearClickListener implements View.OnClickListener {
    final PosterAddressInputActivity outer;

    AddressClearClickListener(PosterAddressInputActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Clearing city and district together with province makes the later checks in
        // DistrictClickListener refuse city or district taps until new levels are chosen.
        outer.selectedProvince = null;
        outer.selectedCity = null;
        outer.selectedDistrict = null;

        outer.districtSpinner.setTitle("");
        outer.districtSpinner.setDistrictData(DistrictType.DT_PROVINCE, outer.provinces, this);
    }
}

/*
 * Handles taps in the three-level province, city and district picker. Each entry carries its
 * District in a view tag; its type picks the level, the matching selection on
 * PosterAddressInputActivity is set, deeper selections are cleared and the next level is requested
 * through loadDistricts. A district pick completes the path, builds areaName and returns the
 * picker to the province list.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictType;

final class DistrictClickListener implements View.OnClickListener {
    final PosterAddressInputActivity outer;

    DistrictClickListener(PosterAddressInputActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        District district = (District) v.getTag(R.id.poi_select_result_tag);
        // Views without a District tag are ignored.
        if (district != null) {
            if (district.type.intValue() == DistrictType.DT_PROVINCE.getValue()) {
                outer.selectedProvince = district;
                outer.selectedCity = null;
                outer.selectedDistrict = null;

                outer.districtSpinner.setTitle(outer.selectedProvince.name);

                outer.loadDistricts(DistrictType.DT_CITY, outer.selectedProvince.id);
            }else if (district.type.intValue() == DistrictType.DT_CITY.getValue()) {
                // City and district taps are dropped unless the levels above are already chosen,
                // for example after AddressClearClickListener has reset them.
                if (outer.selectedProvince != null) {
                    outer.selectedCity = district;
                    outer.selectedDistrict = null;

                    outer.districtSpinner.setTitle(outer.selectedProvince.name + outer.selectedCity.name);

                    outer.loadDistricts(DistrictType.DT_DISTRICT, outer.selectedCity.id);
                }
            }else if (district.type.intValue() == DistrictType.DT_DISTRICT.getValue()) {
                if (outer.selectedProvince != null && outer.selectedCity != null) {
                    outer.selectedDistrict = district;
                    // The name is a plain concatenation with no separators: province "A", city "B"
                    // and district "C" give "ABC", later returned by AddressConfirmClickListener
                    // as area_name.
                    outer.areaName = outer.selectedProvince.name + outer.selectedCity.name + outer.selectedDistrict.name;

                    outer.districtSpinner.setTitle(outer.areaName);

                    // Reloading provinces before closing the popup makes the next opening start at
                    // the top level again.
                    outer.loadProvinces();
                    outer.districtSpinner.dismissPopup();
                    outer.refreshSpinner();
                }
            }
        }
    }
}

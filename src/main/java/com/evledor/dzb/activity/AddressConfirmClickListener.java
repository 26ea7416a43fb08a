/*
 * Confirms the entered address: when a district path has been chosen and the detail field has
 * text, both are returned to the caller as a RESULT_OK result and the screen closes; otherwise an
 * error toast is shown.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;

final class AddressConfirmClickListener implements View.OnClickListener {
    final PosterAddressInputActivity outer;

    AddressConfirmClickListener(PosterAddressInputActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // areaName only becomes non-empty once DistrictClickListener completes a district pick, so
        // a full area and detail text are both required.
        if (!TextUtils.isEmpty(outer.areaName) && !TextUtils.isEmpty(outer.detailEdit.getText())) {
            // This local holds the detail text, which goes out as address_name while the outer
            // areaName goes out as area_name.
            String areaName = outer.detailEdit.getText().toString();

            com.evledor.dzb.util.CommonUtil.hideSoftInput(outer, outer.detailEdit);

            Intent intent = new Intent();
            intent.putExtra("area_name", outer.areaName);
            intent.putExtra("address_name", areaName);
            ((Activity) outer.context).setResult(Activity.RESULT_OK, intent);
            ((Activity) outer.context).finish();
        } else {
            outer.showToast(outer.context.getString(R.string.poster_address_input_erron));
        }
    }
}

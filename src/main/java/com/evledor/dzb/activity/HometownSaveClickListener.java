/*
 * Save button handler. Only a complete choice of province, city and district opens the confirm
 * dialog from createConfirmDialog; otherwise the empty-hometown message is shown.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.util.DialogUtils;

final class HometownSaveClickListener implements View.OnClickListener {
    final PrivateSetHometownActivity activity;

    HometownSaveClickListener(PrivateSetHometownActivity paramPrivateSetHometownActivity) {
        activity = paramPrivateSetHometownActivity;
    }

    @Override
    public final void onClick(View paramView) {
        if ((activity.selectedProvince != null) && (activity.selectedCity != null) && (activity.selectedDistrict != null)) {
            DialogUtils.showCustomDialogInActivity(activity, activity.createConfirmDialog());
            return;
        }
        activity.showMessage(activity.context.getString(R.string.set_hometown_empty_message));
    }
}

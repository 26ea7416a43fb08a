package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

final class HometownPickerCallback extends DialogUtils.CustomDialogParams {
    final PrivateSetHometownActivity activity;

    HometownPickerCallback(PrivateSetHometownActivity paramPrivateSetHometownActivity) {
        activity = paramPrivateSetHometownActivity;
    }

    @Override
    public final void onNegative() {
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onPositive() {
        // Only the positive button acts; negative and neutral do nothing. Loading is shown after
        // submitHometown returns.
        activity.submitHometown();
        activity.loadingView.setVisibility(0);
    }
}

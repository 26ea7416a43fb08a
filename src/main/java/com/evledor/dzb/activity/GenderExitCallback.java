/*
 * Dialog callbacks for LoginUserGenderActivity in which only the positive button does anything: it
 * closes the activity and then exits the app. The neutral and negative buttons do nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.DialogUtils;

final class GenderExitCallback extends DialogUtils.CustomDialogParams {
    final LoginUserGenderActivity activity;

    GenderExitCallback(LoginUserGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPositive() {
        this.activity.finish();
        PaoMoApplication.getInstance().exitApp();
    }

    @Override
    public final void onNeutral() {
    }

    @Override
    public final void onNegative() {
    }
}

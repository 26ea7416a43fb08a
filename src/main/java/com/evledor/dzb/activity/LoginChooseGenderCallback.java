/*
 * Dialog callbacks for the gender choice screen. The positive button finishes that screen and then
 * exits the whole app, while neutral and negative presses are ignored.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.DialogUtils;

final class LoginChooseGenderCallback extends DialogUtils.CustomDialogParams {
    
    final LoginChooseGenderActivity activity;
    
    LoginChooseGenderCallback(final LoginChooseGenderActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPositive() {
        activity.finish();
        PaoMoApplication.getInstance().exitApp();
    }
    
    @Override
    public final void onNeutral() {
    }
    
    @Override
    public final void onNegative() {
    }
}

/*
 * Dialog callbacks for the location prompt. Only the positive button acts: it closes this screen
 * and then exits the whole app. Neutral and negative presses do nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.DialogUtils;

final class LocationPromptCallback extends DialogUtils.CustomDialogParams {
    
    final LocationPromptActivity activity;
    
    LocationPromptCallback(final LocationPromptActivity activity) {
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

/*
 * Opens the forgot-password screen with the mobile number typed on the login screen, then asks the
 * login screen's handler to clear its inputs a second later.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.constant.ParamKeys;

final class ForgetPasswordClickListener implements View.OnClickListener {
    
    final LoginActivity activity;
    
    ForgetPasswordClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        // The current mobile field text goes in under ParamKeys.mobileNo, so the next screen
        // receives it.
        intent.putExtra(ParamKeys.mobileNo, activity.mobileInput.getInputText());
        
        activity.startActivity(intent);
        // Clear the input fields shortly after leaving the screen
        activity.handler.sendEmptyMessageDelayed(1, 1000);
    }
}

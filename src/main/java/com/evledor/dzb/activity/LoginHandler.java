/*
 * Handles delayed messages for the login screen. Code 1 empties both the mobile and password
 * boxes, and a null message or any other code is ignored.
 */
package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;

final class LoginHandler extends Handler {
    
    final LoginActivity activity;
    
    LoginHandler(final LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message msg) {
        if (null != msg) {
            switch (msg.what) {
                case 1:
                    activity.mobileInput.getInputBox().setText("");
                    activity.passwordInput.getInputBox().setText("");
                    break;
                
                default:
                    break;
            }
        }
    }
}

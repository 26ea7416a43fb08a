/*
 * Click handler that hands off to the browse screen's startWeixinLogin, keeping no state beyond
 * the screen reference.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class LoginBrowseOption2ClickListener implements View.OnClickListener {
    
    final LoginBrowseActivity activity;
    
    LoginBrowseOption2ClickListener(final LoginBrowseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        activity.startWeixinLogin();
    }
}

/*
 * Closes the login browse screen when the attached view is clicked; finishing is its only action.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class LoginBrowseFinishClickListener implements View.OnClickListener {
    
    final LoginBrowseActivity activity;
    
    LoginBrowseFinishClickListener(final LoginBrowseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}

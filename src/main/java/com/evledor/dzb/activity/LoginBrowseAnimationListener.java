/*
 * Makes the login panel visible at the moment its animation starts, so the panel is drawn while it
 * animates. The end and repeat events are ignored.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.view.animation.Animation;

final class LoginBrowseAnimationListener implements Animation.AnimationListener {
    
    final LoginBrowseActivity activity;
    
    LoginBrowseAnimationListener(final LoginBrowseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        activity.loginLayout.setVisibility(View.VISIBLE);
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}

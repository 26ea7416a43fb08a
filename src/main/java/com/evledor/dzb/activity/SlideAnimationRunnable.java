/*
 * Task that, when run, starts the given translate animation on the browse screen's login panel, so
 * the slide can be posted to begin later.
 */
package com.evledor.dzb.activity;

import android.view.animation.TranslateAnimation;

final class SlideAnimationRunnable implements Runnable {
    
    private final TranslateAnimation animation;
    final LoginBrowseActivity activity;
    
    SlideAnimationRunnable(final LoginBrowseActivity activity, final TranslateAnimation animation) {
        this.activity = activity;
        
        this.animation = animation;
    }
    
    @Override
    public final void run() {
        activity.loginLayout.startAnimation(animation);
    }
}

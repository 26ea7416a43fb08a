package com.evledor.dzb.posts;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the guidance mask's fade-out: the mask container is hidden once the fade has run, so it
 * no longer catches touches.
 */
final class MessageOkClickListener implements Animation.AnimationListener {
    final MaskGuidanceManager owner;

    MessageOkClickListener(MaskGuidanceManager maskGuidanceManager) {
        this.owner = maskGuidanceManager;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (this.owner.rootView != null) {
            this.owner.rootView.setVisibility(View.GONE);
        }
    }
}

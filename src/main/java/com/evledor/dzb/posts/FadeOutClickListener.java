/*
 * Click handler that dismisses a guidance mask. It saves the mask version for its position, then
 * marks the owning MaskGuidanceManager as not showing, records the hide time and resets the mask
 * type to NO_ID. Only after that does it hide the container and start the fade-out animation on
 * it.
 */
package com.evledor.dzb.posts;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evledor.app.R;

final class FadeOutClickListener implements View.OnClickListener {
    final MaskGuidanceManager owner;
    private final int position;
    private final ViewGroup container;

    FadeOutClickListener(MaskGuidanceManager maskGuidanceManager, int maskPostion, ViewGroup maskContainer) {
        this.owner = maskGuidanceManager;
        this.position = maskPostion;
        this.container = maskContainer;
    }

    @Override
    public final void onClick(View v) {
        // The manager's fields change before the animation starts, so they already read as hidden
        // while the fade-out plays.
        this.owner.saveMaskVersion(this.position);
        this.owner.isShowing = false;
        this.owner.lastHideTime = System.currentTimeMillis();
        this.owner.currentMaskType = MaskGuidanceManager.NO_ID;
        Animation animation = AnimationUtils.loadAnimation(this.owner.context, R.anim.anim_fade_out);
        if (this.container != null) {
            // 8 is View.GONE, so the container leaves the layout before the fade-out animation is
            // started on it.
            this.container.setVisibility(8);
        }
        this.container.startAnimation(animation);
    }
}

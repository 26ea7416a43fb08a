/*
 * Listens to a PicItemView's image animation. When the animation ends, it clears the animating
 * flag and replays any load result that was parked during it through the view's handler.
 */
package com.evledor.dzb.component;

import android.view.animation.Animation;

final class ZoomAnimationListener implements Animation.AnimationListener {
	
	final PicItemView view;
	
	ZoomAnimationListener(final PicItemView view) {
		this.view = view;
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Cleared first, so any later callback is delivered directly instead of being parked
		// again.
		view.animating = false;
		
		// 0: 加载成功, 1: 加载失败
		if (view.pendingResult != null) {
			// A parked result takes precedence over a parked failure. Delivery goes through the
			// same handler path as a callback that arrives after the animation.
			view.handler.obtainMessage(0, view.pendingResult).sendToTarget();
		} else if (view.pendingFailed) {
			view.handler.sendEmptyMessageDelayed(1, 0);
		}
	}
	
}

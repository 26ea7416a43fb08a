/*
 * On every global layout pass of the publish screen, schedules a KeyboardLayoutChecker 200 ms
 * later so that heights are read after the resize has finished.
 */
package com.evledor.dzb.activity;

import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PublishPostsActivity activity;

	KeyboardVisibilityListener(PublishPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		activity.handler.postDelayed(new KeyboardLayoutChecker(this), 200);
	}
}

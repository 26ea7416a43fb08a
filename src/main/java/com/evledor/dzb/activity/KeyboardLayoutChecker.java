/*
 * Decides whether the soft keyboard is showing by comparing the container's height after layout
 * with the first height it measured, then shows or hides the face icon bar. A height equal to that
 * first value counts as keyboard closed, and any other height counts as keyboard open.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;

final class KeyboardLayoutChecker implements Runnable {
	final KeyboardVisibilityListener listener;

	KeyboardLayoutChecker(KeyboardVisibilityListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.keyboardHeight = listener.activity.containerView.getHeight();
		// Zero means no height has been stored yet, so the first run takes the current height as
		// the closed height.
		if (listener.activity.layoutHeight == 0) {
			listener.activity.layoutHeight = listener.activity.keyboardHeight;
		}

		Logger.debug(PublishPostsActivity.TAG, "mInitLayoutContainerHeight=" + listener.activity.layoutHeight + ", mCurrentLayoutContainerHeight=" + listener.activity.keyboardHeight);

		// 软键盘关闭判断
		if (listener.activity.layoutHeight == listener.activity.keyboardHeight) {
			Logger.debug(PublishPostsActivity.TAG, "隐藏键盘");
			// While the face panel is open the icon bar stays visible even when the keyboard is
			// closed.
			if (!listener.activity.faceLayout.isFacePanShow()) {
				if (listener.activity.faceIconLayout.getVisibility() != View.GONE) {
					listener.activity.faceIconLayout.setVisibility(View.GONE);
				}
			}
		} else {
			Logger.debug(PublishPostsActivity.TAG, "显示键盘");
			if (listener.activity.faceIconLayout.getVisibility() != View.VISIBLE) {
				listener.activity.faceIconLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}

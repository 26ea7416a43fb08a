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
		listener.activity.currentLayoutContainerHeight = listener.activity.layoutContainer.getHeight();
		// The first measured height becomes the keyboard-closed reference; zero means it is not
		// recorded yet.
		if (listener.activity.initLayoutContainerHeight == 0) {
			listener.activity.initLayoutContainerHeight = listener.activity.currentLayoutContainerHeight;
		}

		Logger.debug(PublishPostsActivity.TAG, "mInitLayoutContainerHeight=" + listener.activity.initLayoutContainerHeight + ", mCurrentLayoutContainerHeight=" + listener.activity.currentLayoutContainerHeight);

		// 软键盘关闭判断
		if (listener.activity.initLayoutContainerHeight == listener.activity.currentLayoutContainerHeight) {
			// Equal heights mean the keyboard is closed. The toolbar is hidden only if the input
			// panel is not showing either.
			Logger.debug(PublishPostsActivity.TAG, "隐藏键盘");
			if (!listener.activity.inputPanel.isShowing()) {
				if (listener.activity.inputToolbar.getVisibility() != View.GONE) {
					listener.activity.inputToolbar.setVisibility(View.GONE);
				}
			}
		} else {
			// Any other height is taken to mean the keyboard is open.
			Logger.debug(PublishPostsActivity.TAG, "显示键盘");
			if (listener.activity.inputToolbar.getVisibility() != View.VISIBLE) {
				listener.activity.inputToolbar.setVisibility(View.VISIBLE);
			}
		}
	}
}

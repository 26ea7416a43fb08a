/*
 * Judges whether the soft keyboard is open in the content editor and shows or hides the bottom
 * layout to match. It compares the scroll view's screen top and height against the screen height.
 * The top is kept in the activity's startIndex and the height in endIndex. The task reaches the
 * activity through the global layout listener that owns it.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;

final class ContentEditKeyboardCheckTask implements Runnable {

	final PosterContentEditActivity.GlobalLayoutListener host;

	ContentEditKeyboardCheckTask(PosterContentEditActivity.GlobalLayoutListener layoutListener) {
		this.host = layoutListener;
	}

	@Override
	public final void run() {
		host.outerActivity.endIndex = host.outerActivity.scrollView.getHeight();

		// The on-screen top is measured only while startIndex is still 0, then reused on later
		// runs.
		if (host.outerActivity.startIndex == 0) {
			int[] location = new int[2];
			host.outerActivity.scrollView.getLocationOnScreen(location);
			int locationX = location[0];
			int locationY = location[1];
			Logger.d(PosterContentEditActivity.TAG, "mGuidancePublishRunnable --- x = " + locationX
					+ " --- y = " + locationY);
			host.outerActivity.startIndex = locationY;
		}
		Logger.d(PosterContentEditActivity.TAG, "mInitHeight = " + host.outerActivity.startIndex
				+ ", mCurrentLayoutContainerHeight=" + host.outerActivity.endIndex);
		// If 60 dp is 180 px at density 3, a 1920 px screen with top 75 and height 1800 leaves 45
		// px, which is below 180, so the keyboard is treated as hidden.
		if ((ScreenUtil.getScreenHeight() - host.outerActivity.endIndex - host.outerActivity.startIndex) < ScreenUtil
				.dp2px(host.outerActivity.context, 60.0F)) {
			Logger.d(PosterContentEditActivity.TAG, "隐藏键盘");
			// The bottom layout stays visible while the face panel is shown, even when the
			// keyboard is judged hidden.
			if (!host.outerActivity.faceLayout.isFacePanShow()
					&& host.outerActivity.bottomLayout.getVisibility() != View.GONE) {
				host.outerActivity.bottomLayout.setVisibility(View.GONE);
			}
		} else {
			Logger.d(PosterContentEditActivity.TAG, "显示键盘");
			if (host.outerActivity.bottomLayout.getVisibility() != View.VISIBLE) {
				host.outerActivity.bottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}

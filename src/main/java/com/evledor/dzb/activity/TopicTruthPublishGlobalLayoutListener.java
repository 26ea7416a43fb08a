/*
 * Watches layout passes of the publish screen. bottomDivider is shown only while layoutParent is
 * at the first height recorded, and hidden whenever the height differs.
 */
package com.evledor.dzb.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.evledor.dzb.util.Logger;

final class TopicTruthPublishGlobalLayoutListener implements
		ViewTreeObserver.OnGlobalLayoutListener {
	final TopicTruthPublishPostsActivity activity;
	TopicTruthPublishGlobalLayoutListener(TopicTruthPublishPostsActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onGlobalLayout() {
		activity.currentLayoutParentHeight = activity.layoutParent.getHeight();
		// The first measured height becomes the reference. If that height is 0 the reference stays
		// unset and the next pass tries again.
		if (activity.initLayoutParentHeight == 0) {
			activity.initLayoutParentHeight = activity.currentLayoutParentHeight;
		}
		Logger.debug(TopicTruthPublishPostsActivity.TAG, "mInitLayoutParentHeight=" + activity.initLayoutParentHeight + ", mCurrentLayoutParentHeight=" + activity.currentLayoutParentHeight);

		// A reference of 1200 and a current height of 700 hide the divider, and returning to 1200
		// shows it again.
		if (activity.initLayoutParentHeight == activity.currentLayoutParentHeight) {
			Logger.debug(TopicTruthPublishPostsActivity.TAG, "隐藏键盘");
			if (activity.bottomDivider.getVisibility() != View.VISIBLE) {
				activity.bottomDivider.setVisibility(View.VISIBLE);
			}
		} else {
			Logger.debug(TopicTruthPublishPostsActivity.TAG, "显示键盘");
			if (activity.bottomDivider.getVisibility() != View.GONE) {
				activity.bottomDivider.setVisibility(View.GONE);
			}
		}
	}
}

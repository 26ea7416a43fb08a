/*
 * Switches the publish window's soft input mode to adjust-resize when run, so the window is
 * resized while the input method is shown.
 */
package com.evledor.dzb.activity;

import android.view.WindowManager;

final class TopicTruthPublishSoftInputRunnable implements Runnable {
	final TopicTruthPublishPostsActivity activity;
	TopicTruthPublishSoftInputRunnable(TopicTruthPublishPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

}

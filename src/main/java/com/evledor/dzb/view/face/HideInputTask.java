/*
 * A Runnable that hides the given layout's face panel and switches the activity window to resize
 * its content for the soft keyboard.
 */
package com.evledor.dzb.view.face;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

final class HideInputTask implements Runnable {
	private final Activity activity;
	final FaceRelativeLayout layout;

	HideInputTask(FaceRelativeLayout layout, Activity activity) {
		this.layout = layout;
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.layout.facePanelLayout.setVisibility(View.GONE);
		this.activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}

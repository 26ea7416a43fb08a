/*
 * Receives height changes from a long post's content and defers the collapse-or-expand decision to
 * ShowAllToggleRunnable.
 */
package com.evledor.dzb.component;

import com.evledor.dzb.util.Logger;

/* ############################################## */
/* ##### 长文章 布局监听器 ############################ */
/* ############################################## */
final class LongPostLayoutListener implements LongPostDetailContentView.OnHeightChangedListener {
	
	final LongPostDetailContentView view;
	
	LongPostLayoutListener(final LongPostDetailContentView view) {
		this.view = view;
	}
	
	@Override
	public final void onHeightChanged(final int height) {
		Logger.debug(LongPostDetailContentView.TAG, new StringBuilder("onLayoutChange --- PART_SHOW_MAX_HEIGHT = ").append(LongPostDetailContentView.MAX_HEIGHT).append(" height = ").append(height).toString());
		// Posting queues the toggle on the view's UI thread to run after this callback returns. As
		// a result, the visibility and height changes are not made while the current layout change
		// is being reported.
		view.post(new ShowAllToggleRunnable(this, height));
	}
	
}

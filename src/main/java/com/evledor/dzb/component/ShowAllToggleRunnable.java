/*
 * Applies the collapsed or expanded state of a long post for a measured content height, after
 * LongPostLayoutListener posts it. Content no taller than LongPostDetailContentView.MAX_HEIGHT is
 * shown whole with the read count visible. Taller content is clipped to MAX_HEIGHT with the
 * show-all control visible.
 */
package com.evledor.dzb.component;

import android.view.View;
import android.view.ViewGroup;

import com.evledor.dzb.util.Logger;

final class ShowAllToggleRunnable implements Runnable {
	
	final LongPostLayoutListener listener;
	private final int height;
	
	ShowAllToggleRunnable(final LongPostLayoutListener listener, final int height) {
		this.listener = listener;
		this.height = height;
	}
	
	@Override
	public final void run() {
		// 相等也算是小于
		if (height <= LongPostDetailContentView.MAX_HEIGHT) {
			// Each branch acts only when the show-all control is not already in its target
			// visibility. This stops repeated height reports from requesting a new layout every
			// time.
			if (listener.view.showAllView.getVisibility() != View.GONE) {
				Logger.debug(LongPostDetailContentView.TAG, new StringBuilder("onLayoutChange --- mTvShowAll hide.").toString());
				listener.view.showAllView.setVisibility(View.GONE);
				listener.view.readNumberView.setVisibility(View.VISIBLE);
				listener.view.scrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				listener.view.scrollView.requestLayout();
			}
		} else {
			if (listener.view.showAllView.getVisibility() != View.VISIBLE) {
				Logger.debug(LongPostDetailContentView.TAG, new StringBuilder("onLayoutChange --- mTvShowAll show.").toString());
				listener.view.showAllView.setVisibility(View.VISIBLE);
				listener.view.readNumberView.setVisibility(View.GONE);
				listener.view.scrollView.getLayoutParams().height = LongPostDetailContentView.MAX_HEIGHT;
				listener.view.scrollView.requestLayout();
			}
		}
	}
	
}

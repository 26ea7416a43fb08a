/*
 * Expands a collapsed long post. It logs the current heights of the scroll view and its content,
 * then lets the scroll view wrap all of its content. It hides the show-all control and shows the
 * read count, which undoes the collapsed state that ShowAllToggleRunnable sets.
 */
package com.evledor.dzb.component;

import android.view.View;
import android.view.ViewGroup;

import com.evledor.dzb.util.Logger;

final class ExpandClickListener implements View.OnClickListener {
	
	final LongPostDetailContentView view;
	
	ExpandClickListener(final LongPostDetailContentView view) {
		this.view = view;
	}
	
	@Override
	public final void onClick(final View view) {
		Logger.debug(LongPostDetailContentView.TAG, new StringBuilder("mSvLongPostContent.getHeight = ").append(this.view.scrollView.getHeight()).toString());
		Logger.debug(LongPostDetailContentView.TAG, new StringBuilder("mItvLongPostContentView.getHeight = ").append(this.view.contentView.getHeight()).toString());
		// Changing the layout height has no visible effect until requestLayout triggers a new
		// measure and layout pass.
		this.view.scrollView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		this.view.scrollView.requestLayout();
		this.view.showAllView.setVisibility(View.GONE);
		this.view.readNumberView.setVisibility(View.VISIBLE);
	}
	
}

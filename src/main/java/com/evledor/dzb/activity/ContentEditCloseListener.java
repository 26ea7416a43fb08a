/*
 * Closes the content editing activity when its view is clicked, without setting any result here.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class ContentEditCloseListener implements View.OnClickListener {
	
	final PosterContentEditActivity activity;

	ContentEditCloseListener(PosterContentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}

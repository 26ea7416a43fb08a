/*
 * Closes the adventure preview screen on click without calling setResult.
 */
package com.evledor.dzb.activity;

import android.view.View;

final class TopicAdventurePubPreviewCloseListener implements View.OnClickListener {
	final TopicAdventurePubPreviewActivity activity;
	TopicAdventurePubPreviewCloseListener(TopicAdventurePubPreviewActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}

/*
 * Confirms the adventure preview: a click sets RESULT_OK with no data intent and then finishes, so
 * the result is in place before the activity closes.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.view.View;

final class TopicAdventurePubPreviewOkListener implements View.OnClickListener {
	final TopicAdventurePubPreviewActivity activity;
	TopicAdventurePubPreviewOkListener(TopicAdventurePubPreviewActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, null);
		activity.finish();
	}

}

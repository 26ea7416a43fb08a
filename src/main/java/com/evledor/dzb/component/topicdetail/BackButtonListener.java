/*
 * Closes the hosting Activity when the back button is clicked. If the view's context is not an
 * Activity, the click does nothing.
 */
package com.evledor.dzb.component.topicdetail;

import android.app.Activity;
import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final TopicDetailTruthView topicView;
	BackButtonListener(TopicDetailTruthView topicView) {
		this.topicView =topicView;
	}
	
	@Override
	public final void onClick(View v) {
		if (topicView.context instanceof Activity) {
			((Activity)topicView.context).finish();
		}
	}
}

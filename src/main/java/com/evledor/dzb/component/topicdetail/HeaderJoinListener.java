/*
 * Reports its own analytics event through MobclickAgent and logs it, then calls
 * openPublishActivity. Like the footer button, this does nothing until the view has a loaded
 * topic.
 */
package com.evledor.dzb.component.topicdetail;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class HeaderJoinListener implements View.OnClickListener {
	final TopicDetailTruthView topicView;
	HeaderJoinListener(TopicDetailTruthView topicView) {
		this.topicView =topicView;
	}
	
	@Override
	public final void onClick(View v) {
		MobclickAgent.onEvent(topicView.context, "20019002");
		Logger.verbose("pao_stat", TopicDetailTruthView.TAG + " report " + "20019002");
		
		topicView.openPublishActivity();
	}
}

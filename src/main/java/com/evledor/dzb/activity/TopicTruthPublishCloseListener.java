package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class TopicTruthPublishCloseListener implements View.OnClickListener {
	final TopicTruthPublishPostsActivity activity;
	TopicTruthPublishCloseListener(TopicTruthPublishPostsActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		String statId = null;
		// topicType 3 reports its own event id, and every other type shares one. The event is
		// sent before finish().
		if(activity.topicType == 3){
			statId = "20024002";
		}else{
			statId = "20020002";
		}
		MobclickAgent.onEvent(activity.context, statId);
		Logger.stat("pao_stat", TopicTruthPublishPostsActivity.TAG+" report "+statId);
		activity.finish();
	}

}

package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

final class TopicTruthPublishSubmitListener implements View.OnClickListener {
	final TopicTruthPublishPostsActivity activity;
	TopicTruthPublishSubmitListener(TopicTruthPublishPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String statId = null;
		if(activity.topicType == 3){
			// topicType 3 reports its own event id. The event is sent before submit(), so
			// every tap is counted whatever submit does.
			statId = "20024001";
		}else{
			statId = "20020001";
		}
		MobclickAgent.onEvent(activity.context, statId);
		Logger.stat("pao_stat", TopicTruthPublishPostsActivity.TAG+" report "+statId);
		activity.submit();
	}

}

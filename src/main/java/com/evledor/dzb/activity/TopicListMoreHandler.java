package com.evledor.dzb.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evledor.dzb.model.TopicInfo;

import java.util.List;

final class TopicListMoreHandler extends Handler {
	final TopicListMoreActivity activity;
	TopicListMoreHandler(TopicListMoreActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Sent by TopicListMoreRequestCallback with a List<TopicInfo> in obj. The list is added
		// to the adapter (topics it already holds are skipped); an empty list adds nothing. Other what values are ignored.
		case 1001:
			@SuppressWarnings("unchecked")
			List<TopicInfo> topicList = (List<TopicInfo>)msg.obj;
			activity.adapter.addTopics(topicList);
			activity.adapter.notifyDataSetChanged();
			if (activity.listView.getVisibility() != View.VISIBLE) {
				activity.listView.setVisibility(View.VISIBLE);
			}
			activity.expandAllGroups();
			break;
		}

	}
	
}

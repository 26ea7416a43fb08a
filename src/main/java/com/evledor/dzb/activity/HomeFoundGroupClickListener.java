/*
 * Click handler bound to one ImageGroup that picks the target screen for a tagged TopicInfo. The
 * group's getTotal value is compared with GroupType codes first. Factory groups open
 * PeepPostsListActivity, and hometown groups open ChannelDetailActivity. Any other group is routed
 * by the topic's type.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.ImageGroup;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.protobuf.GroupType;
import com.evledor.dzb.protobuf.TopicType;

final class HomeFoundGroupClickListener implements View.OnClickListener {

	final HomeFoundActivity activity;
	private final ImageGroup group;

	HomeFoundGroupClickListener(HomeFoundActivity activity, ImageGroup group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		TopicInfo info = (TopicInfo) v.getTag();
		Intent intent = new Intent();

		if (group.getTotal() == GroupType.GT_FACTORY.getValue()) {
			intent.setClass(activity.context, PeepPostsListActivity.class);
			FactoryInfo factoryInfo = new FactoryInfo();
			factoryInfo.setFactoryId(info.getFactoryId());
			factoryInfo.setFactoryName(info.getTopicName());
			intent.putExtra("intent_extra_factory_data",
					factoryInfo);
		} else if (group.getTotal() == GroupType.GT_HOMETOWN.getValue()) {
			LoginAccount la = AppConfig.getCachedConfig();
			// A missing cached config, or an empty hometown code or name, opens the hometown setup
			// with FORWARD_AFTER_SET_EXTRA true and returns early.
			if (la == null || TextUtils.isEmpty(la.getHometownCode())
					|| TextUtils.isEmpty(la.getHometownName())) {
				intent.setClass(activity.context, PrivateSetHometownActivity.class);
				intent.putExtra(
						PrivateSetHometownActivity.FORWARD_AFTER_SET_EXTRA,
						true);
				activity.context.startActivity(intent);
				return;
			}
			// The hometown channel opens without a topic extra.
			intent.setClass(activity.context, ChannelDetailActivity.class);
		} else if (info.getTopicType() == TopicType.TT_FACTORY.getValue()) {
			intent.setClass(activity.context, ChannelDetailActivity.class);
			intent.putExtra("intent_extra_topic_data", info);
		} else {
			// Non-factory topics get source 1 before TopicDetailActivity opens.
			info.setTopicSource(1);
			intent.setClass(activity.context, TopicDetailActivity.class);
			intent.putExtra("intent_extra_topic_data", info);
		}
		activity.context.startActivity(intent);
	}

}

/*
 * Unless the adapter is read-only, hands the TopicInfo stored under R.id.view_tag_data on the
 * clicked view to the owning PostsListAdapter's onItemClick.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.TopicInfo;

/**
 * 话题条目点击事件，交由列表适配器处理
 */
final class TopicCallbackWithTagClickListener implements View.OnClickListener {
	
	final PostsListAdapter owner;
	
	TopicCallbackWithTagClickListener(PostsListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.readOnly) {
			return;
		}
		TopicInfo obj = (TopicInfo) v.getTag(R.id.view_tag_data);
		owner.onItemClick(obj);
	}
}

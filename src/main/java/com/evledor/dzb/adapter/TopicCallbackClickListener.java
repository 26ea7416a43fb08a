/*
 * Forwards a click on a topic row to its PostsListAdapter's onItemClick with the TopicInfo from
 * the R.id.view_tag_data tag, and does nothing while the adapter is read-only.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.TopicInfo;

/**
 * 话题条目点击事件，交由列表适配器处理
 */
final class TopicCallbackClickListener implements View.OnClickListener {
	
	final PostsListAdapter owner;
	
	TopicCallbackClickListener(PostsListAdapter owner) {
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

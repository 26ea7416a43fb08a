/*
 * Unless the adapter is read-only, plays the adapter's rotateAnimation on the tapped view and
 * records operation 1 with recordManager for the TopicInfo in the view's tag.
 */
package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.dzb.model.TopicInfo;

/**
 * 投票按钮点击事件：显示旋转动画并统计
 */
final class VoteAnimClickListener implements View.OnClickListener {
	
	final PostsListAdapter owner;
	
	VoteAnimClickListener(PostsListAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		if (owner.readOnly) {
			return;
		}
		TopicInfo obj = (TopicInfo) v.getTag();
		// 显示旋转动画
		v.startAnimation(owner.rotateAnimation);
		
		// 统计
		owner.recordManager.changeOperationsPostsByPosition(1, owner.postsSource, obj.getPosition(), obj.getPostId());
	}
}

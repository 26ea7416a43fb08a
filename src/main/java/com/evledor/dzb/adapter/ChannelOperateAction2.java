/*
 * Opens the add-to-channel confirmation dialog's buttons: positive sends setChannelPosts with the
 * stored operation, target id and extra value through a new PostsApi on the owner's context, and
 * the other two buttons do nothing.
 */
package com.evledor.dzb.adapter;

import com.evledor.dzb.posts.PostsApi;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.util.DialogUtils;

final class ChannelOperateAction2 extends DialogUtils.CustomDialogParams {
	final TopicPostsAdapter3 owner;

	private final ChannelOperate operate;
	private final int            targetId;
	private final int            extra;

	ChannelOperateAction2(TopicPostsAdapter3 adapter, ChannelOperate operate,
			int targetId, int extra) {
		owner = adapter;
		this.operate = operate;
		this.targetId = targetId;
		this.extra = extra;
	}

	@Override
	public void onPositive() {
		// The PostsApi is built on each press, and the three values are fixed when the dialog
		// params are created.
		new PostsApi(owner.context).setChannelPosts(operate, targetId, extra);
	}

	@Override
	public void onNegative() {
	}

	@Override
	public void onNeutral() {
	}
}

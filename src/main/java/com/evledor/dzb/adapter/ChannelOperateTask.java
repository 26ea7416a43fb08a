/*
 * Confirmation-dialog callbacks for a channel operation on one post. The operation, topic id and
 * post id are fixed when the object is built. Only the positive button does anything: it sends
 * those three values through a PostsApi created on the adapter's context.
 */
package com.evledor.dzb.adapter;

import com.evledor.dzb.posts.PostsApi;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.util.DialogUtils.CustomDialogParams;

final class ChannelOperateTask extends CustomDialogParams
{
	final TopicPostsAdapter		adapter;

	private final ChannelOperate	operate;

	private final int			postId;

	private final int			topicId;

	ChannelOperateTask(final TopicPostsAdapter postsAdapter, final ChannelOperate channelOperate, final int mTopicId, final int pId)
	{
		adapter = postsAdapter;
		operate = channelOperate;
		topicId = mTopicId;
		postId = pId;
	}

	@Override
	public final void onPositive()
	{
		// The arguments go in the order operation, topic, post, while the constructor takes the
		// topic id before the post id.
		new PostsApi(adapter.context).setChannelPosts(operate, topicId, postId);
	}

	@Override
	public final void onNegative()
	{
	}

	@Override
	public final void onNeutral()
	{
	}

}

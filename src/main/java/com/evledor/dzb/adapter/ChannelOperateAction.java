/*
 * Dialog callback that, when the user confirms, sends one channel operation for the stored channel
 * and source ids through a PostsApi built on the adapter's context; the negative and neutral
 * buttons leave everything unchanged.
 */
package com.evledor.dzb.adapter;

import com.evledor.dzb.posts.PostsApi;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.util.DialogUtils;

final class ChannelOperateAction extends DialogUtils.CustomDialogParams {

    final PostsListAdapter adapter;
    private final ChannelOperate operate;
    private final int channelId;
    private final int sourceId;

    ChannelOperateAction(PostsListAdapter adapter, ChannelOperate operate, int channelId, int sourceId) {
        this.adapter = adapter;
        this.operate = operate;
        this.channelId = channelId;
        this.sourceId = sourceId;
    }

    @Override
    public void onPositive() {
        // A new PostsApi is made for each confirmation, so nothing is kept between calls.
        PostsApi api = new PostsApi(adapter.context);
        api.setChannelPosts(operate, channelId, sourceId);
    }

    @Override
    public void onNegative() {
        // do nothing
    }

    @Override
    public void onNeutral() {
        // do nothing
    }

}

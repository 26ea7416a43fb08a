/*
 * Handles the server's answer to publishing a reply on a vote. On success it stores the new
 * reply's id in voteManager.mPendingReplyId before VoteManager.sendPublishVoteReplyMessage is
 * sent, so the id is already set when the message goes out. Failure paths send false and leave the
 * field untouched.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.PostsVoteReplyResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class PublishVoteReplyCallback implements LoginStateChecker.DataCallback {

    final VoteManager voteManager;

    PublishVoteReplyCallback(final VoteManager voteManager) {
        this.voteManager = voteManager;
    }

    /**
     * 发表投票评论的错误回调
     */
    @Override
    public final void onError(String str) {
        ToastUtil.showToast(str);
        Logger.e(VoteManager.TAG, "getPublishVoteReplyReqCallBack : onError --- str = " + str);

        // 投票评论完成
        VoteManager.sendPublishVoteReplyMessage(false);
    }

    /**
     * 处理发表投票评论的结果
     */
    @Override
    public final void onResponse(byte[] bytes) {
        // Stays false unless the header check passes, and the finally block reports whatever value
        // it holds, including after an exception.
        boolean result = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(bytes, Response.class);
            if (PostsProtocol.checkResult(voteManager.mContext, response)) {
                // Set before the body is parsed, so a body that fails to parse still reports true,
                // just without updating mPendingReplyId.
                result = true;
                PostsVoteReplyResp postsVoteReplyResp = wire.parseFrom(response.body.toByteArray(), PostsVoteReplyResp.class);
                Logger.d(VoteManager.TAG, "getPublishVoteReplyReqCallBack : responseBody = " + postsVoteReplyResp);
                if (postsVoteReplyResp != null) {
                    // 当前评论的replyId
                    voteManager.mPendingReplyId = postsVoteReplyResp.postid;
                }
            } else {
                Logger.e(VoteManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VoteManager.sendPublishVoteReplyMessage(result);
        }
    }
}

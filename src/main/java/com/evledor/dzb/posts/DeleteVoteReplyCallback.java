/*
 * Handles the server's answer to a request to delete a reply on a vote, and reports success or
 * failure together with that reply's list position through VoteManager.sendDeleteVoteReplyMessage.
 * The error path and the response path each end in exactly one such message, so the waiting side
 * hears back once per request.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class DeleteVoteReplyCallback implements LoginStateChecker.DataCallback {

    final VoteManager voteManager;
    /**
     * Position of the reply being deleted, passed back unchanged so the receiver knows which item
     * the outcome belongs to.
     */
    private final int position;

    DeleteVoteReplyCallback(final VoteManager voteManager, int position) {
        this.voteManager = voteManager;
        this.position = position;
    }

    /**
     * 删除投票评论的错误回调
     */
    @Override
    public final void onError(String str) {
        ToastUtil.showToast(str);
        Logger.e(VoteManager.TAG, "getDeleteVoteReplyReqCallBack : onError --- str = " + str);

        // 删除投票评论完成
        VoteManager.sendDeleteVoteReplyMessage(false, this.position);
    }

    /**
     * 处理删除投票评论的结果
     */
    @Override
    public final void onResponse(byte[] bytes) {
        boolean result = false;
        try {
            Response response = new Wire().parseFrom(bytes, Response.class);
            result = PostsProtocol.checkResult(voteManager.mContext, response);
            if (!result) {
                Logger.e(VoteManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            VoteManager.sendDeleteVoteReplyMessage(result, this.position);
        }
    }
}

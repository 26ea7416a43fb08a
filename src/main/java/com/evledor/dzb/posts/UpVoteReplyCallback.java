/*
 * Handles the server's answer to upvoting a reply on a vote. Transport errors, failed header
 * checks and parse exceptions all collapse into one VoteManager.sendUpVoteReplyMessage call with
 * true or false. Nothing from the response body is read, and no local vote state changes here.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class UpVoteReplyCallback implements LoginStateChecker.DataCallback {

    final VoteManager voteManager;

    UpVoteReplyCallback(final VoteManager voteManager) {
        this.voteManager = voteManager;
    }

    /**
     * 处理评论点赞的错误回调
     */
    @Override
    public final void onError(String str) {
        ToastUtil.showToast(str);
        Logger.e(VoteManager.TAG, "getUpVoteReplyReqCallBack : onError --- str = " + str);

        // 投票动作完成
        VoteManager.sendUpVoteReplyMessage(false);
    }

    /**
     * 处理评论点赞的结果
     */
    @Override
    public final void onResponse(byte[] bytes) {
        boolean result = false;
        try {
            Response response = new Wire().parseFrom(bytes, Response.class);
            // checkResult alone decides success, and a false result is also logged before finally
            // sends it.
            result = PostsProtocol.checkResult(voteManager.mContext, response);
            if (!result) {
                Logger.e(VoteManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            VoteManager.sendUpVoteReplyMessage(result);
        }
    }
}

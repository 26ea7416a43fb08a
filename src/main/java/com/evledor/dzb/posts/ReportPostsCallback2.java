/*
 * Handles the server's answer to reporting a vote reply. Transport errors and response-header
 * results both end in a single VoteManager.sendReportVoteReplyMessage call with true or false.
 * Only the header check decides success, and the body is never read.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class ReportPostsCallback2 implements LoginStateChecker.DataCallback {

    final VoteManager voteManager;

    ReportPostsCallback2(final VoteManager voteManager) {
        this.voteManager = voteManager;
    }

    /**
     * 处理举报评论的错误回调
     */
    @Override
    public final void onError(String str) {
        ToastUtil.showToast(str);
        Logger.e(VoteManager.TAG, "getReportPostsReqCallBack : onError --- str = " + str);

        // 举报投票评论完成
        VoteManager.sendReportVoteReplyMessage(false);
    }

    /**
     * 处理举报评论的结果
     */
    @Override
    public final void onResponse(byte[] bytes) {
        boolean result = false;
        // A parse failure or an exception thrown inside checkResult lands in catch, and finally
        // still reports false.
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
            VoteManager.sendReportVoteReplyMessage(result);
        }
    }
}

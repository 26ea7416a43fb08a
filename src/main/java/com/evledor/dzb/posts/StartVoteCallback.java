/*
 * Handles the server's answer to casting a vote for one side. On success it updates the cached
 * topic in voteManager.mTopic, saves it with saveTopicLocally, and then reports through
 * VoteManager.sendVoteUpdateMessage. Errors report false without touching the topic.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class StartVoteCallback implements LoginStateChecker.DataCallback {

    final VoteManager voteManager;
    /**
     * The side voted for; it becomes the topic's spColor and picks which counter is incremented.
     */
    private final SupportColor supportColor;

    StartVoteCallback(final VoteManager voteManager, SupportColor supportColor) {
        this.voteManager = voteManager;
        this.supportColor = supportColor;
    }

    /**
     * 处理投票的错误回调
     */
    @Override
    public final void onError(String str) {
        ToastUtil.showToast(str);
        Logger.e(VoteManager.TAG, "getStartVoteReqCallBack : onError --- str = " + str);

        // 投票动作完成
        VoteManager.sendVoteUpdateMessage(false);
    }

    /**
     * 处理投票
     */
    @Override
    public final void onResponse(byte[] bytes) {
        boolean result = false;
        try {
            Response response = new Wire().parseFrom(bytes, Response.class);
            if (PostsProtocol.checkResult(voteManager.mContext, response)) {
                result = true;
                if (voteManager.mTopic != null) {
                    // 更新topic的相关信息
                    voteManager.mTopic.setSpColor(this.supportColor.getValue());
                    // Adjusts the local counts directly; for example, userNum 10 and blueCount 4
                    // with an SC_BLUE vote become userNum 11 and blueCount 5, and redCount stays
                    // unchanged.
                    voteManager.mTopic.setUserNum(voteManager.mTopic.getUserNum() + 1);
                    if (this.supportColor == SupportColor.SC_BLUE) {
                        voteManager.mTopic.setBlueCount(voteManager.mTopic.getBlueCount() + 1);
                    } else if (this.supportColor == SupportColor.SC_RED) {
                        voteManager.mTopic.setRedCount(voteManager.mTopic.getRedCount() + 1);
                    }
                    // 保存topic数据
                    voteManager.saveTopicLocally();
                }
            } else {
                Logger.e(VoteManager.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            VoteManager.sendVoteUpdateMessage(result);
        }
    }
}

package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

/**
 * 投票操作相关
 */
final class VoteActionCallback extends DialogUtils.CustomDialogParams {
    /**
     * Passed to deleteReply together with the topic's voteId.
     */
    private final int              value;

    final VoteTopicDetailActivity activity;
    
    VoteActionCallback(VoteTopicDetailActivity activity, int value) {
        this.activity=activity;
        this.value = value;
    }
    
    @Override
    public void onPositive() {
        activity.voteManager.deleteReply(activity.voteId, value);
        activity.showLoading();
    }
    
    @Override
    public void onNegative() {
        
    }
    
    @Override
    public void onNeutral() {
        
    }
    
}

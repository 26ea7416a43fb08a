/*
 * Confirmation dialog callback for deleting a vote reply. The positive button sends the delete
 * request with the topic id and value, then shows loading; the other two buttons do nothing.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.util.DialogUtils;

/**
 * 投票操作相关
 */
final class VoteActionCallback extends DialogUtils.CustomDialogParams {
    /**
     * Passed to deleteVoteReply together with the topic's id.
     */
    private final int              value;

    final VoteTopicDetailActivity activity;
    
    VoteActionCallback(VoteTopicDetailActivity activity, int value) {
        this.activity=activity;
        this.value = value;
    }
    
    @Override
    public void onPositive() {
        activity.topicManager.deleteVoteReply(activity.topicId, value);
        activity.showLoading();
    }
    
    @Override
    public void onNegative() {
        
    }
    
    @Override
    public void onNeutral() {
        
    }
    
}

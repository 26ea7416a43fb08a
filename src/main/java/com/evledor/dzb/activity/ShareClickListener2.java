/*
 * Opens the share dialog for the current vote topic through the activity's presenter, then records
 * the click as analytics event "20023001" with a matching verbose log.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 分享点击监听
 *
 */
final class ShareClickListener2 implements View.OnClickListener {

    final VoteTopicDetailActivity activity;
    
    ShareClickListener2(VoteTopicDetailActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View v) {
        // Shares the topic as a vote, using its topicId and snsPostListener.
        activity.presenter.showShareDialog(ShareType.SHT_VOTE,
                activity.topicId, activity.snsPostListener);
        // The event is recorded when the dialog is requested, before any share has completed.
        MobclickAgent.onEvent(activity.context, "20023001");
        Logger.verbose("pao_stat", VoteTopicDetailActivity.TAG + " report " +"20023001");
    }


}

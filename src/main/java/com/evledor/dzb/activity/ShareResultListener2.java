/*
 * Reports the outcome of a share started from the vote topic screen. Success shows a toast, and
 * other codes show a failure toast with the code appended.
 */
package com.evledor.dzb.activity;

import com.evledor.app.R;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享结果回调
 *
 */
final class ShareResultListener2 implements SocializeListeners.SnsPostListener {

    final VoteTopicDetailActivity activity;
    
    ShareResultListener2(VoteTopicDetailActivity activity){
        this.activity=activity;
    }
    
    /**
     * Nothing happens when a share starts; only completion is handled.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode,
            SocializeEntity entity) {
        Logger.info(VoteTopicDetailActivity.TAG, "performShare complete, eCode=" + eCode);
        // 200 counts as success. The share is also reported to PointTaskManager as a vote share
        // for this topicId.
        if (eCode == 200) {
            ToastUtil.showText(activity.context.getString(R.string.share_result_sucess));
            PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_VOTE, activity.topicId);
        } else if (eCode != 40000) {
            String errorMsg = activity.context.getString(R.string.share_result_fail);
            // The code is appended in brackets; e.g. eCode 500 shows the failure text followed by
            // "[500]".
            errorMsg += ("[" + eCode + "]");
            ToastUtil.showText(errorMsg);
        }
        
    }


}

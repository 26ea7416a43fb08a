/*
 * Receives the result of a share started from the topic view and tells the user how it went.
 */
package com.evledor.dzb.component.topicdetail;

import com.evledor.app.R;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.protobuf.ShareType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareResultListener implements SocializeListeners.SnsPostListener {
    final TopicAdventureView topicView;
    ShareResultListener(TopicAdventureView topicView) {
        this.topicView = topicView;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onComplete(SHARE_MEDIA share_media, int eCode, SocializeEntity socializeEnitity) {
        Logger.verbose(TopicAdventureView.TAG, "performShare complete" + ", eCode=" + eCode);

        // A code of 200 is a success: a toast is shown and the share is sent to PointTaskManager
        // with the topic id. A code of 40000 is passed over with no toast. Any other code shows
        // the failure text with the code appended, so eCode 500 gives the failure string followed
        // by [500].
        if (eCode == 200) {
            ToastUtil.showToast(topicView.context.getString(R.string.share_result_sucess));

            PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_DARE, topicView.topicId);
        } else if (eCode != 40000) {
            ToastUtil.showToast(topicView.context.getString(R.string.share_result_fail)+"[" + eCode + "]");
        }
    }
}

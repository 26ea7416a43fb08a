/*
 * Receives the result of a share started from the topic detail screen. On success it shows a toast
 * and sends a share-points message typed by the host's topic source. Most other codes show a
 * failure toast carrying the code.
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

final class ShareCompleteListener implements SocializeListeners.SnsPostListener {
    final TopicDetailView host;

    ShareCompleteListener(TopicDetailView host) {
        this.host = host;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        Logger.info(TopicDetailView.TAG, "performShare complete, eCode=" + stCode);
        // A code of 200 counts as success.
        if (stCode == 200) {
            ToastUtil.show(host.context.getString(R.string.share_result_sucess));
            // Source 0 sends a topic share and source 1 a channel share; any other source gets the
            // toast but no points message.
            if (host.topicSource == 0) {
                PointTaskManager.getInstance().sendSharePostMessage(
                        ShareType.SHT_TOPIC, host.topicId);
            } else if (host.topicSource == 1) {
                PointTaskManager.getInstance().sendSharePostMessage(
                        ShareType.SHT_CHANNEL, host.topicId);
            }
        } else if (stCode != 40000) {
            String eMsg = host.context.getString(R.string.share_result_fail);
            eMsg += "[" + stCode + "]";
            ToastUtil.show(eMsg);
        }
    }
}

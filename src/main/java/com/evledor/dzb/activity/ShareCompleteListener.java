/*
 * Listener for the social-share SDK: onStart only logs, and onComplete reacts to the result code.
 * On 200 it shows a success toast and reports a poster share to PointTaskManager for the current
 * post id.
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
 * 分享完成回调。
 */
final class ShareCompleteListener implements SocializeListeners.SnsPostListener {
    @Override
    public final void onStart() {
        Logger.info(PosterBoardDetailActivity.TAG, "performShare onStart");
    }

    @Override
    public final void onComplete(SHARE_MEDIA media, int eCode, SocializeEntity entity) {
        Logger.info(PosterBoardDetailActivity.TAG, "performShare complete, eCode=" + eCode);
        // Only 200 counts as success. Any other code except 40000 shows the failure text followed
        // by the code in brackets, such as the failure text then "[501]".
        if (eCode == 200) {
            ToastUtil.showText(activity.context.getString(R.string.share_result_sucess));

            PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_POSTER, activity.currentPosterId);
        } else {
            // Code 40000 produces no toast at all.
            if (eCode != 40000) {
                ToastUtil.showText((new StringBuilder()).append(activity.context.getString(R.string.share_result_fail)).append("[").append(eCode).append("]").toString());
            }
        }
    }

    /**
     * 构造函数。
     *
     * @param activity activity。
     */
    ShareCompleteListener(PosterBoardDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 所属activity。
     */
    final PosterBoardDetailActivity activity;
}

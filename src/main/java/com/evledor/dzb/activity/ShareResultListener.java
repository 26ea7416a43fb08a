/*
 * Receives the result of the social share started from PrivateShareActivity. Code 200 switches the
 * screen to its finished state: success footer text, the finished banner image, a hidden detail
 * link and a visible get-points-again button. It then tells PointTaskManager about a SHT_REG
 * share. Other codes except 40000 toast a failure message with the code.
 */
package com.evledor.dzb.activity;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareResultListener implements SocializeListeners.SnsPostListener
{
    private final PrivateShareActivity activity;

    ShareResultListener(final PrivateShareActivity privateShareActivity) {
        this.activity = privateShareActivity;
    }

    public final void onComplete(final SHARE_MEDIA media, final int ecode, final SocializeEntity socializeEntity) {
        Logger.info(PrivateShareActivity.TAG, "performShare complete, eCode=" + ecode);
        // Only 200 counts as success; for example, code 5002 toasts the failure text followed by
        // "[5002]".
        if (ecode == 200) {
            this.activity.footerTipsText.setText(this.activity.context.getString(R.string.invite_result_sucess));
            this.activity.logoFloat.setImageResource(R.drawable.icon_register_share_top_banner_finish);
            this.activity.activityDetailLink.setVisibility(View.GONE);
            this.activity.getPointAgainButton.setVisibility(View.VISIBLE);
            PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_REG, 0);
        }
        // 40000: share cancelled, no toast
        else if (ecode != 40000) {
            ToastUtil.show(String.valueOf(this.activity.context.getString(R.string.invite_result_fail)) + "[" + ecode + "]");
        }
    }

    @Override
    public final void onStart() {
    }
}

/*
 * Receives the outcome of a share opened by ShareButtonListener, which passes it through the
 * view's shareListener field. Code 200 shows the success string and reports a truth-type share for
 * topicIdType to PointTaskManager. Code 40000 does nothing. Any other code shows the failure
 * string with the code appended in brackets, so 500 gives the failure text followed by [500].
 * onStart does nothing.
 */
package com.evledor.dzb.component.topicdetail;

import com.evledor.app.R;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.protobuf.ShareType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareResultListener2 implements SocializeListeners.SnsPostListener {
	final TopicDetailTruthView topicView;
	ShareResultListener2(TopicDetailTruthView topicView) {
		this.topicView =topicView;
	}
	
	@Override
	public final void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		Logger.info(TopicDetailTruthView.TAG, "performShare complete, eCode=" + eCode);
		if (eCode == 200) {
			ToastUtil.showText(topicView.context.getString(R.string.share_result_sucess));
			PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_TRUTH, topicView.topicIdType);
		} else if (eCode == 40000) {
			//取消框返回
		} else {
			ToastUtil.showText(new StringBuilder(String.valueOf(topicView.context.getString(R.string.share_result_fail))).append("[").append(eCode).append("]").toString());
		}
	}

	@Override
	public final void onStart() {
	}
}

/*
 * Reacts to the end of a topic share. Code 200 shows a success toast and reports the share to
 * PointTaskManager, 40000 does nothing, and any other code shows a failure toast.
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

final class TopicDetailShareListener implements SocializeListeners.SnsPostListener {
	final TopicDetailActivity activity;
	TopicDetailShareListener(TopicDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onStart() {
	}

	@Override
	public final void onComplete(SHARE_MEDIA platform, 
			int eCode, SocializeEntity entity) {
		Logger.info(TopicDetailActivity.className, "performShare complete, eCode=" + eCode);
		if (eCode == 200) {
			ToastUtil.show(activity.context.getString(R.string.share_result_sucess));
			// Only topicSource 0 and 1 are reported, as SHT_TOPIC and SHT_CHANNEL with the same
			// topicId. Other sources get the toast but no report.
			if (activity.topicSource == 0) { // topic type
				PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_TOPIC, activity.topicId);
			} else if (activity.topicSource == 1) {// channel type
				PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_CHANNEL, activity.topicId);
			}
		} else if (eCode == 40000) {
		} else {
			// The code is appended in brackets, so eCode 500 gives the fail text followed by
			// [500].
			String errorMsg = activity.context.getString(R.string.share_result_fail)+"["+eCode+"]";
			ToastUtil.show(errorMsg);
		}
	}

}

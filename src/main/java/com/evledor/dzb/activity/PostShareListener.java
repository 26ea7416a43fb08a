/*
 * Reports the outcome of sharing a post. On success it shows a toast and sends a share message for
 * this post to the point task manager. On other codes it may show a failure toast with the code.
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

final class PostShareListener implements SocializeListeners.SnsPostListener {
	
	final PostsDetailActivity activity;

	PostShareListener(PostsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		Logger.i(PostsDetailActivity.TAG, "performShare onStart");
	}

	@Override
	public final void onComplete(SHARE_MEDIA arg0, int eCode, SocializeEntity arg2) {
		Logger.i(PostsDetailActivity.TAG, "performShare complete, eCode=" + eCode);
		// Code 200 is the success case: it shows the success toast, sends SHT_POSTS with postsId,
		// and returns.
		if (eCode == 200) {
			ToastUtil.show(activity.context.getString(R.string.share_result_sucess));
			PointTaskManager.getInstance().sendSharePostMessage(ShareType.SHT_POSTS, activity.postsId);
			return;
		}
		// Code 40000 ends silently. Any other code shows the failure text followed by the code in
		// brackets, for example "[500]".
		if (eCode != 40000) {
			ToastUtil.show(new StringBuilder(String.valueOf(activity.context.getString(R.string.share_result_fail)))
					.append("[").append(eCode).append("]").toString());
		}
	}
}

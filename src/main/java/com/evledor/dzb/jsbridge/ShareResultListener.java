/*
 * Handles the result of a social share started from the bridge. Code 200 shows a success toast and
 * reports the share type and target id to PointTaskManager. Other codes show a failure toast that
 * ends in the code in brackets.
 */
package com.evledor.dzb.jsbridge;

import com.evledor.app.R;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class ShareResultListener implements SocializeListeners.SnsPostListener {
	final JsBridge bridge;
	
	private final ShareType shareType;
	private final int targetId;
	
	ShareResultListener(JsBridge jsBridge,ShareType type, int target) {
		this.bridge = jsBridge;
		this.shareType = type;
		this.targetId = target;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity ety) {
		Logger.info(JsBridge.TAG, "performShare complete, eCode=" + eCode);
		if (eCode == 200) {
			ToastUtil.showText(bridge.mContext.getString(R.string.share_result_sucess));
			PointTaskManager.getInstance().sendSharePostMessage(shareType, targetId);
		} else {
			// Code 40000 produces no toast at all.
			if(eCode!=40000){
				ToastUtil.showText(
						bridge.mContext.getString(R.string.share_result_fail) + "[" + eCode + "]");
			}
		}
	}
}

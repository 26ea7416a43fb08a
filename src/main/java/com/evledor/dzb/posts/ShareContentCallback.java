/*
 * Handles the reply to a share-content query started by ShareManager.share. It decodes the
 * envelope, runs the login-state check, and on the points success code decodes the share body. The
 * body is cached under its media and type key, and the share is posted at once with the listener
 * given when the query was made. Transport errors only show a toast, and any other failure is
 * logged or swallowed, so the listener is not called in those cases.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.protobuf.ErrMsgPoint;
import com.evledor.dzb.protobuf.PointGetShareResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

/**
 * Responses share content.
 */
final class ShareContentCallback implements DataCallback {

	private final SHARE_MEDIA media;
	private final ShareType shareType;
	private final SnsPostListener listener;
	/**
	 * @see ShareManager
	 */
	final ShareManager shareManager;

	/**
	 * 构造函数
	 * @param share 分享媒体
	 * @param shareType 分享类型
	 * @param listener 回调函数
	 */
	ShareContentCallback(ShareManager shareManager, SHARE_MEDIA share, ShareType shareType, SnsPostListener listener) {
		this.shareManager = shareManager;
		media = share;
		this.shareType = shareType;
		this.listener = listener;
	}

	@Override
	public void onError(String errorMsg) {
		// Error.
		ToastUtil.showToast(errorMsg);
	}

	@Override
	public void onResponse(byte[] response) {
		try {
			// Init wire.
			Wire wire = new Wire();

			// 解析响应包
			Response responses = wire.parseFrom(response, Response.class);

			// 检查登陆状态
			LoginStateChecker.checkUserLoginStateValid(responses);

			// 检查响应包头
			Response.ResponseHead responseHead = responses.head;

			Logger.debug("pao_protocal", "getShareContentCallBack : responseHead="
					+ responseHead);

			if (responseHead != null
					&& responseHead.ret.intValue() == ErrMsgPoint.EM_POINT_SUC
					.getValue()) {
				// 解析响应包体
				PointGetShareResp shareResp = wire.parseFrom(responses.body.toByteArray(),
						PointGetShareResp.class);

				Logger.debug("pao_protocal", "getShareContentCallBack : responseBody="+ shareResp);

				if (shareResp != null) {
					// 添加到缓存
					shareManager.shareCache.put(ShareManager.buildCacheKey(media, shareType), shareResp);
					// 分享
					shareManager.doShare(media, shareResp, listener);
				}
			}
		} catch (Exception e) {
			// Decode failures end here with only a stack trace; no toast is shown and the listener
			// is not called.
			e.printStackTrace();
		}
	}

}

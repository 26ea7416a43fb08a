/*
 * Handles the server reply to a channel detail request made for a DataManager. A transport error
 * shows the message as a toast and reports failure. A reply is decoded as a Wire envelope, checked
 * through PostsProtocol.checkResult, and its body decoded as PostsGetChannelResp. The converted
 * channel model is then stored on the owner with its allow-post flag. Each callback invocation
 * ends in one call to owner.sendChannelDetailMessage.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.protobuf.PostsGetChannelResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

/**
 * About: 频道详情请求回调
 */
final class ChannelDetailCallback implements DataCallback {
	/**
	 * @see DataManager
	 */
	final DataManager owner;

	/**
	 * 构造函数
	 * @param dataManager 数据管理器
	 */
	ChannelDetailCallback(DataManager dataManager) {
		this.owner = dataManager;
	}

	@Override
	public void onError(String errorMsg) {
		ToastUtil.showToast(errorMsg);
		// 日志
		Logger.error(DataManager.TAG, "getChannelDetailReqCallBack : onError --- str = " + errorMsg);
		// 通知获取失败
		owner.sendChannelDetailMessage(false, false);
	}

	@Override
	public void onResponse(byte[] response) {
		// Init flag.
		boolean successFlag = false;
		// Both flags start false, so an early return or an exception before the body is accepted
		// reports failure with posting not allowed.
		boolean allowPost = false;
		try {
			// 解析应答包
			Wire wire = new Wire();
			Response responses = wire.parseFrom(response, Response.class);
			// 检查数据
			if (!PostsProtocol.checkResult(owner.context, responses)) {
				Logger.error(DataManager.TAG, "getChannelDetailReqCallBack： checkResponseHeader is fail.");
				// Returning here still runs the finally block, so listeners receive a failure
				// message rather than nothing.
				return;
			}
			
			// 解析包体
			PostsGetChannelResp resp = wire.parseFrom(responses.body.toByteArray(), PostsGetChannelResp.class);
			Logger.debug(DataManager.TAG, "getChannelDetailReqCallBack : responseBody = " + resp);

			// 数据判断
			if (resp == null || resp.channels == null) {
				Logger.debug(DataManager.TAG, "getChannelDetailReqCallBack: responseBody is null or empty");
				return;
			}

			// 包体有效即标记成功
			successFlag = true;
			
			// 是否允许发送帖子
			allowPost = ValueUtil.resolveFlag(resp.isallowpost, true);
			
			// 更新圈主页数据集合
			owner.channelDetail = PostsProtocol.toChannelModel(resp.channels, 1, resp.admins);
			owner.channelDetail.setAllowPost(allowPost);
		} catch (Exception e) {
			// Error.
			e.printStackTrace();
		} finally {
			// Send result.
			owner.sendChannelDetailMessage(successFlag, allowPost);
		}
	}
}

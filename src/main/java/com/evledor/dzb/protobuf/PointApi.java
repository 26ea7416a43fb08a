/*
 * Wraps the server's points and invite commands as protobuf requests and interprets their replies.
 * Each request method builds a Request whose head comes from buildRequestHead with a CmdType
 * value. Some methods also attach a serialized per-command message as the body. The whole Request
 * is then serialized and handed to a new NetSender, which reports back through the caller's
 * DataCallback. checkResult is for those replies: it runs LoginStateChecker first, treats head.ret
 * equal to EM_POINT_SUC as success, and otherwise toasts the text that getErrorMessage maps from
 * the code.
 */
package com.evledor.dzb.protobuf;

import android.content.Context;

import com.evledor.app.R;
import com.evledor.dzb.download.NetSender;
import com.evledor.dzb.net.request.DataCallback;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

public final class PointApi extends RequestHeaderHelper {

	/**
	 * Read by getErrorMessage to decide whether errorMessages must be built before a lookup.
	 */
	private static boolean initialized = false;

	/**
	 * Error code to display text; the point-specific codes go in first and fillErrorMessages from
	 * the base helper adds the shared ones to the same map.
	 */
	private static Map<Integer, String> errorMessages = null;

	/**
	 * Returns an empty string for any code the map lacks, so an unknown ret in checkResult
	 * produces a toast with empty text.
	 */
	public static String getErrorMessage(int error) {
		String message = "";

		if (!initialized) {
			initErrorMessages();
		}

		// The null check covers the map not having been built yet.
		if ((errorMessages != null) && errorMessages.containsKey(error)) {
			message = errorMessages.get(error);
		}

		return message;
	}

	private static void initErrorMessages() {

		errorMessages = new HashMap<Integer, String>();

		errorMessages.put(ErrMsgPoint.EM_POINT_BASE.getValue(),
				"");
		errorMessages.put(ErrMsgPoint.EM_POINT_SUC.getValue(),
				"成功");
		errorMessages.put(ErrMsgPoint.EM_POINT_CODEERR.getValue(),
				"获取邀请码失败");
		errorMessages.put(ErrMsgPoint.EM_POINT_PARAERR.getValue(),
				"参数错误");

		// Shared codes are added after the point codes, into the same map instance.
		fillErrorMessages(errorMessages);
	}

	/*
	 * 构造response, 判断是否服务端返回了错误，并处理登录状态监控等
	 */
	public static boolean checkResult(Context context, Response response) {

		// Starts false so every early return reports failure to the caller.
		boolean flag = false;

		Response.ResponseHead head = response.head;
		// On a login-state rejection the text comes from DistrictApi's head-based lookup, not this
		// class's map. A missing head falls back to the generic connection-failure string, and the
		// result is false either way.
		if (!LoginStateChecker.checkResponse(response)) {

			if (head != null) {
				ToastUtil.showMessage(DistrictApi.getErrorMessage(context, head));
			} else {
				ToastUtil.showMessage(context.getResources().getString(
						R.string.posts_connect_result_fail));
			}
			return flag;
		}

		if (head != null) {
			// Only ret equal to EM_POINT_SUC counts as success; any other code toasts its mapped
			// text and leaves the result false.
			if (head.ret.intValue() == ErrMsgPoint.EM_POINT_SUC
					.getValue()) {
				flag = true;
			} else {

				ToastUtil.showMessage(getErrorMessage(head.ret.intValue()));
			}
		} else {

			// A response that passed the login check but has no head is reported as system busy.
			ToastUtil.showMessageRes(R.string.common_msg_system_busy);
		}

		return flag;
	}

	// 邀请入口
	public static void getPointEntry(Context context,
			DataCallback callback) {

		NetSender sender = NetSender.create(context);

		Request.Builder builder = new Request.Builder();

		// Head-only request: no body is attached, so the command code and the head fields are all
		// that is sent.
		builder.head(buildRequestHead(CmdType.CMD_POINTGETENTRY.getValue()).build());

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 获取费率界面
	public static void getFeeView(Context context,
			DataCallback callback) {

		NetSender sender = NetSender.create(context);

		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_POINTGETFEEVIEW.getValue()).build());

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 获取奖品列表
	private static void getAwardList(Context context,
			DataCallback callback) {

		NetSender sender = NetSender.create(context);

		Request.Builder builder = new Request.Builder();

		// Same head-only shape as getPointEntry, differing only in the command code.
		builder.head(buildRequestHead(CmdType.CMD_POINTGETAWARDLIST.getValue())
				.build());

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 获取交易记录
	public static void getAwardFlow(Context context,
			DataCallback callback, int type, int page) {

		NetSender sender = NetSender.create(context);

		// type and page travel in their own message, which is serialized and then nested as the
		// outer Request's body bytes.
		PointGetAwardFlowNewReq.Builder bodyBuilder = new PointGetAwardFlowNewReq.Builder();

		bodyBuilder.type(type);
		bodyBuilder.page(page);
		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_POINTGETAWARDFLOW.getValue())
				.build());
		// The inner message becomes a ByteString body; the outer Request is serialized again when
		// the sender gets its bytes.
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 获取分享给朋友的标题等
	public static void getShare(Context context,
			DataCallback callback, ShareType type,
			ShareChannel channel, int pid) {

		NetSender sender = NetSender.create(context);

		// Both enum values and pid go into the share request body.
		PointGetShareReq.Builder bodyBuilder = new PointGetShareReq.Builder();

		bodyBuilder.type(type);
		bodyBuilder.channel(channel);
		bodyBuilder.pid(pid);
		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_POINTGETSHARE.getValue())
				.build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 获取任务奖励
	public static void getTask(Context context,
			DataCallback callback) {

		NetSender sender = NetSender.create(context);

		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_POINTGETTASK.getValue()).build());

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 获取奖励消息
	public static void getMessage(Context context,
			DataCallback callback) {

		NetSender sender = NetSender.create(context);

		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_POINTGETMESSAGE.getValue())
				.build());

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 分享动态
	public static void sharePost(Context context,
			DataCallback callback, ShareType type, int id) {

		NetSender sender = NetSender.create(context);

		// type and id identify what is being shared.
		PointSharePostReq.Builder bodyBuilder = new PointSharePostReq.Builder();

		bodyBuilder.type(type);
		bodyBuilder.id(id);
		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_POINTSHAREPOST.getValue())
				.build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

	// 获取活动入口
	public static void getActEntry(Context context,
			DataCallback callback, int source) {

		NetSender sender = NetSender.create(context);

		// source is the only field of the activity-entry request body.
		PointGetActEntryReq.Builder bodyBuilder = new PointGetActEntryReq.Builder();

		bodyBuilder.source(source);
		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_POINTGETACTENTRY.getValue())
				.build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(callback);
	}

}

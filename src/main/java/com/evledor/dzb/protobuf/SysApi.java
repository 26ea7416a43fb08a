/*
 * Sends system-level commands to the server: version check, sensitive-word fetch, log upload,
 * option lookup and a head-only checkNew. Every method builds a protobuf Request with a head from
 * buildRequestHead for its CmdType. Most also nest a serialized request message as the body. The
 * bytes go to a new NetSender, which answers through the caller's DataCallback. Its error map
 * follows PointApi's pattern but stays private, with only success and base codes added before the
 * shared ones.
 */
package com.evledor.dzb.protobuf;

import android.content.Context;

import com.evledor.app.AppConfig;
import com.evledor.dzb.download.NetSender;
import com.evledor.dzb.net.request.DataCallback;

import java.util.HashMap;
import java.util.Map;

import okio.ByteString;

public final class SysApi extends RequestHeaderHelper
{

	private static boolean initialized = false;

	private static Map<Integer, String> errorMessages = null;

	/**
	 * Returns an empty string when the code is not in the map.
	 */
	private static String getErrorMessage(int errorCode)
	{

		String msg = "";
		if (!initialized)
		{
			initErrorMessages();
		}
		if ((errorMessages != null) && errorMessages.containsKey(errorCode))
		{
			msg = errorMessages.get(errorCode);
		}
		return msg;
	}

	/**
	 * Only the success and base codes are added here; every other code comes from
	 * fillErrorMessages.
	 */
	private static void initErrorMessages()
	{
		errorMessages = new HashMap<Integer, String>();
		errorMessages.put(ErrMsgSys.EM_SYS_SUC.getValue(),
				"成功");
		errorMessages.put(ErrMsgSys.EM_SYS_BASE.getValue(), "");

		fillErrorMessages(errorMessages);
	}

	/*
	 * 检查下是否需要更新
	 */
	public static void checkUpdate(Context ctx, DataCallback dataCallback,
			String version, String channel)
	{

		// Without a cached config, or with a config id of 0 or less, nothing is sent and the
		// callback is never invoked, so the caller gets no reply at all.
		if (AppConfig.getCachedConfig() == null || AppConfig.getCachedConfig().getId() <= 0)
		{
			return;
		}

		NetSender sender = NetSender.create(ctx);

		SysGetVersionReq.Builder bodyBuilder = new SysGetVersionReq.Builder();
		// The builder fields are assigned directly rather than through setter calls; build() then
		// reads them into the request.
		bodyBuilder.channel = channel;
		bodyBuilder.version = version;

		Request.Builder builder = new Request.Builder();
		builder.head(buildRequestHead(CmdType.CMD_SYSUPDATE.getValue()).build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(dataCallback);
	}

	/// 获取敏感词库
	public static void getSensWords(Context ctx, DataCallback dataCallback,
			int currentCount, int totalCount)
	{
		NetSender sender = NetSender.create(ctx);

		SysGetSensWordReq.Builder bodyBuilder = new SysGetSensWordReq.Builder();
		// The parameters map onto the request as currentCount to rid and totalCount to page.
		bodyBuilder.rid(currentCount);
		bodyBuilder.page(totalCount);

		Request.Builder builder = new Request.Builder();
		builder.head(buildRequestHead(CmdType.CMD_SYSGETSENSWORD.getValue()).build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(dataCallback);
	}

	// 用于系统初始时发送logmsg
	public static void sendInitLog(Context ctx, DataCallback dataCallback,
			String logmsg)
	{

		NetSender sender = NetSender.create(ctx);

		// sendInitLog and sendLog build the same SysSendLogReq; only the command code differs,
		// CMD_SYSINIT here and CMD_SYSSENDLOG there.
		SysSendLogReq.Builder bodyBuilder = new SysSendLogReq.Builder();
		bodyBuilder.logmsg(logmsg);

		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_SYSINIT.getValue()).build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(dataCallback);
	}

	// 用户发送Logmsg
	public static void sendLog(Context ctx, DataCallback dataCallback,
			String logmsg)
	{

		NetSender sender = NetSender.create(ctx);

		SysSendLogReq.Builder bodyBuilder = new SysSendLogReq.Builder();
		bodyBuilder.logmsg(logmsg);

		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_SYSSENDLOG.getValue()).build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(dataCallback);
	}

	// 获取Options
	public static void getOptions(Context ctx, DataCallback dataCallback,
			String key)
	{

		NetSender sender = NetSender.create(ctx);

		SysGetOptionsReq.Builder bodyBuilder = new SysGetOptionsReq.Builder();
		// key is the only field of the options request body.
		bodyBuilder.key(key);

		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_SYSGETOPTS.getValue()).build());
		builder.body(ByteString.of(bodyBuilder.build().toByteArray()));

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(dataCallback);
	}

	/**
	 * Head-only request: only the command code and the head fields are sent.
	 */
	public static void checkNew(Context ctx, DataCallback dataCallback)
	{

		NetSender sender = NetSender.create(ctx);

		Request.Builder builder = new Request.Builder();

		builder.head(buildRequestHead(CmdType.CMD_SYSCHECKNEW.getValue()).build());

		sender.setRequestBody(builder.build().toByteArray());
		sender.send(dataCallback);
	}

}

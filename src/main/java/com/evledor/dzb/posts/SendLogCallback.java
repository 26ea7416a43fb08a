/*
 * Receives the server reply to a client log upload and only writes logs. A reply counts as success
 * when its Wire-decoded header has ret equal to the system success code. A missing header, another
 * code or a decode exception all end in an error log that includes the original message.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.protobuf.ErrMsgSys;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

/**
 * Logger response for sending client log.
 * 
 */
final class SendLogCallback implements DataCallback {

	private final String logMsg;
	/**
	 * @see OptionsManager
	 */
	final OptionsManager owner;
	/**
	 * Constructor.
	 * @param logMsg 日志信息
	 */
	SendLogCallback(OptionsManager optionsManager, String logMsg) {
		owner = optionsManager;
		this.logMsg = logMsg;
	}

	@Override
	public void onError(String errorMsg) {
		// 日志
		Logger.error(OptionsManager.TAG, "sendLogCallBack : onError, str=" + errorMsg
				+ ", strLogMsg = " + logMsg);
	}

	@Override
	public void onResponse(byte[] response) {
		boolean isSucess = false;
		
		try {
			Wire wire = new Wire();
			// 解析应答包
			Response responses = wire.parseFrom(response, Response.class);
			// 获取应答包头
			Response.ResponseHead responseHead = responses.head;

			Logger.debug(OptionsManager.TAG, "sendLogCallBack : responseHead = " + responseHead);

			// A null ret would throw here and be caught, leaving isSucess false.
			isSucess = (responseHead != null && responseHead.ret.intValue() == ErrMsgSys.EM_SYS_SUC
					.getValue());
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs after the catch, so decode failures also produce this error line.
		if (!isSucess) {
			Logger.error(OptionsManager.TAG, "sendLogCallBack : onError, isSucess=" + isSucess
					+ ", strLogMsg = " + logMsg);
		}
	}
}

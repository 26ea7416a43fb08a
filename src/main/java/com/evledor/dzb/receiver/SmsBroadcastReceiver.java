/*
 * Reads incoming SMS broadcasts and joins the parts of each broadcast into one body. If the body
 * contains a marker text, it pulls out a 6-character code and sends it to the application's
 * message handler. The marker comes from remote config parameters, falling back to the app name.
 */
package com.evledor.dzb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接收短信广播消息
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
	/**
	 * action
	 */
	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A null intent or action is checked first so the equals call cannot throw.
		if (intent == null || intent.getAction() == null || !intent.getAction().equals(SMS_RECEIVED_ACTION)) {
			// 此广播只用于接收短信，其他不处理
			return ;
		}

		StringBuilder sb = new StringBuilder();
		final Bundle bundle = intent.getExtras();
		try {
			if (bundle != null && bundle.containsKey("pdus")) {
				// Each pdu is one part of the SMS; the parts are joined and checked as one body.
				final Object[] pdusObj = (Object[]) bundle.get("pdus");
				if (pdusObj != null) {
					SmsMessage[] messages = new SmsMessage[pdusObj.length];
					for (int i = 0; i < pdusObj.length; i++) {
						// Each entry is cast to byte[]; a bad entry throws and ends in the catch.
						messages[i] = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
					}

					for (SmsMessage sm : messages) {
						if (sm == null) {
							continue;
						}
						String body = sm.getDisplayMessageBody();

						if (TextUtils.isEmpty(body)) {
							continue;
						}
						sb.append(body);
					}
					if (sb.length() > 0) {
						String body = sb.toString();
						
						// The marker is configurable remotely; when it is empty, the app name is
						// used instead.
						String msgFeature = MobclickAgent.getConfigParams(context, "verify_code_message_feature");
						if (TextUtils.isEmpty(msgFeature)) {
							msgFeature = context.getString(R.string.app_name);
						}
						if (body.contains(msgFeature)) {
							// The code is null when no match is found, and it is still sent as
							// message 1005 with obj null.
							String code = extractVerifyCode(body);
							Message message = PaoMoApplication.getInstance().getMessageHandler()
									.obtainMessage(1005);
							message.obj = code;
							PaoMoApplication.getInstance().getMessageHandler()
									.sendMessage(message);
						}					
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String extractVerifyCode(String body) {
		String verifyCode = null;
		
		// Matches the first run of exactly six letters or digits that has no letter or digit on
		// either side. For example, "code 123456." gives "123456", while "1234567" gives no match.
		String patternStr = "(?<![a-zA-Z0-9])([a-zA-Z0-9]{6})(?![a-zA-Z0-9])";  
		Pattern pattern = Pattern.compile(patternStr);  
		Matcher matcher = pattern.matcher(body);  
		
		if (matcher.find()) {
			verifyCode = matcher.group(0);
		}
		
		return verifyCode;
	}
}

/*
 * Runs on the main thread, posted by PushMessageHandler for each custom push message. It parses
 * the raw JSON into a CustomUMessage and reads its push_type. Negative types only trigger a
 * point-message reload. Non-negative types are handed to showNotification, with the handler's
 * message fields set around that call.
 */
package com.evledor.dzb.push;

import android.content.Context;
import android.util.Log;

import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.util.StringUtils2;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

final class DealCustomMessageTask implements Runnable {
	private final UMessage message;
	private final Context context;
	final PushMessageHandler outerHandler;

	DealCustomMessageTask(PushMessageHandler handler, UMessage msg, Context context) {
		this.outerHandler = handler;
		this.message = msg;
		this.context = context;
	}

	@Override
	public final void run() {
		// A null message passes null to the CustomUMessage constructor; any exception from parsing
		// ends in the catch below.
		final JSONObject msgJson = (message == null) ? null : message.getRaw();
		Log.d(PushMessageHandler.TAG, "dealWithCustomMessage, msg.Json=" + msgJson);

		CustomUMessage umsg = null;
		try {
			umsg = new CustomUMessage(msgJson);
			Log.d(PushMessageHandler.TAG, "dealWithCustomMessage, customUMessage=" + umsg.toString());
			if (!umsg.extra.containsKey("push_type")) { // 没有自定义消息类型
				Log.w(PushMessageHandler.TAG, "dealWithCustomMessage, fail, push_type is empty.");
				return;
			}

			String pushTypeValue = umsg.extra.get("push_type");
			// A missing number or text that is not a number parses to -1, which falls into the
			// negative branch and is dropped. For example, "abc" gives -1 and nothing is shown.
			int pushType = StringUtils2.parseInt(pushTypeValue, -1);
			Log.d(PushMessageHandler.TAG, "dealWithCustomMessage, push_type=" + pushType);

			// Negative values never show a notification; -10001 and -10002 both reload point
			// messages, and any other negative value is ignored.
			if (pushType < 0) {
				if(pushType == -10001) {
					PointTaskManager.getInstance().loadPointMessage();
				} else if(pushType == -10002) {
					PointTaskManager.getInstance().loadPointMessage();
				}
				return;
			}

			// currentMessage is written before the call because showNotification reads its raw
			// JSON. previousMessage is written after it, so during the call it still holds the
			// last shown message, whose dismissal gets tracked.
			outerHandler.currentMessage = message; // 一定要在显示之前设置，构建通知时会用到
			outerHandler.showNotification(context, umsg);
			outerHandler.previousMessage = message;

			Log.i(PushMessageHandler.TAG, "dealWithCustomMessage, sucess.");
		} catch (Exception e) {
			Log.e(PushMessageHandler.TAG, "dealWithCustomMessage, parse CustomUMessage err:" + e.getMessage());
			e.printStackTrace();
		}
	}

}

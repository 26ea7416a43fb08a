/*
 * Callback through which MessageHandler passes each Message it receives.
 */
package com.evledor.dzb.callback;

import android.os.Message;

public interface MessageListener {
	/**
	 * 自行将不同的消息调度给不同的接口处理。
	 */
	public void dispatch(Message msg);
}

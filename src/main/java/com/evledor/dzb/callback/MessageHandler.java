/*
 * Single Handler that passes each received Message to the MessageListener set through setListener,
 * then to Handler's default handling.
 */
package com.evledor.dzb.callback;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {

	private static MessageHandler instance = null;

	private MessageListener listener = null;

	private MessageHandler() {
		// Handler() binds to the calling thread's Looper, so the thread that first calls
		// getInstance handles every message.
		super();
		listener = null;
	}

	public static MessageHandler getInstance() {
		if (instance == null) {
			instance = new MessageHandler();
		}

		return instance;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (listener != null) {
			listener.dispatch(msg);
		}
		super.handleMessage(msg);
	}

	public final void setListener(MessageListener listener) {
		this.listener = listener;
	}
}

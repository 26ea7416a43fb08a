// Stand-in for the Umeng push SDK's PushAgent: there is no push server, so no message ever
// arrives by itself; the message handler (to which a delivered message is handed) and the aliases
// are kept so the app's calls succeed.
package com.umeng.message;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class PushAgent {

	private static PushAgent instance;

	private final Set<String> aliases = new HashSet<String>();
	private UmengMessageHandler messageHandler;
	private boolean notificationOnForeground = true;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void onAppStart() {
	}

	public void setMessageHandler(UmengMessageHandler handler) {
		this.messageHandler = handler;
	}

	/** The handler the app set; the SDK hands each arriving message to it. */
	public UmengMessageHandler getMessageHandler() {
		return messageHandler;
	}

	/** Whether notifications are shown while the app is in the foreground (the SDK's default: yes). */
	public boolean getNotificationOnForeground() {
		return notificationOnForeground;
	}

	public synchronized boolean addAlias(String alias, String type) {
		if (alias == null || type == null) {
			return false;
		}
		aliases.add(type + "\n" + alias);
		return true;
	}

	public synchronized boolean removeAlias(String alias, String type) {
		if (alias == null || type == null) {
			return false;
		}
		return aliases.remove(type + "\n" + alias);
	}
}

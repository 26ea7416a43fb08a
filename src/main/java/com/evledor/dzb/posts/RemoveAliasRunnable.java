/*
 * Removes the logged-out user's push alias through the Umeng PushAgent; SessionManager.logout
 * hands it to TaskExecutor with the user id.
 */
package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.message.PushAgent;

final class RemoveAliasRunnable implements Runnable {
	
	final SessionManager owner;
	
	private final long userId;
	
	RemoveAliasRunnable(SessionManager sessionManager, long uin) {
		owner = sessionManager;
		userId = uin;
	}
	
	@Override
	public final void run() {
		try {
			// Prefers the top activity as context and falls back to the application context when
			// none is available.
			Context ctx = PaoMoApplication.getTopActivity();
			if (ctx == null) {
				ctx = PaoMoApplication.getInstance().getApplicationContext();
			}
			PushAgent mPushAgent = PushAgent.getInstance(ctx);
			// The push alias is the encrypted user id
			String alias = CipherUtils.encrypt(String.valueOf(userId), "YOUR_16BYTE_KEY!");
			boolean success = mPushAgent.removeAlias(alias, "alias-uid");
			Logger.info(SessionManager.TAG, "umeng push agent remove alias(" + alias + ") result=" + success);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

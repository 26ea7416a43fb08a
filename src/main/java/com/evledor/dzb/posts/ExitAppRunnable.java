package com.evledor.dzb.posts;

import android.content.Intent;
import android.os.Bundle;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.constant.ParamKeys;
import com.evledor.dzb.util.CommonUtil;

/**
 * Posted to SessionManager's main-thread handler. Steps run in order: exit broadcast, cancel all
 * notifications, then relaunch with the logout flag.
 */
final class ExitAppRunnable implements Runnable {
	
	final SessionManager owner;
	
	ExitAppRunnable(SessionManager sessionManager) {
		owner = sessionManager;
	}
	
	@Override
	public final void run() {
		Intent action = new Intent("com.evledor.dzb.action.exit.app");
		// Receivers must list CATEGORY_DEFAULT in their filters, since every category on a
		// broadcast has to be in the filter for it to match.
		action.addCategory(Intent.CATEGORY_DEFAULT);
		PaoMoApplication.getInstance().sendBroadcast(action);
		
		SessionManager.cancelNotifications();
		
		// Relaunch the app, flagging that the launch comes from a logout
		Bundle bundle = new Bundle();
		// the splash reads the logout flag only under the self-launch flag
		bundle.putBoolean(ParamKeys.appSelfLaunch, true);
		bundle.putBoolean(ParamKeys.appSelfLaunchFromLogout, true);
		CommonUtil.launchApp(PaoMoApplication.getInstance().getPackageName(), bundle);
	}
}

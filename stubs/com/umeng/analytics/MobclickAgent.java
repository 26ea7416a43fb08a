// Stand-in for the Umeng analytics SDK's MobclickAgent: records nothing; online config holds
// no values, so every key reads as "" (unset) and the app falls back to its own defaults.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}

	public static void onKillProcess(Context context) {
	}

	public static void setCatchUncaughtExceptions(boolean enabled) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** Online config is not configured here: the value of any key is "" (as the SDK answers an unset key). */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}

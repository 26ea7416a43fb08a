// Stand-in for the Tencent Bugly SDK's CrashReport: crash reporting that sends nothing; caught
// exceptions are only written to the log.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

	private static final String TAG = "CrashReport";

	private CrashReport() {
	}

	public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
	}

	public static void postCatchedException(Throwable thr) {
		Log.w(TAG, "caught exception", thr);
	}

	/** Settings of the crash report (channel and version of the app). */
	public static class UserStrategy {
		private String appChannel;
		private String appVersion;

		public UserStrategy(Context context) {
		}

		public void setAppChannel(String channel) {
			this.appChannel = channel;
		}

		public void setAppVersion(String version) {
			this.appVersion = version;
		}
	}
}

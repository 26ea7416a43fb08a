// Stand-in for the Umeng analytics SDK's AnalyticsConfig: the settings are kept and nothing is sent.
package com.umeng.analytics;

public class AnalyticsConfig {

	private static String channel;
	private static boolean encrypt;

	private AnalyticsConfig() {
	}

	public static void setChannel(String value) {
		channel = value;
	}

	public static void enableEncrypt(boolean value) {
		encrypt = value;
	}
}

// Stand-in for the cloud storage SDK's NetworkUtils: whether requests are logged (system property
// "dzb.storage.debug", default off).
package com.cloud.storage.sdk.transfer.util;

public final class NetworkUtils {

	private NetworkUtils() {
	}

	public static boolean isDebugMode() {
		return Boolean.getBoolean("dzb.storage.debug");
	}
}

package com.evledor.dzb.constant;

/**
 * Names of the extras (and link query parameters) that screens pass to each other. A link opened
 * by the app carries selfLink=1 or sdcardLink=1 in its query; the router copies query parameters
 * into the extras under the same names.
 */
public final class ParamKeys {

	/** Boolean: the app restarted itself (for example after logout) instead of a user launch. */
	public static final String appSelfLaunch = "appSelfLaunch";

	/** Boolean, read with appSelfLaunch: the restart followed a logout. */
	public static final String appSelfLaunchFromLogout = "appSelfLaunchFromLogout";

	/** Boolean: the screen was opened from a push notification action. */
	public static final String fromAction = "fromAction";

	/** String "true"/"false": the screen was opened on its own by a push click. */
	public static final String isFromPushClick = "isFromPushClick";

	/** String: the phone number to fill in. */
	public static final String mobileNo = "mobileNo";

	/** Link parameter "1": the link points at a file on the SD card. */
	public static final String sdcardLink = "sdcardLink";

	/** Link parameter "1": the link was opened by the app itself, keep the task as it is. */
	public static final String selfLink = "selfLink";

	private ParamKeys() {
	}
}

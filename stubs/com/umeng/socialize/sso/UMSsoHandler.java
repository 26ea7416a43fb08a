// Stand-in for the Umeng social SDK's UMSsoHandler: a platform handler; addToSocialSDK makes its
// platform available to postShare.
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.Set;

public abstract class UMSsoHandler {

	private static final Set<SHARE_MEDIA> ADDED = EnumSet.noneOf(SHARE_MEDIA.class);

	protected final String appId;
	protected final String appKey;

	protected UMSsoHandler(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	/** The platform this handler shares to. */
	protected abstract SHARE_MEDIA getTarget();

	public void addToSocialSDK() {
		synchronized (ADDED) {
			ADDED.add(getTarget());
		}
	}

	public static boolean isAdded(SHARE_MEDIA platform) {
		synchronized (ADDED) {
			return ADDED.contains(platform);
		}
	}
}

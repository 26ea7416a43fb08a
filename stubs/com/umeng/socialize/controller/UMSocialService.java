// Stand-in for the Umeng social SDK's UMSocialService: there are no QQ/WeChat clients to hand the
// content to, so a share to a platform whose handler was added (addToSocialSDK) counts as done:
// the listener hears onStart and then onComplete with code 200, on the main thread. A platform
// without a handler ends with code -101 (platform not set up).
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {

	/** Result code of a finished share. */
	public static final int CODE_SUCCESS = 200;
	/** Result code of a share to a platform that has no handler. */
	public static final int CODE_PLATFORM_NOT_SET = -101;

	private final SocializeEntity entity;
	private final SocializeConfig config = new SocializeConfig();
	private BaseShareContent shareMedia;

	UMSocialService(String descriptor) {
		this.entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** The content the next share sends. */
	public void setShareMedia(BaseShareContent content) {
		this.shareMedia = content;
	}

	public void postShare(Context context, final SHARE_MEDIA platform, final SnsPostListener listener) {
		final int code = UMSsoHandler.isAdded(platform) ? CODE_SUCCESS : CODE_PLATFORM_NOT_SET;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onStart();
					listener.onComplete(platform, code, entity);
				}
			}
		});
	}
}

// Stand-in for the Umeng social SDK's UMWXHandler: the WeChat share platform, or WeChat Moments
// after setToCircle(true).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;
	private boolean compressToast = true;

	public UMWXHandler(Context context, String appId, String appSecret) {
		super(appId, appSecret);
	}

	public void setToCircle(boolean circle) {
		this.toCircle = circle;
	}

	public void showCompressToast(boolean show) {
		this.compressToast = show;
	}

	@Override
	protected SHARE_MEDIA getTarget() {
		return toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN;
	}
}

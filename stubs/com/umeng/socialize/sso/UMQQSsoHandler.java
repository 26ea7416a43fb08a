// Stand-in for the Umeng social SDK's UMQQSsoHandler: the QQ share platform.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

	private String targetUrl;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	@Override
	protected SHARE_MEDIA getTarget() {
		return SHARE_MEDIA.QQ;
	}
}

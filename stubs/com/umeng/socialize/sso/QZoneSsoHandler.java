// Stand-in for the Umeng social SDK's QZoneSsoHandler: the QQ zone share platform.
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneSsoHandler extends UMSsoHandler {

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		super(appId, appKey);
	}

	@Override
	protected SHARE_MEDIA getTarget() {
		return SHARE_MEDIA.QZONE;
	}
}

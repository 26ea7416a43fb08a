// Stand-in for the WeChat SDK's IWXAPI: the link to the WeChat client.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	/** Reads the WeChat client's answer from the intent that opened the app's WXEntryActivity and tells the handler. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

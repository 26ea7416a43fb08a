// Stand-in for the WeChat SDK's WXAPIFactory. There is no WeChat client on this device, and the app
// has no WXEntryActivity to take its answer, so the API reports WeChat as not installed and sends
// no request (the app then tells the user WeChat is missing).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoClientApi();
	}

	private static final class NoClientApi implements IWXAPI {
		private String registeredAppId;

		@Override
		public boolean isWXAppInstalled() {
			return false;
		}

		@Override
		public boolean registerApp(String appId) {
			this.registeredAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}
	}
}

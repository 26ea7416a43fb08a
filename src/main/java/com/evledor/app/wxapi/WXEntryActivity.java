package com.evledor.app.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.ThirdPartyLogin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat's result page: the WeChat client opens <package>.wxapi.WXEntryActivity with its answer to
 * the app's sign-in request. The login screens hear event 1088 (whether WeChat signed in) and,
 * through ThirdPartyLogin, the open id and token, with which they sign in to the server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		boolean signedIn = resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp;
		PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1088, Boolean.valueOf(signedIn)).sendToTarget();
		if (signedIn) {
			ThirdPartyLogin.getInstance().onWeChatLogin(resp.openId, ((SendAuth.Resp) resp).code);
		}
	}
}

// Stand-in for the WeChat SDK's WXAPIFactory. The device's WeChat client is signed in to the account
// that the setting names (system property "dzb.wechat.account", default "1"; empty: no WeChat client
// is installed). A sign-in request (SendAuth.Req) is answered as the WeChat client answers: once the
// app is registered, it opens the app's result page <package>.wxapi.WXEntryActivity with the answer
// in the intent's extras: the open id (derived from the app id and the account) and the code
// (derived from them and a sign-in counter); handleIntent there gives it to the app's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.security.MessageDigest;

public class WXAPIFactory {

	private static final String COMMAND_TYPE = "_wxapi_command_type";
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";
	private static final String TRANSACTION = "_wxapi_baseresp_transaction";
	private static final String OPEN_ID = "_wxapi_baseresp_openId";
	private static final String CODE = "_wxapi_sendauth_resp_token";
	private static final String STATE = "_wxapi_sendauth_resp_state";
	private static int signInCounter;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new ClientApi(context);
	}

	private static final class ClientApi implements IWXAPI {
		private final Context context;
		private String registeredAppId;

		ClientApi(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		private static String account() {
			return System.getProperty("dzb.wechat.account", "1");
		}

		@Override
		public boolean isWXAppInstalled() {
			return !account().isEmpty();
		}

		@Override
		public boolean registerApp(String appId) {
			this.registeredAppId = appId;
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled() || registeredAppId == null || !(req instanceof SendAuth.Req)) {
				return false;
			}
			int n;
			synchronized (WXAPIFactory.class) {
				n = ++signInCounter;
			}
			String account = account();
			final Intent answer = new Intent();
			answer.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			answer.putExtra(COMMAND_TYPE, req.getType());
			answer.putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK);
			answer.putExtra(TRANSACTION, req.transaction);
			answer.putExtra(OPEN_ID, hex(registeredAppId + "/openid/" + account));
			answer.putExtra(CODE, hex(registeredAppId + "/code/" + account + "/" + n + "/" + System.currentTimeMillis()));
			answer.putExtra(STATE, ((SendAuth.Req) req).state);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					context.startActivity(answer);
				}
			});
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || intent.getIntExtra(COMMAND_TYPE, 0) != 1) {
				return false;
			}
			SendAuth.Resp resp = new SendAuth.Resp();
			resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra(TRANSACTION);
			resp.openId = intent.getStringExtra(OPEN_ID);
			resp.code = intent.getStringExtra(CODE);
			resp.state = intent.getStringExtra(STATE);
			handler.onResp(resp);
			return true;
		}
	}

	/** Upper-case MD5 hex of the text. */
	static String hex(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

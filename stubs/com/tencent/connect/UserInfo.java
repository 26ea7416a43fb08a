// Stand-in for the Tencent QQ Connect SDK's UserInfo: the signed-in QQ account's profile, answered
// on the main thread in the form of QQ's get_user_info (ret, nickname, gender, figureurl_*). The
// nickname is a setting (system property "dzb.qq.nickname", default "QQ user <account>"), as is
// the gender ("dzb.qq.gender", default 男); there is no QQ avatar, so the figure URLs are empty.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	/** QQ's code for a call without a valid login. */
	private static final int ERROR_NOT_LOGGED_IN = 100030;

	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (token == null || !token.isSessionValid()) {
					listener.onError(new UiError(ERROR_NOT_LOGGED_IN, "not logged in", null));
					return;
				}
				String account = System.getProperty("dzb.qq.account", "1");
				JSONObject json = new JSONObject();
				try {
					json.put("ret", 0);
					json.put("msg", "");
					json.put("nickname", System.getProperty("dzb.qq.nickname", "QQ user " + account));
					json.put("gender", System.getProperty("dzb.qq.gender", "男"));
					json.put("figureurl", "");
					json.put("figureurl_1", "");
					json.put("figureurl_2", "");
					json.put("figureurl_qq_1", "");
					json.put("figureurl_qq_2", "");
				} catch (JSONException e) {
					listener.onError(new UiError(-1, e.getMessage(), null));
					return;
				}
				listener.onComplete(json);
			}
		});
	}
}

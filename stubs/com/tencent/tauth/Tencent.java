// Stand-in for the Tencent QQ Connect SDK's Tencent: QQ sign-in without a QQ client. The device's
// QQ account is a setting (system property "dzb.qq.account", default "1"); login answers the
// listener on the main thread with what the SDK gives: openid (derived from the app id and the
// account), access_token (derived from them and a login counter), pf and expires_in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tencent {

	/** Seconds a login stays valid (the QQ default, 90 days). */
	private static final int EXPIRES_IN = 7776000;
	private static final String PF = "openmobile_android";
	private static int loginCounter;

	private final QQToken token;

	private Tencent(String appId) {
		this.token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public QQToken getQQToken() {
		return token;
	}

	public boolean isSessionValid() {
		return token.isSessionValid();
	}

	public void logout(Context context) {
		token.setOpenId(null);
		token.setAccessToken(null, 0);
	}

	/** Signs in the device's QQ account; the listener hears onComplete with the login JSON. Returns 0 (started). */
	public int login(Activity activity, String scope, final IUiListener listener) {
		String account = System.getProperty("dzb.qq.account", "1");
		int n;
		synchronized (Tencent.class) {
			n = ++loginCounter;
		}
		String openId = hex(token.getAppId() + "/openid/" + account);
		String accessToken = hex(token.getAppId() + "/token/" + account + "/" + n + "/" + System.currentTimeMillis());
		token.setOpenId(openId);
		token.setAccessToken(accessToken, EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				deliverSession(listener);
			}
		});
		return 0;
	}

	/** The answer of the QQ login page: the session signed in last, or a cancel when there is none. */
	public void handleLoginData(Intent data, IUiListener listener) {
		deliverSession(listener);
	}

	private void deliverSession(IUiListener listener) {
		if (listener == null) {
			return;
		}
		if (!token.isSessionValid()) {
			listener.onCancel();
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("ret", 0);
			json.put("openid", token.getOpenId());
			json.put("access_token", token.getAccessToken());
			json.put("pay_token", token.getAccessToken());
			json.put("pf", PF);
			json.put("expires_in", Integer.valueOf(EXPIRES_IN));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return;
		}
		listener.onComplete(json);
	}

	/** Upper-case MD5 hex of the text, in the form of QQ's openids. */
	static String hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

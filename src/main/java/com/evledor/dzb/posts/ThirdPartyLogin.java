package com.evledor.dzb.posts;

import com.evledor.dzb.util.Logger;
import com.tencent.tauth.IUiListener;

/**
 * Holds what a third-party sign-in (QQ or WeChat) tells about the user — nickname, gender and head
 * image — until the registration screens have sent it to the server, and keeps the screen that
 * waits for a WeChat sign-in result (open id and token).
 */
public final class ThirdPartyLogin {
	static final String TAG = ThirdPartyLogin.class.getSimpleName();

	private static ThirdPartyLogin instance;

	/**
	 * Receives the open id and access token once a WeChat sign-in completes.
	 */
	public interface LoginCallback {
		void onLoginResult(String openCode, String token);
	}

	private LoginCallback callback;

	/** Nickname on the third-party platform, null until its user info arrives. */
	String nickName;
	/** 1 male, 2 female, 0 unknown (the values the gender screen expects). */
	int gender;
	/** Address of the head image on the third-party platform. */
	String headImageUrl;
	/** Name under which the head image is sent with the user info; null until loading starts. */
	String headImageName;

	private ThirdPartyLogin() {
	}

	public static synchronized ThirdPartyLogin getInstance() {
		if (instance == null) {
			instance = new ThirdPartyLogin();
		}
		return instance;
	}

	public final void setCallback(LoginCallback callback) {
		this.callback = callback;
	}

	/**
	 * The WeChat result page (WXEntryActivity) hands over the open id and token of a completed
	 * WeChat sign-in; the waiting screen, if any, gets them.
	 */
	public final void onWeChatLogin(String openId, String token) {
		if (callback != null) {
			callback.onLoginResult(openId, token);
		}
	}

	/**
	 * Forgets the previous user's third-party data before a new sign-in starts.
	 */
	public final void clearAllData() {
		nickName = null;
		gender = 0;
		headImageUrl = null;
		headImageName = null;
	}

	/**
	 * Listener for the QQ user info request: it stores nickname, gender and head image.
	 */
	public final IUiListener createQqListener() {
		return new QqUserInfoListener(this);
	}

	/**
	 * Takes the third-party head image as the user's head image: its address is what is sent as
	 * the image name with the user info. Does nothing when no image is known.
	 */
	public final void startLoadingHeadImage() {
		Logger.debug(TAG, "startLoadingHeadImage --- headImageUrl = " + headImageUrl);
		if (headImageUrl != null && headImageUrl.trim().length() > 0) {
			headImageName = headImageUrl.trim();
		}
	}

	/** What the nickname screen prefills: the nickname on the platform used to sign in, null when unknown. */
	public final String getWeChatAccessToken() {
		return nickName;
	}

	/** Nickname on the platform used to sign in, null when unknown. */
	public final String getNickName() {
		return nickName;
	}

	/** Same as getGender: 1 male, 2 female, 0 unknown. */
	public final int getGenderValue() {
		return gender;
	}

	public final int getGender() {
		return gender;
	}

	public final String getHeadImageName() {
		return headImageName;
	}
}

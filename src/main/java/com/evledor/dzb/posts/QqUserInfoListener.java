/*
 * Copies the profile fields of a QQ user info reply into the owning ThirdPartyLogin; errors and
 * cancels are only logged.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.util.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Reads the QQ user info reply (nickname, gender as "男"/"女", head image address) into
 * ThirdPartyLogin. Failures leave the stored data as it was.
 */
final class QqUserInfoListener implements IUiListener {
	final ThirdPartyLogin owner;

	QqUserInfoListener(ThirdPartyLogin owner) {
		this.owner = owner;
	}

	@Override
	public final void onComplete(Object response) {
		Logger.debug(ThirdPartyLogin.TAG, "getQQUserInfo onComplete --- hasResponse = " + (response != null));
		// A reply that is not a JSON object leaves the owner untouched.
		if (!(response instanceof JSONObject)) {
			return;
		}
		JSONObject json = (JSONObject) response;
		owner.nickName = json.optString("nickname", null);
		String gender = json.optString("gender", "");
		// Any other gender value, including a missing one, gives 0.
		owner.gender = "男".equals(gender) ? 1 : ("女".equals(gender) ? 2 : 0);
		String image = json.optString("figureurl_qq_2", "");
		// figureurl_qq_2 is preferred and figureurl_qq_1 is the fallback; if both are empty,
		// headImageUrl is set to null.
		if (image.length() == 0) {
			image = json.optString("figureurl_qq_1", "");
		}
		owner.headImageUrl = image.length() > 0 ? image : null;
	}

	@Override
	public final void onError(UiError error) {
		Logger.error(ThirdPartyLogin.TAG, "getQQUserInfo onError --- " + (error != null ? error.errorMessage : null));
	}

	@Override
	public final void onCancel() {
		Logger.debug(ThirdPartyLogin.TAG, "getQQUserInfo onCancel");
	}
}

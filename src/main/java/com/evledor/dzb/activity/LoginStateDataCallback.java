package com.evledor.dzb.activity;

import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.REGSTATUS;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserCheckLoginResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Handles the login state reply for a third-party account (openId). A complete account goes home
 * when it has an area (zone above 0) and to the location prompt when it has none; an unfinished or
 * unregistered account goes on to fill in its user info; an unknown district asks for a place.
 */
final class LoginStateDataCallback implements LoginStateChecker.DataCallback {
	final LoginBrowseActivity activity;
	private final String openId;
	private final int zone;

	LoginStateDataCallback(LoginBrowseActivity activity, String openId, int zone) {
		this.activity = activity;
		this.openId = openId;
		this.zone = zone;
	}

	@Override
	public final void onError(String str) {
		Logger.error(LoginBrowseActivity.logTag, "login state check failed, openId=" + openId + ", " + str);
		activity.hideLoadingView();
		ToastUtil.show(activity.context.getString(R.string.login_fail));
	}

	@Override
	public final void onResponse(byte[] data) {
		activity.hideLoadingView();
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(data, Response.class);
			Response.ResponseHead head = response.head;
			Logger.debug("pao_protocal", "loginStateCallback : openId=" + openId + ", zone=" + zone
					+ ", responseHead=" + head);
			if (head == null) {
				ToastUtil.show(activity.context.getString(R.string.login_fail));
				return;
			}
			if (head.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
				UserCheckLoginResp resp = wire.parseFrom(response.body.toByteArray(), UserCheckLoginResp.class);
				int state = (resp == null || resp.state == null) ? REGSTATUS.RS_NORMAL.getValue() : resp.state;
				if (state == REGSTATUS.RS_BAN.getValue()) {
					ToastUtil.show(activity.context.getString(R.string.login_state_forbidden));
				} else if (state == REGSTATUS.RS_UNDONE.getValue()) {
					activity.openLinkAndFinish();
				} else if (zone > 0) {
					activity.finishToHome();
				} else {
					activity.startLocationPrompt();
				}
			} else if (head.ret == ErrMsgUser.EM_USER_OPENID_NOTREG.getValue()) {
				activity.openLinkAndFinish();
			} else if (head.ret == ErrMsgUser.EM_USER_DISTNOTEXIST.getValue()) {
				activity.goToSearchPoi();
			} else {
				String errorMsg = DistrictApi.getErrorMsg(activity.context, head);
				if (TextUtils.isEmpty(errorMsg)) {
					ToastUtil.show(activity.context.getString(R.string.login_fail));
				} else {
					ToastUtil.show(errorMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(activity.context.getString(R.string.login_fail));
		}
	}
}

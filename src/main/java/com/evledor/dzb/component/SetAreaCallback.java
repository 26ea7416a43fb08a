/*
 * Handles the server reply to a set-area request. The bytes are parsed with Wire into a Response
 * and the login state is checked. A success code parses the body as UserSetAreaResp, and a valid
 * area updates the session, posts message 1082, stores the selected coordinates, may start the
 * follow-up intent, shows a toast and hides the result list. Every other path ends in a toast.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserSetAreaResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * @Description 设置工厂地区回调
 */
final class SetAreaCallback implements LoginStateChecker.DataCallback {

	final SearchPoiView searchView;

	SetAreaCallback(SearchPoiView searchView) {
		this.searchView = searchView;
	}

	@Override
	public void onFailure(String errorMessage) {
		ToastUtil.showToast(errorMessage);
	}

	@Override
	public void onSuccess(byte[] data) {
		try {
			Wire wire = new Wire();
			Response respBody = wire.parseFrom(data, Response.class);

			LoginStateChecker.checkUserLoginStateValid(respBody);

			Response.ResponseHead responseHead = respBody.head;
			Logger.info("pao_protocal", "setSelectedAreaCallBack : responseHead=" + responseHead);
			if (responseHead != null) {
				if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
					UserSetAreaResp userSetAreaResp = wire.parseFrom(
							respBody.body.toByteArray(), UserSetAreaResp.class);
					Logger.info("pao_protocal", "setSelectedAreaCallBack : responseBody=" + userSetAreaResp);

					// The area needs a positive fid and a non-empty name; otherwise control drops
					// to the generic failure toast below.
					if (userSetAreaResp.area != null && userSetAreaResp.area.fid.intValue() > 0
							&& !TextUtils.isEmpty(userSetAreaResp.area.areaname)) {
						// Without a cached config, the success steps are skipped and the generic
						// failure toast is shown.
						if (AppConfig.getCachedConfig() != null) {
							SessionManager.getInstance().updateUserCodeAndText((int) AppConfig.getCachedConfig().getUin(),
									userSetAreaResp.area.fid.intValue(), userSetAreaResp.area.areaname);

							Message msg = PaoMoApplication.getInstance().getMessageHandler()
									.obtainMessage(1082);
							PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);

							// The stored coordinates come from the area picked in the search view,
							// not from the reply.
							if (searchView.selectedArea != null) {
								SessionManager.getInstance().updateUserLocation((int) AppConfig.getCachedConfig().getUin(),
										searchView.selectedArea.longtitude.doubleValue(),
										searchView.selectedArea.latitude.doubleValue());
							}
							// When a follow-up intent is set, it is started and the toast uses the
							// forward wording.
							if (searchView.intentAfterSetArea != null) {
								searchView.context.startActivity(searchView.intentAfterSetArea);
								ToastUtil.showToast(searchView.context.getString(R.string.set_poi_result_toast_forward,
										userSetAreaResp.area.areaname));
							} else {
								ToastUtil.showToast(searchView.context.getString(R.string.set_poi_result_toast,
										userSetAreaResp.area.areaname));
							}

							searchView.listSearchResult.setVisibility(View.GONE);
							return;
						}
					}
				} else {
					// A non-success code shows the server's message, or the generic failure text
					// when that message is empty.
					String errorMsg = DistrictApi.getErrorMessage(searchView.context, responseHead);

					if (TextUtils.isEmpty(errorMsg)) {
						ToastUtil.showToast(searchView.context.getString(R.string.poi_set_fail));
						return;
					}

					ToastUtil.showToast(errorMsg);
					return;
				}
			}
			// Reached when the head is null or a success reply fails the checks above.
			Context context = searchView.context;
			String errorMsg = searchView.context.getResources().getString(R.string.poi_set_fail);
			ToastUtil.showErrorToast(errorMsg);
		} catch (Exception e) {
			// Parse errors and runtime exceptions in the steps above end in the same failure
			// toast.
			Context context = searchView.context;
			String errorMsg = searchView.context.getResources().getString(R.string.poi_set_fail);
			ToastUtil.showErrorToast(errorMsg);
			e.printStackTrace();
		}
    }
}

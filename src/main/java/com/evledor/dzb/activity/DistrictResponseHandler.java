/*
 * Decodes a district-list reply on the main thread and fills the dialog's province, city or
 * district spinner. Wire parses the outer Response, LoginStateChecker checks it, and the head's
 * ret code then picks the path. Success parses the body as UserGetDistrictListResp, a missing
 * district only logs a warning, and any other code shows an error and starts MainActivity. The
 * type of the first entry decides which spinner gets the whole list. A missing head or any
 * exception shows a generic failure toast.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetDistrictListResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.List;

final class DistrictResponseHandler implements Runnable {
	private final byte[] body;
	final DistrictListCallback2 callback;

	DistrictResponseHandler(DistrictListCallback2 callback, byte[] bytes) {
		this.callback = callback;
		this.body = bytes;
	}

	@Override
	public final void run() {
		try {
			// The same Wire instance parses both the envelope and the inner body.
			final Wire wire = new Wire();
			Response response = wire.parseFrom(body, Response.class);
			LoginStateChecker.check(response);
			Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", "getDistrictListCallBack : responseHead=" + responseHead);
			if (responseHead != null) {
				if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
					UserGetDistrictListResp userGetDistrictListResp = wire.parseFrom(response.body.toByteArray(), UserGetDistrictListResp.class);
					if (userGetDistrictListResp != null) {
						final List<District> dist = userGetDistrictListResp.dist;
						if (dist != null && dist.size() > 0) {
							// Only the first entry's type is read, so the list is treated as one
							// level; for example, a first entry of DT_CITY sends every entry to
							// citySpinner.
							int districtType = dist.get(0).type;
							// Country lists and types outside the three handled levels leave every
							// spinner unchanged.
							if (districtType != DistrictType.DT_COUNTRY.getValue()) {
								if (districtType == DistrictType.DT_PROVINCE.getValue()) {
                                    this.callback.activity.provinceSpinner.setDistrictData(DistrictType.DT_PROVINCE, dist, null);
								} else if (districtType == DistrictType.DT_CITY.getValue()) {
                                    this.callback.activity.citySpinner.setDistrictData(DistrictType.DT_CITY, dist, null);
								} else if (districtType == DistrictType.DT_DISTRICT.getValue()) {
                                    this.callback.activity.districtSpinner.setDistrictData(DistrictType.DT_DISTRICT, dist, null);
								}
							}
						}
					}
				} else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_DISTNOTEXIST.getValue()) {
					Logger.warn(SetDistinctDialogActivity.TAG, "district not exist.");
				} else {
					String msg = DistrictApi.getErrorMessage(this.callback.activity.context, responseHead);
					// Falls back to the generic failure string when no message is mapped for this
					// head.
					if (TextUtils.isEmpty(msg)) {
						ToastUtil.showMessage(this.callback.activity.context.getString(R.string.search_step1_result_fail));
					} else {
						ToastUtil.showMessage(msg);
					}
					// For other error codes the user is sent from the dialog to MainActivity after
					// the message.
					this.callback.activity.context.startActivity(new Intent(this.callback.activity.context, MainActivity.class));
				}
            } else {
				ToastUtil.showToast(this.callback.activity.context.getResources().getString(R.string.search_step1_result_fail));
            }
		} catch (Exception exception) {
            // Parse errors, a null body and spinner failures all end here with the same toast.
            ToastUtil.showToast(this.callback.activity.context.getResources().getString(R.string.search_step1_result_fail));
            exception.printStackTrace();
        }
    }
}

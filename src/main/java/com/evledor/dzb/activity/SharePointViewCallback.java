/*
 * Handles the fee view reply for the earn-coin screen. When the header ret equals EM_POINT_SUC, it
 * decodes the body as PointGetFeeViewResp, stores its imgurl in the activity's url and opens it
 * with LinkRouter2. A null header or any other ret does nothing visible, and onError shows a
 * toast.
 */
package com.evledor.dzb.activity;

import android.content.Context;

import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgPoint;
import com.evledor.dzb.protobuf.PointGetFeeViewResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class SharePointViewCallback implements LoginStateChecker.DataCallback {
	SharePointViewCallback(EarnCoinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(String str) {
		ToastUtil.showToast(str);
	}

	@Override
	public final void onResponse(byte[] data) {
		try {
			final Wire wire = new Wire();
			final Response response = (Response) wire.parseFrom(
					data, Response.class);
			final Context context = this.activity.context;
			LoginStateChecker.checkResponse(response);
			final Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", (new StringBuilder(
							"getSharePointViewCallBack : responseHead="))
							.append(responseHead).toString());
			if (responseHead != null) {
				if (responseHead.ret.intValue() == ErrMsgPoint.EM_POINT_SUC.getValue()) {
					final PointGetFeeViewResp pointGetFeeViewResp = (PointGetFeeViewResp) wire
							.parseFrom(response.body.toByteArray(),
									PointGetFeeViewResp.class);
					Logger.debug(
							"pao_protocal",
							(new StringBuilder(
									"getSharePointViewCallBack : responseBody="))
									.append(pointGetFeeViewResp).toString());
					// Keeping the address in activity.url lets ImageOrLinkClickListener open it
					// directly on later taps. A null or empty imgurl leaves url empty, so the next
					// tap requests the fee view again.
					this.activity.url = pointGetFeeViewResp.imgurl;
					LinkRouter2.openLink(this.activity.context,
							this.activity.url);
				}
			}
		} catch (Exception ex) {
			// Exceptions are only printed, and no toast appears.
			ex.printStackTrace();
		}

	}

	final EarnCoinActivity activity;
}

/*
 * Processes a district-list reply for PrivateSetHometownActivity as a Runnable that holds the raw
 * bytes and the requested DistrictType given by HometownRequestCallback. run hides the loading
 * view, decodes the Response and lets LoginStateChecker inspect it. On success it feeds a
 * non-empty list to the activity's district spinner and keeps it in the matching provinces, cities
 * or districts field. A "district not exist" code is only logged, and other error codes show a
 * message and open MainActivity. A missing head or any exception shows a generic failure message.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.District;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.DistrictType;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetDistrictListResp;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

import java.util.List;

final class DistrictListCallback implements Runnable {
    final HometownRequestCallback owner;
    private final DistrictType districtType;
    private final byte[] responseBytes;

    DistrictListCallback(HometownRequestCallback _owner, byte[] _responseBytes, DistrictType _districtType) {
        this.owner = _owner;
        this.responseBytes = _responseBytes;
        this.districtType = _districtType;
    }

    @Override
    public final void run() {
        // Hidden before parsing so the loading view goes away on every outcome, including
        // exceptions.
        owner.activity.loadingView.setVisibility(View.GONE);
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(responseBytes, Response.class);
            Context context = owner.activity.context;
            LoginStateChecker.checkLoginState(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "getDistrictListCallBack : responseHead=" + responseHead);
            if (responseHead != null) {
                if (responseHead.ret == ErrMsgUser.EM_USER_SUC.getValue()) {
                    byte[] respData = response.body.toByteArray();
                    UserGetDistrictListResp userGetDistrictListResp = wire.parseFrom(respData, UserGetDistrictListResp.class);
                    List<District> districtList;
                    // A null reply, a null list or an empty list leaves the spinner and the stored
                    // lists unchanged and shows no message.
                    if (userGetDistrictListResp != null && (districtList = userGetDistrictListResp.dist) != null && districtList.size() > 0) {
                        // DT_COUNTRY replies are decoded but not used; only the province, city and
                        // district levels update the spinner.
                        if (districtType != DistrictType.DT_COUNTRY) {
                            if (districtType == DistrictType.DT_PROVINCE) {
                                // Provinces are set with a null listener, cities with the
                                // activity's dialogClickListener and districts with its
                                // backClickListener.
                                owner.activity.districtSpinner.setDistrictData(DistrictType.DT_PROVINCE, districtList, null);
                                owner.activity.provinces = districtList;
                            } else if (districtType == DistrictType.DT_CITY) {
                                owner.activity.districtSpinner.setDistrictData(DistrictType.DT_CITY, districtList, owner.activity.dialogClickListener);
                                owner.activity.cities = districtList;
                            } else if (districtType == DistrictType.DT_DISTRICT) {
                                owner.activity.districtSpinner.setDistrictData(DistrictType.DT_DISTRICT, districtList, owner.activity.backClickListener);
                                owner.activity.districts = districtList;
                            }
                        }
                    }
                } else if (responseHead.ret == ErrMsgUser.EM_USER_DISTNOTEXIST.getValue()) {
                    Logger.warn(PrivateSetHometownActivity.TAG, "district not exist.");
                } else {
                    // DistrictApi supplies a code-specific message. When it is empty, the generic
                    // step-one failure string is shown instead, and in both cases MainActivity is
                    // started afterwards.
                    String hint = DistrictApi.getErrorMessage(owner.activity.context, responseHead);
                    if (TextUtils.isEmpty(hint)) {
                        owner.activity.showMessage(owner.activity.context.getString(R.string.search_step1_result_fail));
                    } else {
                        owner.activity.showMessage(hint);
                    }
                    Intent intent = new Intent(owner.activity.context, MainActivity.class);
                    owner.activity.context.startActivity(intent);
                }
            } else {
                owner.activity.showMessage(owner.activity.context.getResources().getString(R.string.search_step1_result_fail));
            }
        } catch (Exception e) {
            owner.activity.showMessage(owner.activity.context.getResources().getString(R.string.search_step1_result_fail));
            e.printStackTrace();
        }
    }
}

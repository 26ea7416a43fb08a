/*
 * Handles a district-list reply by parsing the protobuf bytes with Wire into a Response and, on
 * success, into a UserGetDistrictListResp. That list goes to the owning screen's district spinner
 * and to its province, city or district field. Each instance carries one reply and the district
 * level that was requested. It updates views, so it must run on the UI thread. A missing head or
 * any exception ends in a toast, and most error codes also start MainActivity.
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

/**
 * 获取地址库
 */
final class DistrictListTask implements Runnable {
    @Override
    public final void run() {
        // The loading view is hidden first, so it goes away on every path, including the exception
        // path.
        owner.outer.loadingView.setVisibility(View.GONE);
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            Context context = owner.outer.context;
            // Login state is checked on the whole response before the head's return code is
            // examined.
            LoginStateChecker.check(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", (new StringBuilder()).append("getDistrictListCallBack : responseHead=").append(responseHead).toString());

            if (responseHead != null) {
                if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                    UserGetDistrictListResp userGetDistrictListResp = wire.parseFrom(response.body.toByteArray(), UserGetDistrictListResp.class);
                    if (userGetDistrictListResp != null) {
                        List<District> districtList = userGetDistrictListResp.dist;
                        // An empty or null list, or a country-level request, leaves the spinner
                        // and the stored lists untouched.
                        if (districtList != null && districtList.size() > 0 && districtType != DistrictType.DT_COUNTRY) {
                            if (districtType == DistrictType.DT_PROVINCE) {
                                // Province data is set with no click listener, while city data
                                // gets backClickListener and district data gets
                                // selectClickListener.
                                owner.outer.districtSpinner.setDistrictData(DistrictType.DT_PROVINCE, districtList, null);
                                owner.outer.provinces = districtList;
                            } else if (districtType == DistrictType.DT_CITY) {
                                owner.outer.districtSpinner.setDistrictData(DistrictType.DT_CITY, districtList, owner.outer.backClickListener);
                                owner.outer.cities = districtList;
                            } else if (districtType == DistrictType.DT_DISTRICT) {
                                owner.outer.districtSpinner.setDistrictData(DistrictType.DT_DISTRICT, districtList, owner.outer.selectClickListener);
                                owner.outer.districts = districtList;
                            }
                        }
                    }
                } else if (responseHead.ret.intValue() == ErrMsgUser.EM_USER_DISTNOTEXIST.getValue()) {
                    // A missing district is only logged, with no toast and no navigation.
                    Logger.warn(PosterAddressInputActivity.TAG, "district not exist.");
                } else {
                    // Any other code shows the server's message, or the generic failure string if
                    // that message is empty, and then opens MainActivity.
                    String errMsg = DistrictApi.getErrorMessage(owner.outer.context, responseHead);
                    if (TextUtils.isEmpty(errMsg)) {
                        owner.outer.showToast(owner.outer.context.getString(R.string.search_step1_result_fail));
                    } else {
                        owner.outer.showToast(errMsg);
                    }
                    Intent intent = new Intent(owner.outer.context, MainActivity.class);
                    owner.outer.context.startActivity(intent);
                }
            } else {
                owner.outer.showToast(owner.outer.context.getResources().getString(R.string.search_step1_result_fail));
            }
        } catch (Exception exception) {
            // Parse or lookup failures show the same generic failure toast as a missing head.
            owner.outer.showToast(owner.outer.context.getResources().getString(R.string.search_step1_result_fail));
            exception.printStackTrace();
        }
    }

    /**
     * 所属活动。
     */
    final DistrictCallback owner;

    private final byte[] data;

    private final DistrictType districtType;

    /**
     * 构造函数。
     *
     * @param activity 所属回调。
     * @param data   protobuff数据。
     */
    DistrictListTask(DistrictCallback activity, byte[] data, DistrictType districtType) {
        this.owner = activity;
        this.data = data;
        this.districtType = districtType;
    }
}

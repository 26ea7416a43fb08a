/*
 * Handles the reply to an area query made for a SearchPoiView: it decodes a Wire protobuf
 * Response, checks the login state and result code, and when the body names a province and a city
 * it starts geocoding that place through a new GeoCoder. Any other outcome, including a parse
 * failure, falls back to sending message code 10030 to the view's handler. The GeoCoder it creates
 * is stored both in a static field on SearchPoiView and in the view's geoCoders list.
 */
package com.evledor.dzb.component;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.LocationHelper;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserQueryAreaResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

final class SearchPoiCallback implements LoginStateChecker.DataCallback {

    final SearchPoiView searchPoiView;

    SearchPoiCallback(SearchPoiView searchPoiView){
        this.searchPoiView = searchPoiView;
    }

    @Override
    public final void onError(String failured) {
        // Shows the failure text and hides the loading indicator; no fallback message is sent on
        // this path.
        ToastUtil.show(failured);
        this.searchPoiView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onResponse(byte[] response) {
        // Set only once a geocode request has been started; it decides whether the fallback
        // message below is sent.
        boolean businessReq = false;
        try {
            Wire wire = new Wire();
            Response responseC = wire.parseFrom(response, Response.class);
            LoginStateChecker.checkUserLoginStateValid(responseC);
            Response.ResponseHead responseHead = responseC.head;

            Logger.debug("pao_protocal", "getFactoryHotSearchWordsCallBack : responseHead=" + responseHead);
            // Only a head whose ret equals the success code leads to decoding the body, which is
            // itself a serialized UserQueryAreaResp nested inside the outer Response.
            if (responseHead != null && responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                UserQueryAreaResp responseBody = wire.parseFrom(responseC.body.toByteArray(), UserQueryAreaResp.class);
                Logger.debug("pao_protocal", "getUserLocationCallBack : responseBody=" + responseBody);
                if (responseBody != null && !TextUtils.isEmpty(responseBody.province) && !TextUtils.isEmpty(responseBody.city)) {
                    SearchPoiView.geoCoder = GeoCoder.newInstance();
                    // Added to the list as well as the static field, so the view keeps every
                    // GeoCoder created here, not only the latest.
                    searchPoiView.geoCoders.add(SearchPoiView.geoCoder);
                    PoiInfo poiInfo = new PoiInfo();
                    poiInfo.city = responseBody.city;
                    // Province and city are joined with no separator; for province A and city B
                    // the address is AB.
                    poiInfo.address = responseBody.province + responseBody.city;
                    LocationHelper.geocode(SearchPoiView.geoCoder, searchPoiView.createGeoCoderListener(poiInfo), poiInfo);
                    businessReq = true;
                }
            }
        } catch (Exception e) {
            // Any exception thrown in the block above is printed and leaves businessReq false, so
            // the fallback message still goes out.
            e.printStackTrace();
        }
        if (!businessReq) {
            Message message = new Message();
            message.what = 10030;
            // handleMessage is called directly, so the message is handled synchronously on the
            // current thread instead of being queued on the handler.
            this.searchPoiView.handler.handleMessage(message);
        }
    }

}

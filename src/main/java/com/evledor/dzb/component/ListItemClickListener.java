/*
 * Handles the server's reply to an area-list request for a SearchPoiView, merging the returned
 * areas into the view's shared nearbyAreas list and existingMapIds set, then choosing the next
 * step. Parsing sits inside a try, so a reply that fails to parse still reaches the count check at
 * the end. That check either finishes through the view's handler, runs a city search or runs a
 * nearby search. On a request error it only logs, shows a toast and hides the loading view.
 */
package com.evledor.dzb.component;

import android.os.Message;
import android.view.View;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.UserGetAreaListResp;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

/**
 * Reply to an area search. The areas the server knows come first (each map id once); when they
 * are fewer than 20 the map search fills up the list (near the current place, or in the given
 * city), otherwise the result list is shown at once.
 */
final class ListItemClickListener implements LoginStateChecker.DataCallback {
    final SearchPoiView searchView;
    private final SearchPoiView.SearchType type;
    private final String country;
    private final String province;

    ListItemClickListener(SearchPoiView searchView, SearchPoiView.SearchType type, String country, String province) {
        this.searchView = searchView;
        this.type = type;
        this.country = country;
        this.province = province;
    }

    @Override
    public final void onError(String str) {
        Logger.error("pao_protocal", "searchAreasCallBack.onError : str=" + str + ", type=" + type);
        ToastUtil.show(str);
        searchView.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onResponse(byte[] data) {
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            LoginStateChecker.checkUserLoginStateValid(response);
            Response.ResponseHead responseHead = response.head;
            Logger.debug("pao_protocal", "searchAreasCallBack : type=" + type + ", country=" + country
                    + ", province=" + province + ", responseHead=" + responseHead);
            // Areas are read only when the head exists and ret equals EM_USER_SUC; on any other
            // result nothing is added, but the follow-up step below still runs.
            if (responseHead != null && responseHead.ret.intValue() == ErrMsgUser.EM_USER_SUC.getValue()) {
                UserGetAreaListResp resp = wire.parseFrom(response.body.toByteArray(), UserGetAreaListResp.class);
                Logger.debug("pao_protocal", "searchAreasCallBack : responseBody=" + resp);
                if (resp.pArea != null) {
                    for (Area area : resp.pArea) {
                        // Null entries are skipped, and so is any area whose mapid is already
                        // recorded. An area with a null mapid is always added and never recorded,
                        // so such areas can appear more than once.
                        if (area == null || (area.mapid != null && searchView.existingMapIds.contains(area.mapid))) {
                            continue;
                        }
                        searchView.nearbyAreas.add(area);
                        if (area.mapid != null) {
                            searchView.existingMapIds.add(area.mapid);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // nearbyAreas is not cleared here, so areas already in it count too: 15 held before plus 6
        // new gives 21, which reaches the threshold.
        if (searchView.nearbyAreas.size() >= 20) {
            Message msg = new Message();
            msg.what = 10070;
            // handleMessage is called directly instead of sending the message, so it runs at once
            // on this thread, before onResponse returns.
            searchView.handler.handleMessage(msg);
        } else if (type == SearchPoiView.SearchType.CITY) {
            // The keyword is read from the search box now, not taken from when the request was
            // made.
            String keyword = searchView.searchBar.getInputText();
            searchView.searchInCity(province, keyword);
        } else {
            // Without a location the map search ends the search itself.
            searchView.startNearbySearch();
        }
    }
}

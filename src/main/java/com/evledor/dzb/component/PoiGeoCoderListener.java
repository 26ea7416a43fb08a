/*
 * Receives Baidu geocoder results for a SearchPoiView. A forward geocode stores the found point as
 * the view's current location and hands message 10050 to its handler. Each reverse geocode is
 * bound to one POI: it turns that POI into a candidate Area and counts down the view's pending-POI
 * counter. When the counter reaches zero, or 20 areas are held, it asks the handler to refresh the
 * list with 10070.
 */
package com.evledor.dzb.component;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evledor.dzb.protobuf.Area;

/**
 * @Description 百度地图GeoCoder返回结果监听器
 */
final class PoiGeoCoderListener implements OnGetGeoCoderResultListener {

	private final PoiInfo poiInfo;

	final SearchPoiView searchView;

	PoiGeoCoderListener(SearchPoiView searchView, PoiInfo poiInfo) {
		this.searchView = searchView;
		this.poiInfo = poiInfo;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.getLocation() == null)
			return;

		searchView.currentLocation = new BDLocation();
		searchView.currentLocation.setLongitude(result.getLocation().longitude);
		searchView.currentLocation.setLatitude(result.getLocation().latitude);
		searchView.geoCodeResult = result;

		// 取消定位超时消息，显示定位结果
		searchView.handler.removeMessages(10010);
		Message msg = new Message();
		msg.what = 10050;
		// handleMessage is called directly, so the handler runs right away on this callback's
		// thread and the message is not queued.
		searchView.handler.handleMessage(msg);
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// The counter is decremented before any check, so a null result still counts as one
		// finished POI.
		searchView.poiAddedCount--;
		if (result != null && poiInfo != null) {
			try {
				// 最多保留20个结果
				if ((searchView.nearbyAreas.size() + searchView.candidateAreas.size()) >= 20) {
					// Once nearby and candidate areas together reach 20, this callback returns
					// here without adding an area.
					return;
				}

				double distance = -1;
				if (searchView.currentLocation != null) {
					LatLng latlng1 = new LatLng(searchView.currentLocation.getLatitude(), searchView.currentLocation.getLongitude());
					// Dividing by 1000 turns the utility's metre distance into kilometres; the
					// distance stays -1 when no current location is known.
					distance = DistanceUtil.getDistance(latlng1, poiInfo.location) / 1000;
				}
				// existingMapIds holds each uid once, so a POI whose uid is already listed is
				// skipped.
				if (!searchView.existingMapIds.contains(poiInfo.uid)) {
					Area area = new Area.Builder()
							.longtitude(poiInfo.location.longitude)
							.latitude(poiInfo.location.latitude)
							.areaname(poiInfo.name)
							.address(poiInfo.address)
							.mapid(poiInfo.uid)
							.province(result.getAddressDetail().province)
							.city(result.getAddressDetail().city)
							.region(result.getAddressDetail().district)
							.distance(distance)
							.build();
					searchView.candidateAreas.add(area);
					searchView.existingMapIds.add(area.mapid);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (searchView.poiAddedCount == 0
				|| (searchView.nearbyAreas.size() + searchView.candidateAreas.size()) >= 20) {
			Message msg = new Message();
			msg.what = 10070;
			searchView.handler.handleMessage(msg);
		}
    }
}

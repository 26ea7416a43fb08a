// Stand-in for the Baidu map SDK's GeoCoder: geocoding against the in-memory map (Places). An
// address in the set city is found at the place whose name or address it holds, or else at the
// city's set position; another city is not found. A point is described by the set province, city
// and district, with the address of the nearest place within 500 m. Answers reach the listener on
// the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationSetting;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class GeoCoder {

	/** How near a place must be for a point to take its address, in meters. */
	private static final double NEAR_PLACE = 500;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		if (destroyed || option == null) {
			return false;
		}
		final GeoCodeResult result = find(option.city, option.address);
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnGetGeoCoderResultListener l = listener;
				if (l != null && !destroyed) {
					l.onGetGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		final ReverseGeoCodeResult result = describe(option.location);
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnGetGeoCoderResultListener l = listener;
				if (l != null && !destroyed) {
					l.onGetReverseGeoCodeResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private static GeoCodeResult find(String city, String address) {
		if (!Places.isSetCity(city)) {
			return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, address);
		}
		if (address != null && address.length() > 0) {
			for (PoiInfo place : Places.all()) {
				if (address.contains(place.name) || address.contains(place.address)) {
					return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, place.location, address);
				}
			}
		}
		LatLng center = new LatLng(LocationSetting.latitude(), LocationSetting.longitude());
		return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, center, address);
	}

	private static ReverseGeoCodeResult describe(LatLng point) {
		ReverseGeoCodeResult.AddressComponent parts = new ReverseGeoCodeResult.AddressComponent();
		parts.province = LocationSetting.province();
		parts.city = LocationSetting.city();
		parts.district = LocationSetting.district();
		parts.street = LocationSetting.street();
		String address = parts.province + parts.city + parts.district + parts.street;
		PoiInfo nearest = null;
		double best = Double.MAX_VALUE;
		for (PoiInfo place : Places.all()) {
			double d = DistanceUtil.getDistance(point, place.location);
			if (d < best) {
				best = d;
				nearest = place;
			}
		}
		if (nearest != null && best <= NEAR_PLACE) {
			address = parts.province + parts.city + nearest.address;
		}
		return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, point, address, parts);
	}
}

/*
 * Thin static wrappers around the Baidu location and geocoding SDKs. One method configures a
 * LocationClient and starts it for a fix that includes an address. The other two bind a listener
 * to a GeoCoder and send a reverse or forward geocode built from a PoiInfo.
 */
package com.evledor.dzb.posts;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class LocationHelper {
	private static final String TAG = LocationHelper.class.getSimpleName();
	
	/**
	 * Returns false when the client is null or any configuration or start call throws, and true
	 * once start() has been issued; the location itself arrives through the client's own
	 * listeners.
	 */
	public static boolean startLocation(LocationClient locationClient) {
		boolean success = true;
		if (locationClient != null) {
			try {
				LocationClientOption option = new LocationClientOption();
				option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

				option.setCoorType("bd09ll");
				// A scan span of 0 asks the SDK for a single location rather than periodic
				// updates.
				option.setScanSpan(0);
				option.setIsNeedAddress(true);
				option.setProdName("DaZuiBa");
				locationClient.setLocOption(option);
				// A running client is stopped and started again so it runs with the options just
				// set.
				if (locationClient.isStarted()) {
					locationClient.stop();
				}
				locationClient.start();
				return success;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	public static void reverseGeocode(GeoCoder mSearch, OnGetGeoCoderResultListener listener, PoiInfo location) {
		// The listener is replaced on the GeoCoder before each request, so the most recent caller
		// receives the result.
		mSearch.setOnGetGeoCodeResultListener(listener);
		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
		option.location(new LatLng(location.location.latitude, location.location.longitude));
		mSearch.reverseGeoCode(option);
	}
	
	public static void geocode(GeoCoder mSearch, OnGetGeoCoderResultListener listener, PoiInfo location) {
		mSearch.setOnGetGeoCodeResultListener(listener);
		GeoCodeOption option = new GeoCodeOption();
		option.city(location.city).address(location.address);
		mSearch.geocode(option);
	}
	
}

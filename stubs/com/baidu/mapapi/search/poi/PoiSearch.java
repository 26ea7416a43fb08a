// Stand-in for the Baidu map SDK's PoiSearch: POI search in the in-memory map (Places). A nearby
// search keeps the places matching the keyword within the radius of the centre; a city search keeps
// those matching the keyword when the city is the set one. Results come a page at a time
// (RESULT_NOT_FOUND when the page is empty) to the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;
	private boolean destroyed;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchNearby(PoiNearbySearchOption option) {
		if (destroyed || option == null || option.location == null) {
			return false;
		}
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo place : Places.all()) {
			if (Places.matches(place, option.keyword)
					&& DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
				found.add(place);
			}
		}
		if (option.sortType == PoiSortType.distance_from_near_to_far) {
			Places.sortByDistance(found, option.location);
		}
		answer(Places.page(found, option.pageNum, option.pageCapacity));
		return true;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		if (destroyed || option == null || option.city == null || option.keyword == null) {
			return false;
		}
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		if (Places.isSetCity(option.city)) {
			for (PoiInfo place : Places.all()) {
				if (Places.matches(place, option.keyword)) {
					found.add(place);
				}
			}
		}
		answer(Places.page(found, option.pageNum, option.pageCapacity));
		return true;
	}

	public void destroy() {
		destroyed = true;
		listener = null;
	}

	private void answer(List<PoiInfo> page) {
		final PoiResult result = new PoiResult(page.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
				: SearchResult.ERRORNO.NO_ERROR, page);
		handler.post(new Runnable() {
			@Override
			public void run() {
				OnGetPoiSearchResultListener l = listener;
				if (l != null && !destroyed) {
					l.onGetPoiResult(result);
				}
			}
		});
	}
}

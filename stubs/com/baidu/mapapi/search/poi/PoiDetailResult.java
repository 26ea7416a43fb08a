// Stand-in for the Baidu map SDK's PoiDetailResult: details of one place (never asked for by the app).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
	PoiDetailResult(ERRORNO error) {
		super(error);
	}
}

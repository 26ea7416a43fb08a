// Stand-in for the Baidu map SDK's SearchResult: the outcome of a search (error NO_ERROR or
// RESULT_NOT_FOUND).
package com.baidu.mapapi.search.core;

public class SearchResult {

	public enum ERRORNO {
		NO_ERROR,
		RESULT_NOT_FOUND
	}

	public ERRORNO error;

	protected SearchResult(ERRORNO error) {
		this.error = error;
	}
}

package com.evledor.dzb.net.request;

/**
 * Another name under which callers reach LoginStateChecker: DataRequest.DataCallback is
 * LoginStateChecker.DataCallback, the one callback type that the request methods take.
 */
public final class DataRequest extends LoginStateChecker {

	private DataRequest() {
	}
}

package com.evledor.dzb.net.request;

/**
 * Another name under which callers reach LoginStateChecker: ProtocolRequest.DataCallback is
 * LoginStateChecker.DataCallback, the one callback type that the request methods take.
 */
public final class ProtocolRequest extends LoginStateChecker {

	private ProtocolRequest() {
	}
}

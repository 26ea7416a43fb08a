/*
 * Runs on the main thread to decode a point-entry response and open the credit page with it. The
 * bytes are parsed with Wire as a Response envelope, which is passed to LoginStateChecker.check.
 * The body is parsed as PointGetEntryResp only when the head's ret equals EM_POINT_SUC.
 */
package com.evledor.dzb.activity.duiba;

import android.content.Context;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgPoint;
import com.evledor.dzb.protobuf.PointGetEntryResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.squareup.wire.Wire;

final class PointEntryResponseTask implements Runnable {

	final PointEntryCallback callback;

	private final byte[] responseBytes;

	private final Context context;

	PointEntryResponseTask(PointEntryCallback pointEntryCallback, byte[] data, Context context) {
		this.callback = pointEntryCallback;
		this.responseBytes = data;
		this.context = context;
	}

	@Override
	public final void run() {
		// Stays null unless the head reports success and the body parses; any exception is printed
		// and swallowed.
		PointGetEntryResp pointGetEntryResp = null;
		try {
			Wire wire = new Wire();
			Response response = wire.parseFrom(responseBytes, Response.class);
			PaoMoApplication.getInstance();
			LoginStateChecker.check(response);

			Response.ResponseHead responseHead = response.head;
			Logger.debug("pao_protocal", "getPointMallEntryCallBack : responseHead=" + responseHead);
			if (responseHead != null && responseHead.ret == ErrMsgPoint.EM_POINT_SUC.getValue()) {
				pointGetEntryResp = wire.parseFrom(response.body.toByteArray(), PointGetEntryResp.class);
				Logger.debug("pao_protocal", "getPointMallEntryCallBack : responseBody=" + pointGetEntryResp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every path, so openCredit may receive null after a parse failure or a
		// non-success ret.
		LinkRouter2.openCredit(context, pointGetEntryResp);
	}
}

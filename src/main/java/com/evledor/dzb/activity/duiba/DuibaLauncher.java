package com.evledor.dzb.activity.duiba;

import android.content.Context;

import com.evledor.dzb.protobuf.PointApi;

/**
 * Opens the points mall: asks the server for the mall's entry address, and PointEntryCallback
 * opens CreditActivity with it.
 */
public final class DuibaLauncher {

	private DuibaLauncher() {
	}

	public static void launch(Context context) {
		PointApi.getPointEntry(context, new PointEntryCallback(context));
	}
}

package com.evledor.dzb.protobuf;

import android.content.Context;

import com.evledor.dzb.net.request.DataCallback;

/**
 * The version check under the name the activities use: the same request as SysApi.checkUpdate.
 */
public final class AppVersionApi {

	private AppVersionApi() {
	}

	/*
	 * 检查下是否需要更新
	 */
	public static void checkAppVersion(Context context, DataCallback dataCallback, String version,
			String channel) {
		SysApi.checkUpdate(context, dataCallback, version, channel);
	}
}

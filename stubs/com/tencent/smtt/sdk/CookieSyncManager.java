// Stand-in for the X5 (Tencent TBS) SDK's CookieSyncManager: sync() writes the cookies of the
// system cookie store to disk (android.webkit.CookieManager.flush, which replaced the system
// CookieSyncManager).
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

	private static CookieSyncManager instance;

	private CookieSyncManager() {
	}

	public static synchronized CookieSyncManager createInstance(Context context) {
		if (instance == null) {
			instance = new CookieSyncManager();
		}
		return instance;
	}

	/** The instance made by createInstance. */
	public static synchronized CookieSyncManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException("CookieSyncManager::createInstance() needs to be called before CookieSyncManager::getInstance()");
		}
		return instance;
	}

	public void sync() {
		CookieManager.getInstance().flush();
	}
}

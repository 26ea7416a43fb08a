// Stand-in for the X5 (Tencent TBS) SDK's CookieManager: hands on to the system
// android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {

	private static CookieManager instance;

	private final android.webkit.CookieManager system;

	private CookieManager(android.webkit.CookieManager system) {
		this.system = system;
	}

	public static synchronized CookieManager getInstance() {
		if (instance == null) {
			// Always wraps the system store; X5 uses its own kernel's store once loaded.
			instance = new CookieManager(android.webkit.CookieManager.getInstance());
		}
		return instance;
	}

	public void setAcceptCookie(boolean accept) {
		system.setAcceptCookie(accept);
	}

	public void setCookie(String url, String value) {
		system.setCookie(url, value);
	}

	@SuppressWarnings("deprecation")
	public void removeAllCookie() {
		system.removeAllCookie();
	}

	void flush() {
		system.flush();
	}
}

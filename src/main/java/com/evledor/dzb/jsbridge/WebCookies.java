/*
 * Writes cookies into the com.tencent.smtt WebView cookie store for pages whose host ends in one
 * of two allowed suffixes, can clear that store, and keeps a one-shot pending type. Each writer
 * skips an empty URL and creates the sync manager before getting the CookieManager. It then
 * enables cookies, checks the host with isAllowedDomain, scopes each cookie to the matching suffix
 * through buildCookie, and syncs at the end. The writers, clearCookies and getState all lock the
 * class.
 */
package com.evledor.dzb.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.DeviceInfo2;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

public final class WebCookies {
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	/**
	 * A one-shot value: getState returns it and resets it to TYPE_1.
	 */
	private static int pendingType;

	static{
		pendingType = TYPE_1;
	}
	
	/** The pending type, handed out once: it then goes back to TYPE_1. */
	public static synchronized int getState() {
		int type = pendingType;
		pendingType = TYPE_1;
		return type;
	}

	public static final class OpenAuthInfo{
		public String openId;
		public String accessToken;
		public long appId;
	}
	
	private static synchronized void setCookies(Context ctx, String url) {
		if (!TextUtils.isEmpty(url)) {
			CookieSyncManager.createInstance(ctx);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			Uri u = Uri.parse(url);
			// isAllowedDomain accepts only the two suffixes tested below, so dom is always set
			// here; for example, "m.altsite.example" gets ".altsite.example".
			if (u != null && isAllowedDomain(u.getHost())) {
				String vh=u.getHost().toLowerCase();
				String dom=null;
				if (vh.endsWith(".altsite.example")) {
					dom = ".altsite.example";
				}else if (vh.endsWith(".mainsite.example")) {
					dom = ".mainsite.example";
				}
				String cookie=buildCookie("imei", DeviceInfo2.getImei(), dom);
				cookieManager.setCookie(url,cookie);
				
				cookie=buildCookie("guid", AppConfig.getPid(), dom);
				cookieManager.setCookie(url,cookie);
				
				CookieSyncManager.getInstance().sync();
            }
		}
	}
	
	/**
	 * Follows the same steps as setCookies, writing the open id, access token and app id from oi
	 * as three cookies; oi must not be null.
	 */
	private static synchronized void setOpenAuthCookies(Context ctx, String url, OpenAuthInfo oi) {
		if (!TextUtils.isEmpty(url)) {
			CookieSyncManager.createInstance(ctx);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			Uri u = Uri.parse(url);
			if (u != null && isAllowedDomain(u.getHost())) {
				String vh=u.getHost().toLowerCase();
				String dom=null;
				if (vh.endsWith(".altsite.example")) {
					dom = ".altsite.example";
				}else if (vh.endsWith(".mainsite.example")) {
					dom = ".mainsite.example";
				}
				String cookie=buildCookie("qopenid", oi.openId, dom);
				cookieManager.setCookie(url,cookie);
				
				cookie=buildCookie("qaccesstoken", oi.accessToken, dom);
				cookieManager.setCookie(url,cookie);
				
				cookie=buildCookie("openappid", String.valueOf(oi.appId), dom);
				cookieManager.setCookie(url,cookie);
				
				CookieSyncManager.getInstance().sync();
            }
		}
	}
	
	private static synchronized void setCookie(Context ctx, String url, String key, String v) {
		if (!TextUtils.isEmpty(url)) {
			CookieSyncManager.createInstance(ctx);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			Uri u = Uri.parse(url);
			if (u != null && isAllowedDomain(u.getHost())) {
				String vh=u.getHost().toLowerCase();
				String dom=null;
				if (vh.endsWith(".altsite.example")) {
					dom = ".altsite.example";
				}else if (vh.endsWith(".mainsite.example")) {
					dom = ".mainsite.example";
				}
				String cookie=buildCookie(key, v, dom);
				cookieManager.setCookie(url,cookie);
				
				CookieSyncManager.getInstance().sync();
            }
		}
	}

	/**
	 * Builds "k=v" and adds path and domain only when dom is set: ("guid", "p1", ".x") gives
	 * "guid=p1; path=/; domain=.x". A null value is written as the text null.
	 */
	private static String buildCookie(String k, String v, String dom) {
		StringBuilder b=new StringBuilder(String.valueOf(k)).append("=").append(v);
		if(dom != null){
			b.append("; path=/");
			b.append("; domain=").append(dom);
		}
		return b.toString();
	}

	/**
	 * Lower-cases the host before testing, so its case does not matter; a null host is rejected.
	 */
	private static boolean isAllowedDomain(String vh) {
		return vh!=null && (vh.toLowerCase().endsWith(".altsite.example") || vh.toLowerCase().endsWith(".mainsite.example"));
	}

	/**
	 * Uses the application context because no caller context is passed in; removes every cookie in
	 * the store, not just the ones set here.
	 */
	private static synchronized void clearCookies() {
		CookieSyncManager.createInstance(PaoMoApplication.getInstance().getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	private static void setPendingType(int type) {
		pendingType = type;
	}

	/**
	 * Performs the same read-and-reset as getState, but without the class lock.
	 */
	public static int takePendingType() {
		int t = pendingType;
		pendingType = TYPE_1;
		return t;
	}
}

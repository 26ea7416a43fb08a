/*
 * Decides whether script on a web page may call a given bridge method, judged by the page URL.
 * Each UrlRule pairs a URL test with a 64-bit permission mask. findMask tries the dynamic rules
 * first, then the rules parsed from the remote config, then two built-in rules, and returns the
 * mask of the first match. The remote config is read once, when the lazily built singleton is
 * constructed. isMethodAllowed then tests the bit that METHOD_MASKS gives the method, and a few
 * methods skip that test.
 */
package com.evledor.dzb.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsPermissionManager{
	/**
	 * The type selects the test in matches: TYPE_WILDCARD tests the lower-cased host, TYPE_EXACT
	 * the whole URL string, and TYPE_REGEX the whole URL against the pattern compiled in the
	 * constructor.
	 */
	public static final class UrlRule{
		public static final int TYPE_WILDCARD = 1;
		public static final int TYPE_EXACT = 2;
		public static final int TYPE_REGEX = 3;
		int type;
		long mask;
		String urlPattern;
		Pattern regex;
		
		public UrlRule() {
		}
		
		public UrlRule(int t, String o, long m) {
			this.type = t;
			this.mask = m;
			this.urlPattern = o;
			if (type == TYPE_REGEX) {
				regex = Pattern.compile(o);
			}
		}
		
		public boolean matches(String url, String vh) {
			boolean b=true;
			if (type == TYPE_WILDCARD) {
				// A leading star means a suffix match on the host: "*.a.b" accepts "m.a.b" but not
				// "a.b", since the remaining ".a.b" must end the host. Without a star the host
				// must equal the pattern.
				if (urlPattern.startsWith("*") ? vh.endsWith(urlPattern.substring(1)) : (vh!=null && vh.equals(urlPattern))){
					
				}else{
					b = false;
				}
			} else if (type == TYPE_EXACT) {
				if (url.equals(urlPattern)){
					
				}else{
					b = false;
				}
					
			} else {
				// matches() requires the whole URL to fit the pattern, not just a substring of it.
				b = regex.matcher(url).matches();
			}
			return b;
		}
	}

	private static JsPermissionManager instance;
	private static final UrlRule[] DEFAULT_RULES;
	// 方法名 -> 权限掩码中的位序号
	private static final Map<String, Integer> METHOD_MASKS=new HashMap<String, Integer>();
	/**
	 * Methods that any URL may call; only the keys are consulted, and the values are ignored.
	 */
	private static final Map<String, Integer> NO_PERMISSION_METHODS=new HashMap<String, Integer>();
	
	static {
		DEFAULT_RULES = new UrlRule[2];
		// Long.MAX_VALUE sets bits 0 to 62, so these hosts pass every bit used in METHOD_MASKS,
		// the highest being 57.
		DEFAULT_RULES[0] = new UrlRule(UrlRule.TYPE_WILDCARD, "*.mainsite.example", Long.MAX_VALUE);
		DEFAULT_RULES[1] = new UrlRule(UrlRule.TYPE_WILDCARD, "*.altsite.example", Long.MAX_VALUE);
		
		METHOD_MASKS.put("startOpenApp", Integer.valueOf(5));
		METHOD_MASKS.put("getNetInfo", Integer.valueOf(6));
		METHOD_MASKS.put("getMobileInfo", Integer.valueOf(7));
		METHOD_MASKS.put("getPrivateMobileInfo", Integer.valueOf(8));
		METHOD_MASKS.put("socialShare", Integer.valueOf(9));
		METHOD_MASKS.put("store", Integer.valueOf(12));
		METHOD_MASKS.put("getStoreByKey", Integer.valueOf(13));
		METHOD_MASKS.put("getAllStore", Integer.valueOf(14));
		METHOD_MASKS.put("getVersion", Integer.valueOf(17));
		METHOD_MASKS.put("setClipboard", 56);
		METHOD_MASKS.put("getClipboard", 57);
		
		NO_PERMISSION_METHODS.put("toast", 0);
		NO_PERMISSION_METHODS.put("loginCallback", 0);
	}

	private List<UrlRule> configRules;
	private final List<UrlRule> dynamicRules;

	private JsPermissionManager() {
		dynamicRules = Collections.synchronizedList(new ArrayList<UrlRule>());
		String config=MobclickAgent.getConfigParams(PaoMoApplication.getInstance(), "key_webview_config_json");
	    loadRules(config);
	}

	public static synchronized JsPermissionManager getInstance() {
		if (instance == null) {
			instance = new JsPermissionManager();
		}
		return instance;
	}

	/**
	 * A null or empty config yields an empty list; if parsing fails partway, the rules read before
	 * the failure are kept.
	 */
	private void loadRules(String config) {
		List<UrlRule> list = new ArrayList<UrlRule>();
		if (!TextUtils.isEmpty(config)) {
			try {
				JSONArray arr = new JSONArray(config);
				int len = arr.length();
				for (int i = 0; i < len; i++) {
					JSONObject jbo = arr.getJSONObject(i);
					UrlRule rule = new UrlRule(jbo.getInt("type"), jbo.getString("url"), jbo.getLong("mask"));
					list.add(rule);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		this.configRules = list;
	}

	private void addRule(UrlRule rule) {
		this.dynamicRules.add(rule);
	}

	public boolean isMethodAllowed(String url, String method) {
		boolean b = false;
		if (method.equals("isInterfaceReady")) {
			b = true;
		}else if(NO_PERMISSION_METHODS.containsKey(method)){
			b = true;
		} else {
			long permissions = findMask(url);
			Integer index = (Integer) METHOD_MASKS.get(method);
			// Shift binds tighter than &, so this reads one bit of the mask: for getNetInfo (6)
			// and mask 0x40, (0x40 >>> 6) & 1 is 1. A method absent from both maps is denied.
			if (index != null && (permissions >>> index.intValue() & 1) == 1) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * True when the first matching rule has a nonzero mask; no match, an empty URL or a URL
	 * without a host all give 0.
	 */
	public boolean hasPermission(String url) {
		if (findMask(url) != 0) {
			return true;
		}
		return false;
	}

	// 依次匹配动态规则、配置规则、默认规则，返回首个匹配规则的掩码
	private long findMask(String url) {
		long mask = 0;
		if (!TextUtils.isEmpty(url)){
			String vh = Uri.parse(url).getHost();
			if (!TextUtils.isEmpty(vh)) {
				vh = vh.toLowerCase();
				boolean find=false;
				// A match ends the search even when its mask is 0, so such a rule denies
				// everything that later rules would grant.
				for (UrlRule r:dynamicRules) {
					if(r.matches(url, vh)){
						find = true;
						mask = r.mask;
						break;
					}
				}
				
				if(!find){
					for (UrlRule r:configRules) {
						if(r.matches(url, vh)){
							find = true;
							mask = r.mask;
							break;
						}
					}
				}
				
				if(!find){
					for (UrlRule r:DEFAULT_RULES) {
						if(r.matches(url, vh)){
							find = true;
							mask = r.mask;
							break;
						}
					}
				}
			}
		}
		
		return mask;
	}
}

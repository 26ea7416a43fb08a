/*
 * Turns app link URIs into activity launches. handleUri routes a URI in one of two ways: a nested
 * ext link is sent to LinkRouter2, or the host decides the screen, with encrypted ids from the
 * query decrypted into bundle extras. openWebView wraps a web URI into a dzbmast webview URI that
 * keeps only allowed display options, and startBrowser unpacks that URI into BrowserActivity
 * extras. The remaining methods check whether an intent can be resolved, or read a single query
 * parameter from an ext string. All members are static and no mutable state is shared.
 */
package com.evledor.dzb.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evledor.dzb.activity.BrowserActivity;
import com.evledor.dzb.activity.PosterBoardDetailActivity;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.constant.ParamKeys;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LinkRouter {

	public static final String schemeHttp = "http";
	public static final String schemeHttps = "https";
	/**
	 * The app's own scheme, used both for URIs built by openWebView and for the check in
	 * isIntentHandled.
	 */
	public static final String schemeApp = "dzbmast";
    public static final String schemeDzbpmast = "dzbpmast";

	public static final String hostWebview = "webview";
	public static final String hostPostsDetail = "postsdetail";
	public static final String hostTopicDetail = "topicdetail";
	public static final String hostPosterBoardDetail = "posterboarddetail";
	public static final String hostEncrypt = "encrypt";

	/**
	 * Query parameter holding a nested link; when present, it takes precedence over host-based
	 * routing in handleUri.
	 */
	public static final String paramExt = "ext";
	public static final String valueUnknown = "unknown";

	public static final String actionUrl = "com.evledor.dzb.ACTION_URL";
	/**
	 * Flag parameters set to 1, each in an & form and a ? form, so they can be appended whether or
	 * not the URL already has a query.
	 */
	public static final String ampFlagE = "&" + ParamKeys.selfLink + "=1";
	public static final String queryFlagE = "?" + ParamKeys.selfLink + "=1";
	public static final String ampFlagF = "&" + ParamKeys.sdcardLink + "=1";
	public static final String queryFlagF = "?" + ParamKeys.sdcardLink + "=1";

	/**
	 * Returns true when a known host was reached, even if a required parameter was missing and
	 * nothing was started. Returns false for an unknown host or for any exception. The caller's
	 * bundle is written into directly and then passed on as the target activity's extras.
	 */
	protected static boolean handleUri(Context context, Uri uri, Bundle bundle) {
		boolean result = true;
		try {
			// When ext is non-empty, the whole ext value is handed to LinkRouter2.openLink and the
			// host is never examined.
			String ext = uri.getQueryParameter(paramExt);
			if (!TextUtils.isEmpty(ext)) {
				LinkRouter2.openLink(context, ext);
			} else {
				String host = uri.getHost();
				if (host.equals(hostWebview)) {
					startBrowser(context, uri, bundle);
				} else if (host.equals(hostPostsDetail)) {
					if (!TextUtils.isEmpty(uri.getQueryParameter("mast_p_posts_id"))) {
						// The id arrives encrypted; it is decrypted, then parsed to an int that
						// falls back to 0 on failure.
						bundle.putInt("intent_extra_posts_id", StringUtils2.parseIntOrDefault(
								CipherUtils.decrypt(uri.getQueryParameter("mast_p_posts_id"), "YOUR_DECRYPT_KEY"), 0));
						LinkRouter2.openPostsDetail(context, bundle);
					}
				} else if (host.equals(hostTopicDetail)) {
					if(!TextUtils.isEmpty(uri.getQueryParameter("mast_p_topic_id"))
                            &&!TextUtils.isEmpty(uri.getQueryParameter("mast_p_topic_type")) ) {
						// Both values are decrypted. The type picks the target screen and the type
						// string written to the extras.
						int topicType = StringUtils2.parseIntOrDefault(
								CipherUtils.decrypt(uri.getQueryParameter("mast_p_topic_type"), "YOUR_DECRYPT_KEY"), 0);
                        String topicId = CipherUtils.decrypt(uri.getQueryParameter("mast_p_topic_id"), "YOUR_DECRYPT_KEY");
                        Intent intent;
						// Types 3, 6 and 7 write "0" and type 4 writes "1", and all of these open
						// TopicDetailActivity. Type 5 opens VoteTopicDetailActivity. Any other
						// value, including 0 from a failed parse, returns true without starting
						// anything.
						switch (topicType){
                            case 3:
                                bundle.putString("intent_extra_topic_type", "0");
                                break;
                            case 4:
                                bundle.putString("intent_extra_topic_type", "1");
                                break;
                            case 6:
                                bundle.putString("intent_extra_topic_type", "0");
                                break;
                            case 5:
                                // vote topics open their own detail page
                                bundle.putString("intent_extra_topic_id", topicId);
                                intent = new Intent(context, VoteTopicDetailActivity.class);
                                if (bundle != null) {
                                    intent.putExtras(bundle);
                                }
                                // Starting an activity from a non-Activity context requires
                                // FLAG_ACTIVITY_NEW_TASK.
                                if (!(context instanceof Activity)) {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                                return result;
                            case 7:
                                bundle.putString("intent_extra_topic_type", "0");
                                break;
                            default:
                                return result;
                        }
                        // The topic id is stored as a string, while the posts and poster ids are
                        // stored as ints.
                        bundle.putString("intent_extra_topic_id", topicId);
                        intent = new Intent(context, TopicDetailActivity.class);
                        if (bundle != null) {
                            intent.putExtras(bundle);
                        }
                        if (!(context instanceof Activity)) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
					}
				} else if (host.equals(hostPosterBoardDetail)) {
					if (!TextUtils.isEmpty(uri.getQueryParameter("mast_p_poster_id"))) {
						// The poster id goes under the same key as the posts id.
						bundle.putInt("intent_extra_posts_id", StringUtils2.parseIntOrDefault(
								CipherUtils.decrypt(uri.getQueryParameter("mast_p_poster_id"), "YOUR_DECRYPT_KEY"), 0));
						Intent intent = new Intent(context, PosterBoardDetailActivity.class);
						if (bundle != null) {
							intent.putExtras(bundle);
						}
						if (!(context instanceof Activity)) {
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				} else {
					// Unknown host: nothing is started and false is reported.
					result = false;
				}
			}
		} catch (Exception e) {
			// Any runtime failure during routing is printed and turned into false instead of
			// propagating to the caller.
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	private static Uri buildUri(String scheme, String host, HashMap<String, String> map) {
		StringBuffer sb = new StringBuffer();
		sb.append(scheme);
		sb.append("://");
		sb.append(host);

		if (map != null && map.size() > 0) {
			sb.append("?");
			for (Map.Entry<String, String> en : map.entrySet()) {
				sb.append(en.getKey());
				sb.append("=");
				sb.append(URLEncoder.encode(en.getValue()));
				sb.append("&");
			}
		}

		// Trims the & left after the last pair; with a null or empty map no ? is added and nothing
		// is trimmed.
		if (sb.toString().endsWith("&")) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return Uri.parse(sb.toString());
	}

	/**
	 * Copies mode, accelerate and supportZoom only when they equal "0" or "1", and copies goback
	 * and pkgName when non-empty. The result is handed to startBrowser. A source carrying mode=2
	 * keeps that value only inside the encoded url, not as a separate parameter.
	 */
	protected static boolean openWebView(Context context, Uri uri, Bundle bundle) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The entire original URI, query included, becomes the url parameter, so the browser later
		// loads the address unchanged.
		map.put("url", uri.toString());
		String mode = uri.getQueryParameter("mode");
		if (!TextUtils.isEmpty(mode)) {
			if (mode.equals("0") || mode.equals("1")) {
				map.put("mode", mode);
			}
		}
		String goback = uri.getQueryParameter("goback");
		if (!TextUtils.isEmpty(goback)) {
			map.put("goback", goback);
		}
		String pkgName = uri.getQueryParameter("pkgName");
		if (pkgName != null) {
			if (!TextUtils.isEmpty(pkgName)) {
				map.put("pkgName", pkgName);
			}
		}
		String accelerate = uri.getQueryParameter("accelerate");
		if (!TextUtils.isEmpty(accelerate)) {
			if (accelerate.equals("0") || accelerate.equals("1")) {
				map.put("accelerate", accelerate);
			}
		}
		String is_suport_zoom = uri.getQueryParameter("supportZoom");
		if (!TextUtils.isEmpty(is_suport_zoom)) {
			if (is_suport_zoom.equals("0") || is_suport_zoom.equals("1")) {
				map.put("supportZoom", is_suport_zoom);
			}
		}

		return startBrowser(context, buildUri(LinkRouter.schemeApp, hostWebview, map), bundle);
	}

	/**
	 * Returns false without starting anything when the url query parameter is missing or empty.
	 * Otherwise it maps the allowed options to extras, adds FLAG_ACTIVITY_NEW_TASK regardless of
	 * context type, and returns true.
	 */
	private static boolean startBrowser(Context context, Uri uri, Bundle bundle) {
		Intent intent = new Intent(context, BrowserActivity.class);
		// Records the simple class name of the calling context as the page source.
		intent.putExtra("com.evledor.dzb.key.PAGE_FROM", context.getClass().getSimpleName());
		String url = uri.getQueryParameter("url");
		Logger.info("devlog", "onWebView ---> url : " + url);
		if (TextUtils.isEmpty(url)) {
			return false;
		}

		intent.putExtra("com.evledor.dzb.BROWSER_URL", url);
		if (bundle != null) {
			// The bundle is merged after BROWSER_URL, so a bundle entry with the same key replaces
			// it.
			intent.putExtras(bundle);
		}
		String BrowserView = uri.getQueryParameter("mode");
		if (!TextUtils.isEmpty(BrowserView)) {
			if (BrowserView.equals("0") || BrowserView.equals("1")) {
				intent.putExtra("com.evledor.dzb.activity.BROWSER_TYPE", BrowserView);
			}
		}
		String goBack = uri.getQueryParameter("goback");
		if (!TextUtils.isEmpty(goBack)) {
			intent.putExtra("goback", goBack);
		}
		String pkgNameAppbar = uri.getQueryParameter("pkgName");
		if (pkgNameAppbar != null) {
			if (!TextUtils.isEmpty(pkgNameAppbar)) {
				intent.putExtra("com.evledor.dzb.activity.PKGNAME_APPBAR", pkgNameAppbar);
			}
		}
		String accelerate = uri.getQueryParameter("accelerate");
		if (!TextUtils.isEmpty(accelerate)) {
			if (accelerate.equals("0") || accelerate.equals("1")) {
				intent.putExtra("com.evledor.dzb.activity.BROWSER_ACCELERATE", accelerate);
			}
		}
		String is_suport_zoom = uri.getQueryParameter("supportZoom");
		if (!TextUtils.isEmpty(is_suport_zoom)) {
			if (is_suport_zoom.equals("0") || is_suport_zoom.equals("1")) {
				intent.putExtra("suport.zoom", is_suport_zoom);
			}
		}

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}

	/**
	 * For dzbmast URIs, only the webview and postsdetail hosts count as handled, and the package
	 * manager is not consulted. Any other URI, or an intent without data, counts as handled when
	 * at least one activity resolves for it.
	 */
	protected static boolean isIntentHandled(Context context, Intent intent) {
		Uri uri = intent.getData();

		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme != null) {
				if (scheme.equals(schemeApp)) {
					String host = uri.getHost();
					return host.equals(hostWebview) || host.equals(hostPostsDetail);
				}
			}
		}

		List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
		return activities != null && activities.size() > 0;
	}

	private static boolean isWebOrPostsHost(String host) {
		return host.equals(hostWebview) || host.equals(hostPostsDetail);
	}

	/**
	 * Parses ext as a URI and returns its versioncode parameter as an int. It returns -1 when ext
	 * is empty, the parameter is absent or the value is not a number: versioncode=12 gives 12,
	 * versioncode=abc gives -1.
	 */
	private static int getVersionCode(String ext) {
		int ret = -1;
		if (!TextUtils.isEmpty(ext)) {
			Uri uri = Uri.parse(ext);

			String vc = uri.getQueryParameter("versioncode");
			if (vc != null) {
				try {
					ret = Integer.parseInt(vc);
				} catch (NumberFormatException nf) {
				}
			}
		}
		return ret;
	}

	/**
	 * Like the getters below, it parses ext as a URI and returns one query parameter. The result
	 * is null when ext is empty, the parameter is absent or parsing throws.
	 */
	private static String getTaskId(String ext) {
		String taskid = null;
		if (!TextUtils.isEmpty(ext)) {
			try {
				Uri uri = Uri.parse(ext);
				taskid = uri.getQueryParameter("taskid");
			} catch (Exception e) {
			}
		}
		return taskid;
	}

	private static String getActionType(String ext) {
		String actiontype = null;
		if (!TextUtils.isEmpty(ext)) {
			try {
				Uri uri = Uri.parse(ext);
				actiontype = uri.getQueryParameter("actiontype");
			} catch (Exception e) {
			}
		}
		return actiontype;
	}

	private static String getHostPname(String ext) {
		String hostpname = null;
		if (!TextUtils.isEmpty(ext)) {
			try {
				Uri uri = Uri.parse(ext);
				hostpname = uri.getQueryParameter("hostpname");
			} catch (Exception e) {
			}
		}
		return hostpname;
	}

	private static String getHostVersionCode(String ext) {
		String hostversioncode = null;
		if (!TextUtils.isEmpty(ext)) {
			try {
				Uri uri = Uri.parse(ext);
				hostversioncode = uri.getQueryParameter("hostversioncode");
			} catch (Exception e) {
			}
		}
		return hostversioncode;
	}

	private static String getVia(String ext) {
		String via = null;
		if (!TextUtils.isEmpty(ext)) {
			try {
				Uri uri = Uri.parse(ext);
				via = uri.getQueryParameter("via");
			} catch (Exception e) {
			}
		}
		return via;
	}

	private static String getSngAppId(String ext) {
		String sngappid = null;
		if (!TextUtils.isEmpty(ext)) {
			try {
				Uri uri = Uri.parse(ext);
				sngappid = uri.getQueryParameter("sngappid");
			} catch (Exception e) {
			}
		}
		return sngappid;
	}

	/**
	 * Unlike the fallback in isIntentHandled, matches only activities declaring the default
	 * category, which startActivity requires to resolve implicit intents.
	 */
	public static boolean canResolveActivity(Context context, Intent intent) {
		List<ResolveInfo> infolist = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return infolist != null && infolist.size() > 0;
	}
}

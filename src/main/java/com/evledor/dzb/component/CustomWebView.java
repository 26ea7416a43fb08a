/*
 * Extends the library WebView. The constructor sets a white background and drops a default script
 * interface. initWebView must then be called once: it stores the bridge, host callback and footer
 * listener, applies the WebViewExtras settings, and installs a chrome client, web client and
 * download listener built from those values. The user agent is rebuilt from a fresh platform
 * WebView's default string, an optional suffix and the current network type, both at init and
 * whenever network events reach the listener methods. The file-upload callback lives in whichever
 * chrome client was installed, and the upload methods here forward to it.
 */
package com.evledor.dzb.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ZoomButtonsController;

import com.evledor.dzb.download.NetworkStatus;
import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.jsbridge.JsBridge;
import com.evledor.dzb.util.AppBootstrap;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.NetworkUtils;
import com.evledor.dzb.web.CustomViewChromeClient;
import com.evledor.dzb.posts.ListenerHub;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CustomWebView extends WebView implements ListenerHub.Listener {

	public static final String PRE_ACTIVITY_TAG_NAME = "preActivityTagName";
	private static final String TAG = CustomWebView.class.getSimpleName();

	/**
	 * Read once when the class loads; the version checks below use both this value and
	 * Build.VERSION.SDK_INT.
	 */
	private static final int SDK_VERSION = CommonUtil.getSdkVersion();

	/**
	 * 不启用宽视口和缩放控件设置的型号
	 */
	private static ArrayList<String> EXCLUDED_MODELS = new ArrayList();

	/**
	 * 不支持腾讯视频全屏播放的型号
	 */
	private static ArrayList<String> FULL_SCREEN_UNSUPPORTED_MODELS = new ArrayList();

	static {
		// Matched by exact element equality in isHardwareAllowed, so a model name with an extra
		// suffix does not match.
		EXCLUDED_MODELS.add("MT870");
		EXCLUDED_MODELS.add("XT910");
		EXCLUDED_MODELS.add("XT928");
		EXCLUDED_MODELS.add("MT917");
		EXCLUDED_MODELS.add("Lenovo A60");

		// Matched exactly by isFullScreenSupported, which is why GT-N7108 and GT-N7108D are listed
		// separately.
		FULL_SCREEN_UNSUPPORTED_MODELS.add("GT-N7100");
		FULL_SCREEN_UNSUPPORTED_MODELS.add("GT-N7102");
		FULL_SCREEN_UNSUPPORTED_MODELS.add("GT-N7105");
		FULL_SCREEN_UNSUPPORTED_MODELS.add("GT-N7108");
		FULL_SCREEN_UNSUPPORTED_MODELS.add("GT-N7108D");
		FULL_SCREEN_UNSUPPORTED_MODELS.add("GT-N7109");
	}

	/**
	 * These three stay null until initWebView. The clients created there receive the values at
	 * that moment, so later changes to these fields do not reach clients that already exist.
	 */
	private JsBridge jsBridge;
	private WebViewCallback callback;
	private FooterActionListener listener;
	/**
	 * The extras passed to initWebView, possibly null; every user agent rebuild reads its
	 * userAgent suffix again.
	 */
	private WebViewExtras extraSettings;
	Context context;
	/**
	 * Holds either a CustomViewChromeClient or a FileChooserChromeClient; getUploadMessage and
	 * clearUploadMessage cast according to which one it is.
	 */
	private WebChromeClient chromeClient;
	/**
	 * Stays null until initWebView; setUserAgent writes into it.
	 */
	private WebSettings webSettings = null;

	/**
	 * 删除默认的searchBoxJavaBridge_接口
	 */
	private void removeSearchBoxInterface() {
		try {
			// Looked up by reflection so that a missing method, or any failure to invoke it, is
			// caught and ignored instead of failing construction.
			Method removeJsInterfaceMethod = this.getClass().getMethod("removeJavascriptInterface", new Class[]{String.class});
			if (removeJsInterfaceMethod != null) {
				removeJsInterfaceMethod.invoke(this, new Object[]{"searchBoxJavaBridge_"});
			}
		} catch (Exception e) {
		}
	}



	public CustomWebView(Context ctx) {
		super(ctx, null);
		this.context = ctx;

		removeSearchBoxInterface();

		this.setBackgroundColor(ctx.getResources().getColor(android.R.color.white));
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public final void initWebView(JsBridge _jsBridge, WebViewCallback _callback, FooterActionListener _listener, WebViewExtras _extraSettings) {
		// Stored first because the clients created at the end of this method take these values.
		this.jsBridge = _jsBridge;
		this.callback = _callback;
		this.listener = _listener;
		requestFocus();
		setFocusable(true);
		setFocusableInTouchMode(true);
		setScrollbarFadingEnabled(true);
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Both assignments must come before setUserAgent below: it writes the agent string into
		// these settings and reads the suffix from the extras.
		this.webSettings = this.getSettings();
		this.extraSettings = _extraSettings;

		setUserAgent();

		// With null extras, built-in zoom and cache mode keep the library defaults, and the
		// hardware mode falls back to 0.
		if (_extraSettings != null) {
			webSettings.setBuiltInZoomControls(_extraSettings.builtInZoom);
		}

		webSettings.setJavaScriptEnabled(true);
		if (_extraSettings != null) {
			webSettings.setCacheMode(_extraSettings.cacheMode);
		}
		webSettings.setSavePassword(false);
		// Plugins are switched on only for API levels 8 through 17.
		if ((Build.VERSION.SDK_INT >= 8) && (Build.VERSION.SDK_INT < 18)) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}

		// App cache, database and geolocation data all share the single directory returned by
		// FileUtils.
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(FileUtils.getDirectory("/webview_cache"));
		webSettings.setDomStorageEnabled(true);

		webSettings.setDatabaseEnabled(true);
		webSettings.setDatabasePath(FileUtils.getDirectory("/webview_cache"));
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath(FileUtils.getDirectory("/webview_cache"));

		// 0 leaves the layer alone; applyHardwareMode acts on 1 and 2.
		int hardwareMode = (_extraSettings == null) ? 0 : _extraSettings.hardwareMode;
		applyHardwareMode(hardwareMode);

		// Models rejected by isHardwareAllowed skip this block and keep the default viewport,
		// overview mode and zoom controls.
		if (isHardwareAllowed()) {
			webSettings.setUseWideViewPort(true);
			if (SDK_VERSION >= 7) {
				try {
					// Called by reflection; a failure is swallowed so initialization carries on.
					webSettings.getClass().getMethod("setLoadWithOverviewMode", new Class[]{Boolean.TYPE}).invoke(webSettings, new Object[]{Boolean.valueOf(true)});
				} catch (Exception e) {
				}
			}
			/**
			 * 去除WebView自带的缩放控件
			 */
			if (DeviceInfo2.zoomControlsSupported) {
			// Below API 11, the private zoom controller field is replaced by one whose controls
			// are gone. From API 11 on, setDisplayZoomControls(false) does the same through the
			// settings object. Any failure is swallowed.
			if (SDK_VERSION < 11) {
				try {
					Field mZoomButtonsController = WebView.class.getDeclaredField("mZoomButtonsController");
					mZoomButtonsController.setAccessible(true);
					ZoomButtonsController zoomController = new ZoomButtonsController(this);
					zoomController.getZoomControls().setVisibility(View.GONE);
					mZoomButtonsController.set(this, zoomController);
				} catch (Exception e) {
				}
			} else {
				try {
					webSettings.getClass().getMethod("setDisplayZoomControls", new Class[]{Boolean.TYPE}).invoke(webSettings, new Object[]{Boolean.valueOf(false)});
				} catch (Exception e) {
				}
			}
			}

		}

		// Example: on API 19 with supportFullScreenVideo true and Build.MODEL equal to GT-N7100,
		// the second test fails, so a FileChooserChromeClient is installed. The same device with
		// the flag false gets a CustomViewChromeClient. Below API 14 it is always a
		// FileChooserChromeClient.
		if ((SDK_VERSION >= 14) && ((!_extraSettings.supportFullScreenVideo) || (isFullScreenSupported()))) {
			this.chromeClient = new CustomViewChromeClient(this.callback);
			setWebChromeClient(this.chromeClient);
		} else {
			this.chromeClient = new FileChooserChromeClient(this.callback);
			setWebChromeClient(this.chromeClient);
		}
		// The web client receives the bridge, footer listener and extras stored above; the
		// download listener receives this view.
		setWebViewClient(new JsWebViewClient(context, this.jsBridge, this.listener, _extraSettings));
		setDownloadListener(new WebDownloadListener(this));

		AppBootstrap.init();
	}

	private void setUserAgent() {
		// A temporary platform WebView supplies the default agent string and is destroyed at once.
		// This needs a Context and happens on every rebuild, including those triggered by network
		// events.
		android.webkit.WebView tempWebView = new android.webkit.WebView(context);
		android.webkit.WebSettings tempWebSettings = tempWebView.getSettings();
		String userAgent = tempWebSettings.getUserAgentString();
		tempWebView.destroy();
		NetworkStatus networkStatus = NetworkUtils.getNetworkState();
		// When the network state has not been detected yet, a refresh is requested.
		if (networkStatus.state == NetworkType.UN_DETECT) {
			NetworkUtils.refreshNetworkState();
		}

		if (extraSettings != null) {
			Logger.debug(TAG, "extraSetting.userAgent=" + extraSettings.userAgent);
			if (!TextUtils.isEmpty(extraSettings.userAgent)) {
				// The suffix is appended with no separator, so it needs its own leading space.
				userAgent += extraSettings.userAgent;
			}
		}

		// Example: a default agent A and a suffix " App" give "A App NetType/X", where X is the
		// name of the current network type.
		userAgent += " NetType/" + networkStatus.state.getName();

		webSettings.setUserAgentString(userAgent);
		Logger.debug(TAG, "UA=" + userAgent);
	}

	/**
	 * 清理并销毁WebView
	 */
	public final void destroyWebView() {
		// Listener and child removal run outside the try. The remaining steps are guarded, so a
		// failure only prints a stack trace. Do not use the view after this call.
		setDownloadListener(null);
		removeAllViews();
		try {
			setVisibility(GONE);
			stopLoading();
			clearHistory();
			this.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停 Webview
	 */
	public final void pauseWebView() {
		try {
			// Invoked with a null receiver, so only a static method can succeed. Any failure,
			// including a missing method, is printed, and onPause still runs afterwards.
			Method method = WebView.class.getMethod("disablePlatformNotifications");
			if (method != null)
				method.invoke(null, new Object[0]);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		invokeWebViewMethod("onPause");
	}

	/**
	 * 从暂停恢复WebView
	 */
	public final void resumeWebView() {
		try {
			// Mirrors pauseWebView: failures are printed, and onResume runs regardless.
			Method method = WebView.class.getMethod("enablePlatformNotifications");
			if (method != null)
				method.invoke(null, new Object[0]);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		invokeWebViewMethod("onResume");
	}

	/**
	 * Only the three reflection exceptions are caught, and they are dropped silently; an unchecked
	 * exception such as a SecurityException still propagates to the caller.
	 */
	private void invokeWebViewMethod(String methodName) {
		try {
			Method method = WebView.class.getMethod(methodName);
			method.invoke(this);
		} catch (NoSuchMethodException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
	}

	private void applyExtras(WebViewExtras extras) {
		if ((SDK_VERSION >= 14) && ((!extras.supportFullScreenVideo) || (isFullScreenSupported()))) {
			this.chromeClient = new CustomViewChromeClient(this.callback);
			setWebChromeClient(this.chromeClient);
		} else {
			this.chromeClient = new FileChooserChromeClient(this.callback);
			setWebChromeClient(this.chromeClient);
		}
		setWebViewClient(new JsWebViewClient(context, this.jsBridge, this.listener, extras));
		setDownloadListener(new WebDownloadListener(this));
	}

	/**
	 * Dispatches on the installed chrome client; anything that is not a FileChooserChromeClient is
	 * cast to CustomViewChromeClient.
	 */
	public ValueCallback<Uri> getUploadMessage() {
		if ((this.chromeClient instanceof FileChooserChromeClient))
			return ((FileChooserChromeClient) this.chromeClient).getUploadMessage();
		return ((CustomViewChromeClient) this.chromeClient).getUploadMessage();
	}

	public final void clearUploadMessage() {
		if ((this.chromeClient instanceof FileChooserChromeClient)) {
			((FileChooserChromeClient) this.chromeClient).clearUploadMessage();
			return;
		}
		((CustomViewChromeClient) this.chromeClient).clearUploadMessage();
	}

	/**
	 * API 11 以上将View设为软件绘制层
	 */
	private static void setSoftwareLayer(View view) {
		if ((view != null) && (Build.VERSION.SDK_INT > 10))
			try {
				Class[] parameterTypes = new Class[]{Integer.TYPE, Paint.class};
				Method method = view.getClass().getMethod("setLayerType", parameterTypes);
				Object[] args = new Object[]{Integer.valueOf(1), null};
				method.invoke(view, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private static void logOpenHardware() {
		Logger.debug(TAG, "openHardware");
	}

	private void disableHardwareAcceleration() {
		Logger.debug(TAG, "closeHardWare");
		if ((this != null) && (Build.VERSION.SDK_INT > 10))
			try {
				Class[] parameterTypes = new Class[]{Integer.TYPE, Paint.class};
				Method method = getClass().getMethod("setLayerType", parameterTypes);
				Object[] args = new Object[]{Integer.valueOf(1), null};
				method.invoke(this, args);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * Rejects a model whose name contains a fixed lowercase substring anywhere, or that equals an
	 * EXCLUDED_MODELS entry exactly.
	 */
	private static boolean isHardwareAllowed() {
		String model = Build.MODEL;
		return (!model.contains("vivo")) && (!EXCLUDED_MODELS.contains(model));
	}

	/**
	 * Returns true unless Build.MODEL exactly equals a FULL_SCREEN_UNSUPPORTED_MODELS entry.
	 */
	private static boolean isFullScreenSupported() {
		String model = Build.MODEL;
		Logger.debug(TAG, "[isSupportTencentVideoFullScreenPlay] : " + model);
		return !FULL_SCREEN_UNSUPPORTED_MODELS.contains(model);

	}

	/**
	 * 1: 打开硬件加速, 2: 关闭硬件加速
	 */
	private void applyHardwareMode(int hardwareMode) {
		new StringBuilder(String.valueOf(Build.MANUFACTURER)).append("_").append(Build.MODEL).toString();
		// Mode 1 only logs. Mode 2 changes this view's layer type through reflection on API levels
		// above 10. Any other value, including 0 and negatives, does nothing.
		if (hardwareMode > 0) {
			if (hardwareMode == 1) {
				logOpenHardware();
			} else if (hardwareMode == 2) {
				disableHardwareAcceleration();
			}
		}
	}

	/**
	 * 判断以"|"分隔的tokens中是否含有model
	 */
	private static boolean containsToken(String tokens, String model) {
		boolean result = false;
		if (!TextUtils.isEmpty(tokens)) {
			String[] infos = tokens.split("\\|");
			if (infos != null) {
				for (String token : infos) {
					if ((!TextUtils.isEmpty(token)) && (token.equals(model))) {
						return true;
					}
				}
			}
		}

		return result;
	}

	@Override
	public final void onEvent(NetworkType newType) {
		// A network change resets the cache mode to -1, replacing the value from the extras, and
		// then rebuilds the agent with the new network name.
		if (this.webSettings != null)
			this.webSettings.setCacheMode(-1);
		setUserAgent();
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onEventPair(NetworkType oldType, NetworkType newType) {
		// Only the agent is rebuilt here; the cache mode is left as it is.
		setUserAgent();
	}


	/**
	 * Options read by initWebView. Java defaults leave supportFullScreenVideo false and userAgent
	 * null, so no suffix is added unless one is set.
	 */
	public static final class WebViewExtras {
		public int hardwareMode = 0;

		public String userAgent;

		/**
		 * Passed to setCacheMode unchanged at init.
		 */
		public int cacheMode = -1;

		public boolean builtInZoom = false;

		/**
		 * Only matters on API 14 and above, where setting it makes the chrome client choice depend
		 * on the device model.
		 */
		public boolean supportFullScreenVideo;
	}

	public static abstract interface FooterActionListener {

		public abstract void onRefresh();

		public abstract void onForward();

		public abstract void onBack();
	}

	/**
	 * Host需要实现的接口
	 */
	public static abstract interface WebViewCallback {
		/**
		 * 返回一个Activity用于选择文件
		 */
		public abstract Activity getActivity();

		/**
		 * 通知Host加载进度
		 */
		public abstract void onProgressChanged(int progress);

		/**
		 * 通知Host更新标题
		 */
		public abstract void onTitleReceived(String title);
	}
}

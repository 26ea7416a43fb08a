package com.evledor.dzb.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.download.NetworkStatus;
import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.jsbridge.JsBridge;
import com.evledor.dzb.jsbridge.JsPermissionManager;
import com.evledor.dzb.link.LinkRouter;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.NetworkUtils;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TaskExecutor;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * Js交互Template模板
 */
public class JsWebViewClient extends WebViewClient {

	static final String TAG = JsWebViewClient.class.getSimpleName();
	private JsBridge jsBridge;
	private CustomWebView.FooterActionListener callback;
	private Context context;
	/**
	 * onPageStarted reads this without a null check, so it must be non-null.
	 */
	private CustomWebView.WebViewExtras config;

	public JsWebViewClient(Context context, JsBridge jsBridge,
			CustomWebView.FooterActionListener callback, CustomWebView.WebViewExtras config) {
		this.context = context;
		this.jsBridge = jsBridge;
		this.callback = callback;
		this.config = config;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (callback != null) {
			callback.onForward();
		}

		// 初始化js的本地参数 (with the device ids: only for pages allowed getPrivateMobileInfo)
		if (!config.supportFullScreenVideo
				&& JsPermissionManager.getInstance().isMethodAllowed(url, "getPrivateMobileInfo"))
			TaskExecutor.getInstance().execute(new LocalStorageInitTask(this, view));
		// Only web URLs ask the bridge to load authorization for the page being opened; other
		// schemes skip this step.
		if ((url.startsWith("http") || url.startsWith("https")) && jsBridge != null) {
			jsBridge.loadAuthorization(url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		if (callback != null) {
			callback.onRefresh();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (callback != null) {
			callback.onBack();
		}
		// Notifies the bridge that the page has loaded, after the footer listener's onBack has
		// run.
		if (jsBridge != null) {
			jsBridge.doPageLoadFinished();
		}
	}

	/**
	 * 提供js访问原生的入口
	 * 
	 * @param view
	 *            加载此URL的视图
	 * @param url
	 *            要加载的URL
	 * @return 该值指示是否由此处理该URL
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true means this client took the URL and the web view must not load it;
		// returning false lets the web view load it.
		boolean override = false;
		Logger.info(TAG, "shouldOverrideUrlLoading ---url = " + url);
		if (TextUtils.isEmpty(url)) {
			Logger.info(TAG, "Interface url is empty");
			override = false;
		} else if (url.startsWith("http") || url.startsWith("https")) {
			override = super.shouldOverrideUrlLoading(view, url);
		} else if (url.startsWith("jsdzb://")) {
			Logger.info(TAG, "Interface request:" + url);
			if (null != jsBridge) {
				jsBridge.invoke(url);
			}
			override = true;
		} else if (url.equals("about:blank;") || url.equals("about:blank")) {
			// Blank pages are consumed below API level 11 and allowed to load from level 11 on.
			if (Build.VERSION.SDK_INT < 11) {
				override = true;
			} else {
				override = false;
			}
		} else {
			override = false;
			// Any other scheme is offered to LinkRouter2 as an ACTION_VIEW intent; the URL counts
			// as handled only when the router reports it can dispatch it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			boolean canHandle = LinkRouter2.dispatchIntent(view.getContext(),
					intent);
			if (canHandle) {
				String scheme = intent.getScheme();
				// dzbmast links open through LinkRouter2. Other schemes start an activity only
				// when one resolves, because startActivity throws when nothing can handle the
				// intent.
				if (scheme != null && scheme.equals("dzbmast")) {
					Bundle extras = new Bundle();
					String scene = uri.getQueryParameter("scene");
					StringUtils2.parseInt(scene, 0);
					LinkRouter2.openLinkWithBundle(context, url, extras);
				} else {
					if (LinkRouter.canResolveActivity(context, intent)) {
						context.startActivity(intent);
					}
				}
				override = true;
			} else {
				override = false;
			}
		}
		return override;
	}

	/**
	 * Runs on the executor thread through LocalStorageInitTask. The device part of the script is
	 * read from agentdata.js in the app files directory when that read succeeds. Otherwise it is
	 * built from screen size and device identifiers and passed to FileUtils.writeFile under the
	 * name agentdata.js. Network and app config fields are appended every time. The script ends in
	 * void(0) so the javascript: URL yields no value that would replace the page, and it is then
	 * posted to the main thread for the web view.
	 */
	void initLocalStorage(WebView view) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// 手机属性
			// 尺寸
			String jsFilePath = PaoMoApplication.getInstance().getFilesDir()
					.getAbsolutePath()
					+ File.separator
					+ "agentdata.js";
			Logger.debug(TAG, "agentData jsfilepath = " + jsFilePath);
			String js = "";
			if (FileUtils.readFile(jsFilePath, buffer)) {
				Logger.debug(TAG, "js File exist.. read it!");
				js = buffer.toString();
				buffer.close();
			} else {
				js += "javascript:window.agentData = {};agentData.width='"
						+ DeviceInfo2.screenWidth + "';agentData.height='"
						+ DeviceInfo2.screenHeight + "';";

				js += "agentData.androidId='" + DeviceInfo2.getAndroidId() + "';";
				js += "agentData.androidIdSdCard='" + DeviceInfo2.getAndroidIdSdCard() + "';";
				js += "agentData.imei='" + DeviceInfo2.getImei() + "';"; // IMEI

				js += "agentData.imsi='" + DeviceInfo2.getImsi() + "';"; // IMSI

				js += "agentData.macAdress='" + DeviceInfo2.getMacAddress() + "';"; // MacAdress
				FileUtils.writeFile("agentdata.js", js);
			}
			// 网络属性
			NetworkStatus ns = NetworkUtils.getNetworkStatus();
			// Triggers detection when the state is still undetected; the fields below still use
			// the status read before detection.
			if (ns.state == NetworkType.UN_DETECT) {
				NetworkUtils.detectNetwork();
			}
			js += "agentData.imsi='" + DeviceInfo2.getImsi() + "';";
			js += "agentData.apn='" + ns.state + "';";
			js += "agentData.isWap='" + ns.secure + "';";
			js += "agentData.networkOperator='" + ns.host + "';";
			js += "agentData.networkType='" + ns.port + "';";
			js += "agentData.channelId='" + ns.port + "';";

			js += "agentData.qua='" + AppConfig.getAppId() + "';";
			js += "agentData.versionName='" + AppConfig.getVersionName()
					+ "';";
			js += "agentData.versionCode='" + AppConfig.getVersionCode()
					+ "';";
			js += "agentData.phoneGuid='" + AppConfig.getPid() + "';";

			js += "void(0);";

			Logger.debug(TAG, "js code = " + js);
			HandlerUtils.getMainHandler().post(new LoadJsTask(this, js, view));
			buffer.close();
		} catch (Exception e) {
			Logger.debug(TAG, "initLocalStorage exception.." + e.getMessage());
			try {
				buffer.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			e.printStackTrace();

		}
	}

	/**
	 * 设置是否支持ZOOM
	 */
	private void setZoomSupport(WebView view, boolean supportZoom) {
		if (this == null)
			return;

		view.getSettings().setSupportZoom(supportZoom);
	}
}

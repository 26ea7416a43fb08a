package com.evledor.dzb.jsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.X5WebViewContainer;
import com.evledor.dzb.download.NetworkStatus;
import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.link.LinkRouter;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.NetworkUtils;
import com.evledor.dzb.util.SdCardUtil;
import com.evledor.dzb.util.StringUtils2;
import com.squareup.wire.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One bridge serves one page host: it is built with either a platform WebView or an SDK WebView.
 * Only the field for the type passed is non-null, and callback writes to each non-null view.
 */
public class JsBridge implements UIEventHandler {

    final static String TAG = JsBridge.class.getSimpleName();

    /**
     * Always the application context, so toasts, clipboard access and activity launches keep
     * working after the Activity has been collected.
     */
    Context mContext;
    /**
     * Name of the SharedPreferences file behind saveData and getData; the data persists across
     * restarts, unlike mStoreData.
     */
    private static final String JS_CONFIG = "js_config";
    /**
     * invoke reads only host, path and query, so the scheme is not checked there; callBatch uses
     * it to rebuild one URL per batch entry.
     */
    public static final String JS_BRIDGE_SCHEME = "jsdzb://";
    /**
     * Global JavaScript functions the bridge calls on its own rather than ones named by the page:
     * the ready callback after page load and the activity-state callback on resume and pause.
     */
    public static final String READY_CALLBACK_FUNCTION_NAME = "readyCallback";
    public static final String LOGIN_CALLBACK_FUNCTION_NAME = "loginCallback";
    public static final String ACTIVITY_STATE_CALLBACK_FUNCTION_NAME = "activityStateCallback";
    public static final String IS_INTERFACE_READY_NAME = "isInterfaceReady";

    /**
     * Global function called by clickCallback, with seqid 0 and empty data.
     */
    public static final String BUTTON_CLICK_CALLBACK_FUNCTION_NAME = "clickCallback";

    /**
     * Method name that invoke treats as a batch of calls instead of a handler name.
     */
    private static final String CALL_BATCH_NAME = "callBatch";

    public static final String WB_REPORT = "wb_report";

    /**
     * Byte limit for one store value, measured with String.getBytes in the platform charset; with
     * UTF-8, 342 three-byte characters make 1026 bytes and are rejected, while 341 make 1023 and
     * are accepted.
     */
    private static final long STORE_DATA_MAX_LENGTH = 1024;

    /**
     * Page URL used for every permission check; it stays null until loadAuthorization receives a
     * non-empty link, and an empty link keeps the previous value.
     */
    private String currentUrl;
    /**
     * Created on the first store call and dropped by recycle; it lives only as long as this bridge
     * instance.
     */
    private HashMap<String, String> mStoreData;
    /**
     * Use WeakReference to hold Activity to avoid memory leak.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Set only by the three-argument constructors, after the chained constructor has run; weak so
     * the container can be collected independently.
     */
    private WeakReference<X5WebViewContainer> mwebViewContainRef;
    /**
     * Non-null only when built with the SDK WebView; scrollToTop and callback skip it when null.
     */
    private com.tencent.smtt.sdk.WebView mWebView;
    private WebView sysWebView = null;

    /**
     * Holds the Activity weakly and takes the application context. It also removes the
     * "searchBoxJavaBridge_" JavaScript interface from the view.
     */
    public JsBridge(Activity activity, WebView webview) {
        mActivityRef = new WeakReference<Activity>(activity);
        mContext = PaoMoApplication.getInstance();
        registerAuthEvent();
        sysWebView = webview;
        if (sysWebView != null) {
            try {
                // The method is looked up by reflection, and any failure (missing method,
                // invocation error) is swallowed, so construction never fails because of this
                // step.
                Method localMethod = sysWebView.getClass().getMethod(
                        "removeJavascriptInterface", new Class[]{String.class});
                if (localMethod != null) {
                    localMethod.invoke(sysWebView, new Object[]{"searchBoxJavaBridge_"});
                }
            } catch (Exception ex) {

            }
        }
    }
    
    /**
     * The chained constructor does all the WebView setup; this only adds the container reference.
     */
    public JsBridge(Activity activity, WebView webview, X5WebViewContainer webViewContainer) {
        this(activity, webview);
        mwebViewContainRef = new WeakReference<X5WebViewContainer>(webViewContainer);
    }

    /**
     * Mirrors the platform-WebView constructor, leaving sysWebView null.
     */
    public JsBridge(Activity activity, com.tencent.smtt.sdk.WebView webview) {
        mActivityRef = new WeakReference<Activity>(activity);
        mContext = PaoMoApplication.getInstance();
        registerAuthEvent();
        mWebView = webview;
        if (mWebView != null) {
            try {
                Method localMethod = mWebView.getClass().getMethod(
                        "removeJavascriptInterface", new Class[]{String.class});
                if (localMethod != null) {
                    localMethod.invoke(mWebView, new Object[]{"searchBoxJavaBridge_"});
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Same chaining as the platform-WebView variant, with the container stored weakly.
     */
    public JsBridge(Activity activity, com.tencent.smtt.sdk.WebView webview, X5WebViewContainer webViewContainer) {
        this(activity, webview);
        mwebViewContainRef = new WeakReference<X5WebViewContainer>(webViewContainer);
    }

    /**
     * Pushes to the activity-state function with seqid 0 and no method key, plus a top-level
     * "state" string, e.g. {"result":0,"data":"onResume","seqid":0,"state":"..."}.
     */
    public void onResume() {
        HashMap<String, String> data = new HashMap<>();
        data.put("state", String.valueOf(WebCookies.getState()));
        response(ACTIVITY_STATE_CALLBACK_FUNCTION_NAME, 0, null, "onResume", data);
    }

    public void onPause() {
        // Same envelope as onResume with data "onPause" and no extra fields.
        response(ACTIVITY_STATE_CALLBACK_FUNCTION_NAME, 0, null, "onPause");
    }
    
    /**
     * After this, getStoreByKey and getAllStore answer "" until the next store recreates the map.
     */
    public void recycle() {
    	if(mStoreData != null) {
    		mStoreData.clear();
    		mStoreData = null;
    	}
    }
    
    /**
     * Pairs a timestamp with a tag; the filling constructor is private, so only JsBridge can build
     * a populated record and other code gets an empty one.
     */
    public static final class SeqRecord {

        long timestamp;
        String tag;

        public SeqRecord() {
        }

        private SeqRecord(long timestamp, String tag) {
            this.timestamp = timestamp;
            this.tag = tag;
        }
    }

    private void registerAuthEvent() {
    }

    private void unRegisterAuthEvent() {
    }

    /**
     * Launches another app by packageName or, when that is empty, an activity by class name,
     * passing the "extra" JSON object as Bundle extras. If both names are empty nothing starts and
     * the reply is -2.
     */
    public void startOpenApp(Uri uri, int seqId, String method, String callback) {
        String packageName = uri.getQueryParameter("packageName");
        String activityClassName = uri.getQueryParameter("activityClassName");
        String extra = uri.getQueryParameter("extra");
        String scene = uri.getQueryParameter("scene");
        String sourceScene = uri.getQueryParameter("sourceScene");

        int sceneTmp = StringUtils2.toInt(scene);
        int sourceSceneTmp = StringUtils2.toInt(sourceScene);
        Bundle extras = new Bundle();
        try {
            // Only flat values are copied. A parsed JSON number arrives as Integer, Long or Double
            // depending on size and form, so {"id":5,"big":5000000000,"r":1.5,"n":"x"} becomes
            // putInt, putLong, putDouble and putString. Nested objects, arrays, booleans and nulls
            // are skipped without error.
            if (!TextUtils.isEmpty(extra)) {
                JSONObject localJSONObject = new JSONObject(extra);
                Iterator<String> keysIter = localJSONObject.keys();
                while (keysIter.hasNext()) {
                    String key = keysIter.next();
                    Object value = localJSONObject.opt(key);
                    if (value instanceof Integer) {
                        extras.putInt(key, Integer.valueOf(String.valueOf(value)));
                    } else if (value instanceof String) {
                        extras.putString(key, String.valueOf(value));
                    } else if (value instanceof Long) {
                        extras.putLong(key, Long.valueOf(String.valueOf(value)));
                    } else if (value instanceof Byte) {
                        extras.putByte(key, Byte.valueOf(String.valueOf(value)));
                    } else if (value instanceof Short) {
                        extras.putShort(key, Short.valueOf(String.valueOf(value)));
                    } else if (value instanceof Double) {
                        extras.putDouble(key, Double.valueOf(String.valueOf(value)));
                    } else if (value instanceof Float) {
                        extras.putFloat(key, Float.valueOf(String.valueOf(value)));
                    }
                }
            }
        } catch (Exception exception1) {
            try {
                exception1.printStackTrace();
            } catch (Exception ex) {
                responseFail(callback, seqId, method, -3);
                return;
            }
            responseFail(callback, seqId, method, -3);
            return;
        }

        try {
            boolean success = false;

            // packageName takes precedence; activityClassName is consulted only when packageName
            // is empty.
            if (!TextUtils.isEmpty(packageName)) {
                success = CommonUtil.startApp(packageName, extras);
            } else if (!TextUtils.isEmpty(activityClassName)) {
                success = CommonUtil.startActivity(activityClassName, extras);
            }

            // Success replies with empty data; a false result from CommonUtil becomes -2, and an
            // exception becomes -3.
            if (success) {
                response(callback, seqId, method, "");
            } else {
                responseFail(callback, seqId, method, -2);
            }
        } catch (Exception ex) {
            responseFail(callback, seqId, method, -3);
        }
    }

    /**
     * Replies with a JSON string whose keys map NetworkStatus fields: apn from state, isWap as 1
     * or 0 from secure, networkOperator from host, networkType from port.
     */
    public void getNetInfo(Uri uri, int seqId, String method, String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            NetworkStatus ns = NetworkUtils.getNetworkStatus();
            // When the status has not been detected yet, a refresh is requested from NetworkUtils.
            if (ns.state == NetworkType.UN_DETECT) {
                NetworkUtils.refreshNetworkStatus();
            }
            jsonObject.put("apn", ns.state);
            jsonObject.put("isWap", ns.secure ? 1 : 0);
            jsonObject.put("networkOperator", ns.host);
            jsonObject.put("networkType", ns.port);

            response(callback, seqId, method, jsonObject.toString());
        } catch (Exception exception) {
            responseFail(callback, seqId, method, -3);
        }
    }

    /**
     * Builds one JSON reply with osVer, resolution, a network block laid out like getNetInfo, a
     * storage block in bytes and extSDAvailable. Any exception along the way replies -3 instead.
     */
    public void getMobileInfo(Uri uri, int seqId, String method, String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("osVer", android.os.Build.VERSION.SDK_INT);

            JSONObject jsonObjectResolution = new JSONObject();
            jsonObjectResolution.put("width", DeviceInfo2.screenWidth);
            jsonObjectResolution.put("height", DeviceInfo2.screenHeight);
            jsonObject.put("resolution", jsonObjectResolution);

            JSONObject jsonObjectNetwork = new JSONObject();
            NetworkStatus ns = NetworkUtils.getNetworkStatus();
            if (ns.state == NetworkType.UN_DETECT) {
                NetworkUtils.refreshNetworkStatus();
            }
            jsonObjectNetwork.put("apn", ns.state);
            jsonObjectNetwork.put("isWap", ns.secure ? 1 : 0);
            jsonObjectNetwork.put("networkOperator", ns.host);
            jsonObjectNetwork.put("networkType", ns.port);
            jsonObject.put("network", jsonObjectNetwork);

            JSONObject jsonObjectStorage = new JSONObject();

            long availableInternalStorageSize = DeviceInfo2.getAvailableInternalStorage();
            long totalInternalStorageSize = DeviceInfo2.getTotalInternalStorage();

            // Primary external storage is counted when an SD card is mounted and that storage is
            // not emulated, or when its total size exceeds the internal total.
            boolean getTotalInternalStorageSizeFlag = (FileUtils.isSdCardMounted()
                    && !DeviceInfo2.isExternalStorageEmulated())
                    || DeviceInfo2.getTotalExternalStorage() > totalInternalStorageSize;

            // True when SdCardUtil reports at least one card.
            boolean hasSDCardFlag = SdCardUtil.getSdCardList().size() > 0;
            // Bytes are divided by 1024 three times for the log, e.g. 2147483648 bytes logs as 2.0
            // GB.
            Logger.debug(TAG,
                    "手机可用 : " + (availableInternalStorageSize / 1024d / 1024d / 1024d)
                            + " GB");
            Logger.debug(TAG,
                    "手机总共 : " + (totalInternalStorageSize / 1024d / 1024d / 1024d)
                            + " GB");
            jsonObjectStorage.put("availableInternalStorage",
                    availableInternalStorageSize);
            jsonObjectStorage.put("totalInternalStorage",
                    totalInternalStorageSize);

            // With both flags set, the two sources are added, e.g. 10 GB of primary external
            // storage plus a 32 GB card reports 42 GB; with neither, both external values are 0.
            if (getTotalInternalStorageSizeFlag || hasSDCardFlag) {
                long availableExternalStorageSize = 0;
                long totalExternalStorageSize = 0;

                if (getTotalInternalStorageSizeFlag) {

                    availableExternalStorageSize += DeviceInfo2.getAvailableExternalStorage();

                    totalExternalStorageSize += DeviceInfo2.getTotalExternalStorage();
                }

                if (hasSDCardFlag) {
                    availableExternalStorageSize += SdCardUtil.getAvailableSize();
                    totalExternalStorageSize += SdCardUtil.getTotalSize();
                }

                Logger.debug(TAG,
                        "SDCard 可用 : "
                                + (availableExternalStorageSize / 1024d / 1024d / 1024d)
                                + " GB");
                Logger.debug(TAG,
                        "SDCard 总共: "
                                + (totalExternalStorageSize / 1024d / 1024d / 1024d)
                                + " GB");
                jsonObjectStorage.put("availableExternalStorage",
                        availableExternalStorageSize);
                jsonObjectStorage.put("totalExternalStorage",
                        totalExternalStorageSize);
            } else {
                jsonObjectStorage.put("availableExternalStorage", 0);
                jsonObjectStorage.put("totalExternalStorage", 0);
            }

            jsonObject.put("storage", jsonObjectStorage);

            String state = Environment.getExternalStorageState();

            // A read-only mount still counts as available, giving 1.
            boolean isExtSDAvailable = Environment.MEDIA_MOUNTED.equals(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);

            jsonObject.put("extSDAvailable", isExtSDAvailable ? 1 : 0);

            response(callback, seqId, method, jsonObject.toString());
        } catch (Exception exception) {
            responseFail(callback, seqId, method, -3);
        }
    }

    /**
     * Returns device identifiers and app build and channel data. Like every handler it runs only
     * when authorize allows it for the current URL.
     */
    public void getPrivateMobileInfo(Uri uri, int seqId, String method,
                                     String callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject terminal = new JSONObject();
            terminal.put("androidId", DeviceInfo2.getAndroidId());
            terminal.put("androidIdSdCard", DeviceInfo2.getSdCardAndroidId());
            terminal.put("imei", DeviceInfo2.getImei());
            terminal.put("imsi", DeviceInfo2.getImsi());
            terminal.put("macAdress", DeviceInfo2.getMacAddress());
            jsonObject.put("terminal", terminal);
            jsonObject.put("channelId", AppConfig.getChannelId());
            jsonObject.put("realChannelId", AppConfig.getAssetChannel());
            jsonObject.put("qua", AppConfig.getAppId());
            jsonObject.put("versionName", AppConfig.getVersionName());
            jsonObject.put("versionCode", AppConfig.getVersionCode());
            jsonObject.put("phoneGuid", AppConfig.getPid());
            // Joins manufacturer and model with an underscore.
            jsonObject.put("mark", Build.MANUFACTURER + "_" + Build.MODEL);
            response(callback, seqId, method, jsonObject.toString());
        } catch (Exception exception) {
            responseFail(callback, seqId, method, -3);
        }
    }

    /**
     * Keeps a key/value pair in this bridge's memory, replacing any earlier value for the same
     * key. It replies "" on success and -4 when the value exceeds STORE_DATA_MAX_LENGTH.
     */
    public void store(Uri uri, int seqId, String method, String callback) {
        StringUtils2.toInt(uri.getQueryParameter("type"));
        // 存储在内存中
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");
        // The check runs before the map is created, so a rejected value never allocates the store.
        if (value.getBytes().length > STORE_DATA_MAX_LENGTH) {
            responseFail(callback, seqId, method, -4);
            return;
        }
        if (mStoreData == null) mStoreData = new HashMap<String, String>();
        mStoreData.put(key, value);
        response(callback, seqId, method, "");
    }

    /**
     * 从本地内存中获取存储
     */
    public void getStoreByKey(Uri uri, int seqId, String method, String callback) {
        // The stored value is sent raw as the data string; a missing key, or a store never
        // created, also replies "", so an absent key and a stored empty string look the same.
        String key = uri.getQueryParameter("key");
        if (mStoreData != null) {
            String value = mStoreData.get(key);
            if (value != null) {
                response(callback, seqId, method, value);
                return;
            }
        }
        response(callback, seqId, method, "");
    }

    /**
     * 获得本地内存中存储的所有数据
     */
    public void getAllStore(Uri uri, int seqId, String method, String callback) {
        // A created but empty store replies "{}", while a store never created or recycled replies
        // "".
        if (mStoreData != null) {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : mStoreData.entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            response(callback, seqId, method, json.toString());
            return;
        }
        response(callback, seqId, method, "");
    }

    /**
     * Treats both null and "" as missing.
     */
    private String getValidString(String str, String defaultStr) {
        if (TextUtils.isEmpty(str)) {
            return defaultStr;
        } else {
            return str;
        }
    }

    /**
     * Zero counts as missing, so a genuine 0 is also replaced by the default.
     */
    private long getValidLong(long l, long defaultData) {
        if (l == 0) {
            return defaultData;
        } else {
            return l;
        }
    }

    /**
     * callAMethod looks up methods by this four-parameter signature, so a page reaches this
     * overload; the data is the version code as a decimal string.
     */
    public void getVersion(Uri uri, int seqId, String method, String callback) {
        response(callback, seqId, method, String.valueOf(this.getVersion()));
    }


    /**
     * Replies the string "true" or "false" rather than a JSON boolean, depending on whether the
     * current URL has permission.
     */
    public void isInterfaceReady(Uri uri, int seqId, String method,
                                 String callback) {
        if (JsPermissionManager.getInstance().hasPermission(this.currentUrl)) {
            response(callback, seqId, method, "true");
        } else {
            response(callback, seqId, method, "false");
        }
    }

    /**
     * Scrolls each attached view to the origin, then replies "".
     */
    public void scrollToTop(Uri uri, int seqId, String method, String callback) {
        if (mWebView != null) {

            mWebView.scrollTo(0, 0);
        }
        if (sysWebView != null) {
            sysWebView.scrollTo(0, 0);
        }
        response(callback, seqId, method, "");
    }

    /**
     * The duration goes straight to Toast.makeText, where 0 means LENGTH_SHORT and 1 LENGTH_LONG.
     * This handler sends no reply.
     */
    public void toast(Uri uri, int seqId, String method, String callback) {

        int duration = StringUtils2.toInt(uri.getQueryParameter("duration"));
        String test = uri.getQueryParameter("text");

        Toast.makeText(mContext, test, duration).show();
    }

    /**
     * 调用分享接口
     */
    public void socialShare(Uri uri, int seqId, String method, String callback) {
        // Opens a share dialog for the given type and id. An unknown share_type makes the enum
        // conversion fail or yield null and replies -2. The "" reply is sent as soon as the dialog
        // is shown, not when sharing ends; the share outcome goes to ShareResultListener.
        try {
            // get params
            int share_type = StringUtils2.toInt(uri.getQueryParameter("share_type"));
            int share_id = StringUtils2.toInt(uri.getQueryParameter("share_id"));

            ShareType shareType = null;
            try {
                shareType = Message.enumFromInt(ShareType.class, share_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (shareType != null) {
                // When the Activity has been collected, the fallback application Context is not an
                // Activity, the cast throws, and the outer catch replies -3.
                ShareManager manager = new ShareManager((Activity) getActivityContextPri());
                manager.showShareDialog(shareType, share_id, new ShareResultListener(
                        JsBridge.this, shareType, share_id));
                response(callback, seqId, method, "");
            } else {
                responseFail(callback, seqId, method, -2);
            }
        } catch (Exception e) {
            responseFail(callback, seqId, method, -3);
        }
    }

    /**
     * 获得Activity Context，Activity 已回收时使用全局 Context
     */
    private Context getActivityContextPri() {
        // Falls back to the application context once the weakly held Activity is gone.
        if (mActivityRef.get() != null) {
            return mActivityRef.get();
        }
        return mContext;
    }

    /**
     * Android versions above API 10 use the content ClipboardManager, older ones the text one. An
     * empty or missing "content" sets the clipboard to an empty string instead of leaving it
     * unchanged.
     */
    @SuppressLint("NewApi")
    public void setClipboard(Uri uri, int seqId, String method, String callback) {
        String test = uri.getQueryParameter("content");
        if (android.os.Build.VERSION.SDK_INT > 10) {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) (mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE));
            if (cmb != null) {
                if (TextUtils.isEmpty(test)) {
                    // The label argument is null, so the clip has no label.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, ""));
                } else {
                    cmb.setPrimaryClip(ClipData.newPlainText(null, test));
                }
                response(callback, seqId, method, "");
            } else {
                responseFail(callback, seqId, method, -2);
            }
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                if (TextUtils.isEmpty(test)) {
                    cmb.setText("");
                } else {
                    cmb.setText(test);
                }
                response(callback, seqId, method, "");
            } else {
                responseFail(callback, seqId, method, -2);
            }
        }

    }

    @SuppressLint("NewApi")
    public void getClipboard(Uri uri, int seqId, String method, String callback) {
        String clip = "";
        if (android.os.Build.VERSION.SDK_INT > 10) {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) (mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE));
            if (cmb != null) {
                if (cmb.hasPrimaryClip()) {
                    clip = cmb.getPrimaryClip().getItemAt(0).getText().toString();
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("content", clip);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseFail(callback, seqId, method, -3);
                }
                response(callback, seqId, method, json.toString());

            } else {
                responseFail(callback, seqId, method, -2);
            }
        } else {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                if (cmb.hasText()) {
                    clip = cmb.getText().toString();
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("content", clip);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseFail(callback, seqId, method, -3);
                }
                response(callback, seqId, method, json.toString());
            } else {
                responseFail(callback, seqId, method, -2);
            }
        }
    }

    /**
     * 获得共享存储配置信息
     */
    public static SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE. The method is static on the application context, so
        // every bridge instance reads and writes the same data.
        return PaoMoApplication.getInstance().getSharedPreferences(JS_CONFIG, 0);
    }

    /**
     * Persists a string pair. An empty key or value returns silently, and even a successful save
     * sends no reply. commit writes synchronously before returning.
     */
    public void saveData(Uri uri, int seqId, String method, String callback) {
        String key = uri.getQueryParameter("key");
        String value = uri.getQueryParameter("value");
        Logger.debug(TAG, "[saveData] ---> key=" + key + " , value=" + value);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Needs both a key and a callback, otherwise it returns without replying. The data is a JSON
     * string keyed by the request key, with "" for a missing entry, e.g. key "k" unset gives data
     * {"k":""}.
     */
    public void getData(Uri uri, int seqId, String method, String callback) {
        String key = uri.getQueryParameter("key");
        Logger.debug(TAG, "[getData] ---> key=" + key);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject json = new JSONObject();
        String value = getPreferences().getString(key, "");
        try {
            json.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
            responseFail(callback, seqId, method, -3);
        }
        Logger.debug(TAG, "[getData] ---> result=" + json.toString());
        response(callback, seqId, method, json.toString());
    }

    /**
     * Starts an activity by class name with Bundle extras built as in startOpenApp, or, when no
     * class name is given, opens intentUri as a VIEW intent. videoSrc is only logged, and with
     * neither parameter set no reply is sent.
     */
    public void playVideoByApp(Uri uri, int seqId, String method, String callback) {
        String activityClassName = uri.getQueryParameter("activityClassName");
        String extra = uri.getQueryParameter("extra");
        String videoSrc = uri.getQueryParameter("videoSrc");
        String intentUri = uri.getQueryParameter("intentUri");
        Logger.debug(TAG, "[playVideoByApp] ---> activityClassName:" + activityClassName);
        Logger.debug(TAG, "[playVideoByApp] ---> extra:" + extra);
        Logger.debug(TAG, "[playVideoByApp] ---> videoSrc:" + videoSrc);
        Logger.debug(TAG, "[playVideoByApp] ---> intentUri:" + intentUri);
        Bundle extras = new Bundle();
        try {
            if (!TextUtils.isEmpty(extra)) {
                JSONObject localJSONObject = new JSONObject(extra);
                Iterator<String> keysIter = localJSONObject.keys();
                while (keysIter.hasNext()) {
                    String key = keysIter.next();
                    Object value = localJSONObject.opt(key);
                    if (value instanceof Integer) {
                        extras.putInt(key, Integer.valueOf(String.valueOf(value)));
                    } else if (value instanceof String) {
                        extras.putString(key, String.valueOf(value));
                    } else if (value instanceof Long) {
                        extras.putLong(key, Long.valueOf(String.valueOf(value)));
                    } else if (value instanceof Byte) {
                        extras.putByte(key, Byte.valueOf(String.valueOf(value)));
                    } else if (value instanceof Short) {
                        extras.putShort(key, Short.valueOf(String.valueOf(value)));
                    } else if (value instanceof Double) {
                        extras.putDouble(key, Double.valueOf(String.valueOf(value)));
                    } else if (value instanceof Float) {
                        extras.putFloat(key, Float.valueOf(String.valueOf(value)));
                    }
                }
            }
        } catch (Exception exception1) {
            try {
                exception1.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                responseFail(callback, seqId, method, -3);
                return;
            }
            responseFail(callback, seqId, method, -3);
            return;
        }

        try {
            boolean success = false;

            // activityClassName wins over intentUri when both are present.
            if (!TextUtils.isEmpty(activityClassName)) {
                success = CommonUtil.startActivity(activityClassName, extras);
                if (success) {
                    response(callback, seqId, method, "");
                } else {
                    responseFail(callback, seqId, method, -2);
                }
            } else if (!TextUtils.isEmpty(intentUri)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context such as the application here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(intentUri));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Checking resolution first turns an unhandled URI into a -2 reply instead of an
                // ActivityNotFoundException.
                if (LinkRouter.canResolveActivity(PaoMoApplication.getInstance(), intent)) {
                    PaoMoApplication.getInstance().startActivity(intent);
                    response(callback, seqId, method, "");
                } else {
                    responseFail(callback, seqId, method, -2);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            responseFail(callback, seqId, method, -3);
        }
    }

    /**
     * Signals a native button click to the page through the fixed click function.
     */
    public void clickCallback() {
        response(BUTTON_CLICK_CALLBACK_FUNCTION_NAME, 0, null, "");
    }

    /**
     * Builds javascript:if(!!window.NAME){NAME(DATA)}; for example name cb and data {"result":0}
     * give javascript:if(!!window.cb){cb({"result":0})}. The guard makes a missing function a
     * no-op rather than a script error. The name and data are inserted as they are, and the same
     * script runs in each non-null view.
     */
    private void callback(String callbackName, String data) {
        if (mWebView != null) {
            StringBuffer callbackBuf = new StringBuffer();
            callbackBuf.append("javascript:");
            callbackBuf.append("if(!!");
            callbackBuf.append("window." + callbackName);
            callbackBuf.append("){");
            callbackBuf.append(callbackName);
            callbackBuf.append("(");
            callbackBuf.append(data);
            callbackBuf.append(")}");
            if (AppConfig.debugBuild) {
                Logger.debug(TAG, "Interface response:" + callbackBuf.toString());
            }
            mWebView.loadUrl(callbackBuf.toString());
        }

        if (sysWebView != null) {
            StringBuffer callbackBuf = new StringBuffer();
            callbackBuf.append("javascript:");
            callbackBuf.append("if(!!");
            callbackBuf.append("window." + callbackName);
            callbackBuf.append("){");
            callbackBuf.append(callbackName);
            callbackBuf.append("(");
            callbackBuf.append(data);
            callbackBuf.append(")}");
            if (AppConfig.debugBuild) {
                Logger.debug(TAG, "Interface response:" + callbackBuf.toString());
            }
            sysWebView.loadUrl(callbackBuf.toString());
        }
    }

    /**
     * Convenience form with no extra fields.
     */
    private void response(String callback, int seqId, String method, String data) {
        response(callback, seqId, method, data, null);
    }

    /**
     * Success envelope: result 0, data, method only when non-empty, and seqid. data is put as a
     * string, so a handler that returns JSON text, like getMobileInfo, reaches the page as a
     * string it must parse again. extData keys go to the top level and replace base keys of the
     * same name. An empty callback name sends nothing.
     */
    private void response(String callback, int seqId, String method, String data,
                          Map<String, String> extData) {
        if (TextUtils.isEmpty(callback))
            return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", 0);
            jsonObject.put("data", data);
            if (!TextUtils.isEmpty(method))
                jsonObject.put("method", method);
            jsonObject.put("seqid", seqId);
            if (extData != null && extData.size() > 0) {
                Iterator<String> iter = extData.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    jsonObject.put(key, extData.get(key));
                }
            }
            callback(callback, jsonObject.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Failure envelope: result -1, the numeric code, method and seqid, with no data. Codes in use
     * are -2 when the action could not be done, -3 on exceptions, -4 for an oversized store value
     * and -5 for denied or malformed batch calls.
     */
    private void responseFail(String callback, int seqId, String method, int errorCode) {
        if (!TextUtils.isEmpty(callback)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", -1);
                jsonObject.put("code", errorCode);
                jsonObject.put("method", method);
                jsonObject.put("seqid", seqId);
                callback(callback, jsonObject.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    /**
     * Same failure envelope as the four-argument form, with extData merged at the top level after
     * the base keys, so it can replace them.
     */
    private void responseFail(String callback, int seqId, String method, int errorCode, Map<String, String> extData) {
        if (!TextUtils.isEmpty(callback)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", -1);
                jsonObject.put("code", errorCode);
                jsonObject.put("method", method);
                jsonObject.put("seqid", seqId);
                if (extData != null && extData.size() > 0) {
                    Iterator<String> iter = extData.keySet().iterator();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        jsonObject.put(key, extData.get(key));
                    }
                }
                callback(callback, jsonObject.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Failure envelope that carries a data string and has no method key.
     */
    private void responseFailWithData(String callback, int seqId, int errorCode, String data) {
        if (!TextUtils.isEmpty(callback)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", -1);
                jsonObject.put("code", errorCode);
                jsonObject.put("seqid", seqId);
                jsonObject.put("data", data);
                callback(callback, jsonObject.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void handleUIEvent(android.os.Message msg) {
    }

    /**
     * 设置当前页面的链接，JSBRIDGE权限通过这个链接进行判断
     */
    public void loadAuthorization(String link) {
        if (!TextUtils.isEmpty(link)) {
            this.currentUrl = link;
            if (JsPermissionManager.getInstance().hasPermission(this.currentUrl)) {
            }
        }
    }

    public void invoke(String url) {
        Uri uri = Uri.parse(url);
        String methodName = uri.getHost();
        if (!TextUtils.isEmpty(methodName)) {
            List<String> paths = uri.getPathSegments();
            int seqId = 0;
            String callback = null;
            if (paths != null && paths.size() > 0) {
                seqId = StringUtils2.toInt(paths.get(0));
                if (paths.size() > 1) {
                    callback = paths.get(1);
                }
            }
            // The "param" query value is a JSON array of {method, seqid, callback, args}. Each
            // entry is rebuilt as its own bridge URL and dispatched in order, each with its own
            // authorization check.
            if (methodName.equals(CALL_BATCH_NAME)) {
                try {
                    String param = uri.getQueryParameter("param");
                    JSONArray batchs = new JSONArray(param);
                    int count = batchs.length();
                    for (int i = 0; i < count; i++) {
                        JSONObject json = batchs.getJSONObject(i);
                        String methodName2 = json.getString("method");
                        int seqId2 = json.getInt("seqid");
                        // optString gives "" when callback is absent, so that entry runs without
                        // any reply.
                        String callback2 = json.optString("callback");
                        // A missing "args" object throws and ends the loop; entries already
                        // dispatched keep their effects, and the outer callback gets -5.
                        JSONObject argJson = json.getJSONObject("args");
                        StringBuilder sb = new StringBuilder();
                        sb.append(JS_BRIDGE_SCHEME).append(methodName2)
                                .append("/").append(seqId2).append("/")
                                .append(!TextUtils.isEmpty(callback2) ? callback2 : "")
                                .append("?");
                        if (argJson != null) {
                            Iterator<String> iter = argJson.keys();
                            while (iter.hasNext()) {
                                String key = iter.next();
                                // Each arg is decoded and then re-encoded, so the handler's
                                // getQueryParameter returns the decoded value whether the page
                                // sent it encoded or raw.
                                String value = Uri.decode(argJson.getString(key));
                                sb.append(key).append("=").append(Uri.encode(value)).append("&");
                            }
                        }
                        callAMethod(Uri.parse(sb.toString()), methodName2, seqId2, callback2);
                    }
                } catch (Exception e) {
                    // A non-array param, or an entry missing method or seqid, also lands here.
                    if (!TextUtils.isEmpty(callback)) {
                        responseFail(callback, seqId, methodName, -5);
                    }
                }
            } else {
                callAMethod(uri, methodName, seqId, callback);
            }
        }
    }

    /**
     * A denied call replies -5. An unknown name (NoSuchMethodException) replies -3, and so does an
     * exception thrown inside the handler, which arrives wrapped by reflection.
     */
    private void callAMethod(Uri uri, String methodName, int seqId, String callback) {
        Method localMethod = null;
        if (authorize(methodName)) {
            try {
                // Only methods taking (Uri, int, String, String) match, so names of other members,
                // such as the no-argument getVersion, cannot be reached this way.
                localMethod = JsBridge.class.getDeclaredMethod(methodName, new Class[]{Uri.class,
                        Integer.TYPE, String.class, String.class});
                localMethod.invoke(this, new Object[]{uri, seqId, methodName, callback});

            } catch (Exception localException) {
                localException.printStackTrace();
                if (!TextUtils.isEmpty(callback)) {
                    responseFail(callback, seqId, methodName, -3);
                }
            }
        } else {
            Logger.debug(TAG, "authorize failed");
            if (!TextUtils.isEmpty(callback)) {
                responseFail(callback, seqId, methodName, -5);
            }
        }
    }

    /**
     * Also backs the getVersion bridge handler.
     */
    public int getVersion() {
        return AppConfig.getVersionCode();
    }

    private boolean authorize(String methodName) {
        // currentUrl may still be null here if loadAuthorization has not received a link yet.
        return JsPermissionManager.getInstance().isMethodAllowed(currentUrl, methodName);
    }

    /**
     * 如果已经具备了该接口权限，就在readyCallback里回调true
     */
    public void doPageLoadFinished() {
        // Calls the ready function with seqid 1 and data "true" only when the page has permission;
        // otherwise the page gets no ready signal at all.
        if (JsPermissionManager.getInstance().hasPermission(this.currentUrl)) {
            response(READY_CALLBACK_FUNCTION_NAME, 1, null, "true");
        }
    }
}

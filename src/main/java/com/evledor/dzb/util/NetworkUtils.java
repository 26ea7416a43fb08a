/*
 * Detects the device's current connection and classifies it into a NetworkType, caching the result
 * in a static NetworkStatus that the query methods read. detectNetworkState asks
 * ConnectivityManager for the active network and handles Wi-Fi itself. It hands mobile connections
 * to detectMobileNetwork, which combines the carrier from parseOperatorCode, the radio type and
 * whether a system proxy is set. Detection runs again only while the cached state reads UN_DETECT,
 * or when refreshNetworkState or one of its alias methods is called, so the query methods report
 * the last detection, not the live status. isWifi, is2G, is3G and is4G test the cached state
 * against groups of NetworkType values, and getNetworkTypeCode folds those results into the
 * NET_TYPE byte codes.
 */
package com.evledor.dzb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.download.NetworkStatus;
import com.evledor.dzb.download.NetworkType;

/**
 * 网络工具类
 * 
 */
public final class NetworkUtils {

    /**
     * The byte codes do not rise with network generation (3G is 2, 2G is 4, 4G is 5), so callers
     * must compare against the named constants, not by size.
     */
    public static final byte NET_TYPE_WIFI = 3;
    public static final byte NET_TYPE_2G = 4;
    public static final byte NET_TYPE_3G = 2;
    public static final byte NET_TYPE_4G = 5;
    public static final byte NET_TYPE_UNKNOWN = 1;

    /**
     * Values returned by parseOperatorCode and switched on in detectMobileNetwork to choose the
     * carrier branch.
     */
    public static final int OPERATOR_CHINA_MOBILE = 0;
    public static final int OPERATOR_CHINA_UNICOM = 1;
    public static final int OPERATOR_CHINA_TELECOM = 2;
    public static final int OPERATOR_UNKNOWN = -1;

    /**
     * Written only by detectNetworkState; it starts as true and becomes false only when a
     * detection finds no usable active network.
     */
    private static boolean networkAvailable = true;

    /**
     * A refresh replaces this with a new object instead of changing it in place, so a
     * NetworkStatus returned earlier keeps the values of the detection that produced it.
     */
    private static NetworkStatus networkState = new NetworkStatus();

    /**
     * Holds whatever setAirplaneMode was last given; nothing here sets it from the system setting
     * that isAirplaneModeOn reads.
     */
    private static boolean airplaneMode = false;

    /**
     * 判断当前网络状态是否可用。
     * 
     * @return 网络状态是否可用。<br>
     *         <code>true</code>表示可用，<code>false</code>表示不可用。
     */
    public static boolean isNetworkAvailable() {
        // Runs a detection only while the cache is still undetected; after that, the flag from the
        // last detection is returned unchanged.
        if (networkState.state == NetworkType.UN_DETECT) {
            refreshNetworkState();
        }

        return (networkAvailable);
    }

    /**
     * 判断网络是否启用了系统代理。
     * 
     * @return 是否启用了系统代理。
     */
    private static boolean hasSystemProxy() {
        // A non-empty default proxy host is what detectMobileNetwork uses to choose the WAP
        // variant of each NetworkType.
        String host = Proxy.getDefaultHost();
        return !TextUtils.isEmpty(host);
    }

    /**
     * 获取当前网络类型代号。
     * 
     * @return 当前网络类型代号（常量定义）。
     * @see #NET_TYPE_2G
     * @see #NET_TYPE_3G
     * @see #NET_TYPE_WIFI
     * @see #NET_TYPE_UNKNOWN
     */
    private static int getNetworkTypeCode() {
        // The checks run from Wi-Fi down to 2G and the first match wins. States that none of them
        // recognise, such as UNKNOWN, UNKNOW_WAP or NO_NETWORK, leave NET_TYPE_UNKNOWN. For
        // example, a China Telecom CDMA connection without a proxy is stored as CTNET, which is3G
        // accepts, so the result is NET_TYPE_3G.
        int netType = NET_TYPE_UNKNOWN;

        if (isWifi()) {
            netType = NET_TYPE_WIFI;
        } else {
            NetworkType type = getNetworkState().state;
            boolean is4G = (type == NetworkType.WAP4G || type == NetworkType.NET4G);

            if (is4G) {
                netType = NET_TYPE_4G;
            } else {
                boolean is3G = is3G();

                if (is3G) {
                    netType = NET_TYPE_3G;
                } else {
                    boolean is2G = is2G();
                    if (is2G) {
                        netType = NET_TYPE_2G;
                    }
                }
            }
        }

        return netType;
    }

    /**
     * 判断是否WIFI网络。
     * 
     * @return 当前网络是否WIFI。<br>
     *         <code>true</code>表示当前网络是WIFI，<code>false</code>表示当前网络不是WIFI。
     */
    public static boolean isWifi() {
        return getNetworkState().state == NetworkType.WIFI;
    }

    /**
     * 判断是否是2G网络。
     * 
     * @return 当前网络是否2G。<br>
     *         <code>true</code>表示当前网络是2G，<code>false</code>表示当前网络不是2G。
     */
    public static boolean is2G() {
        NetworkType type = getNetworkState().state;

        // CMNET, CMWAP, UNINET and UNIWAP are produced only for GPRS and EDGE on the China Mobile
        // and China Unicom codes, so a 2G link on any other operator is not reported as 2G here.
        boolean is2G =
                (type == NetworkType.CMNET || type == NetworkType.CMWAP
                        || type == NetworkType.UNINET || type == NetworkType.UNIWAP);

        return (is2G);
    }

    /**
     * 判断是否是3G网络。
     * 
     * @return 当前网络是否3G。<br>
     *         <code>true</code>表示当前网络是3G，<code>false</code>表示当前网络不是3G。
     */
    public static boolean is3G() {
        NetworkType type = getNetworkState().state;

        // CTWAP and CTNET come from the China Telecom default branch, so every China Telecom radio
        // type other than EVDO_0, EVDO_A and LTE counts as 3G here.
        boolean is3G =
                (type == NetworkType.CTWAP
                        || type == NetworkType.CTNET || type == NetworkType.WAP3G
                        || type == NetworkType.NET3G);

        return (is3G);
    }

    /**
     * 判断是否是4G网络。
     * 
     * @return 当前网络是否4G。<br>
     *         <code>true</code>表示当前网络是4，<code>false</code>表示当前网络不是4G。
     */
    private static boolean is4G() {
        NetworkType type = getNetworkState().state;

        boolean is4G = (type == NetworkType.WAP4G || type == NetworkType.NET4G);

        return is4G;
    }

    /**
     * 获取当前网络状态。
     * 
     * @see NetworkStatus
     */
    public static NetworkStatus getNetworkState() {

        // Performs the first detection lazily; later calls return the same cached object until an
        // explicit refresh replaces it.
        if (networkState.state == NetworkType.UN_DETECT) {
            refreshNetworkState();
        }

        return networkState;
    }

    public static NetworkType getNetworkType() {
        return getNetworkState().state;
    }

    public static NetworkStatus getNetworkStatus() {
        return getNetworkState();
    }

    /** refreshNetworkState under the names the web views use. */
    public static void refreshNetworkStatus() {
        refreshNetworkState();
    }

    public static void detectNetwork() {
        refreshNetworkState();
    }

    /**
     * 刷新当前网络状态。
     * 
     * @see NetworkStatus
     */
    public static void refreshNetworkState() {
        // Uses the application object as the context, so callers need no Context, and the whole
        // detection runs synchronously on the calling thread.
        networkState =
                detectNetworkState(PaoMoApplication.getInstance());
    }

    /**
     * 获取当前网络状态。
     * 
     * @param context
     *            上下文对象。
     * @return {@link NetworkStatus}
     */
    private static NetworkStatus detectNetworkState(Context context) {
        NetworkStatus state = new NetworkStatus();
        NetworkInfo netInfo = null;
        // An exception from the connectivity lookup is swallowed and execution continues as if a
        // network were present. In that case netInfo may be null, which sends the rest of the
        // detection down the mobile path.
        try {
            // 先判断网络连接状态
            ConnectivityManager connectivity =
                    (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                netInfo = connectivity.getActiveNetworkInfo();
            }

            // An active network that reports itself unavailable is treated like no network: the
            // availability flag is cleared and NO_NETWORK is returned without probing Wi-Fi or
            // telephony.
            if (netInfo == null || !netInfo.isAvailable()) {
                networkAvailable = false;
                state.state = NetworkType.NO_NETWORK;
                return state;
            }
        } catch (Throwable t) {
        }

        networkAvailable = true;

        // For Wi-Fi, label holds the BSSID and extra holds the SSID; a failure while reading them
        // is printed, and the state still reports WIFI.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            state.state = NetworkType.WIFI;
            WifiManager mgr =
                    (WifiManager) PaoMoApplication.getInstance().getSystemService(
                            Context.WIFI_SERVICE);
            if (mgr != null) {
                try {
                    WifiInfo info = mgr.getConnectionInfo();
                    if (info != null) {
                        state.label = info.getBSSID();
                        state.extra = info.getSSID();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } else {
            // Replaces the local object, so the mobile result carries its own secure, host and
            // port fields.
            state = detectMobileNetwork(context);
        }

        return state;
    }

    /**
     * 探查手机网络状态。
     * 
     * @param context
     *            上下文对象。
     * @return {@link NetworkStatus}
     */
    private static NetworkStatus detectMobileNetwork(Context context) {
        NetworkStatus state = new NetworkStatus();

        boolean defaultProxy = hasSystemProxy();
        // secure records whether a system proxy was set, and the same flag picks WAP or NET in
        // every branch below.
        state.secure = defaultProxy;

        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorCode = tm.getNetworkOperator();
        // host keeps the raw operator code string and port keeps the raw TelephonyManager network
        // type, so the inputs behind the classification stay visible to callers.
        state.host = operatorCode;

        int netType = tm.getNetworkType();
        state.port = netType;

        int operatorIndex = parseOperatorCode(operatorCode);

        // The outer switch picks the carrier, the inner switch picks the radio type, and the proxy
        // flag picks between two NetworkType values. For example, operator 46000 on LTE with a
        // proxy set gives WAP4G, and the same without a proxy gives NET4G.
        switch (operatorIndex) {
            case OPERATOR_CHINA_MOBILE:
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        // 2G
                        if (defaultProxy) {
                            state.state = NetworkType.CMWAP;
                        } else {
                            state.state = NetworkType.CMNET;
                        }
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        // 3G
                        if (defaultProxy) {
                            state.state = NetworkType.WAP3G;
                        } else {
                            state.state = NetworkType.NET3G;
                        }
                        break;
                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        if (defaultProxy) {
                            state.state = NetworkType.WAP4G;
                        } else {
                            state.state = NetworkType.NET4G;
                        }
                        break;
                    // Radio types not listed in this branch fall to UNKNOWN or UNKNOW_WAP, which
                    // getNetworkTypeCode reports as NET_TYPE_UNKNOWN.
                    default:
                        if (defaultProxy) {
                            state.state = NetworkType.UNKNOW_WAP;
                        } else {
                            state.state = NetworkType.UNKNOWN;
                        }
                        break;
                }
                break;
            case OPERATOR_CHINA_UNICOM:
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        // 2G
                        if (defaultProxy) {
                            state.state = NetworkType.UNIWAP;
                        } else {
                            state.state = NetworkType.UNINET;
                        }
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        // 3G
                        if (defaultProxy) {
                            state.state = NetworkType.WAP3G;
                        } else {
                            state.state = NetworkType.NET3G;
                        }
                        break;
                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        if (defaultProxy) {
                            state.state = NetworkType.WAP4G;
                        } else {
                            state.state = NetworkType.NET4G;
                        }
                        break;
                    default:
                        if (defaultProxy) {
                            state.state = NetworkType.UNKNOW_WAP;
                        } else {
                            state.state = NetworkType.UNKNOWN;
                        }
                        break;
                }
                break;
            case OPERATOR_CHINA_TELECOM:
                switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        // 3G
                        if (defaultProxy) {
                            state.state = NetworkType.WAP3G;
                        } else {
                            state.state = NetworkType.NET3G;
                        }
                        break;
                    // 4G
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        if (defaultProxy) {
                            state.state = NetworkType.WAP4G;
                        } else {
                            state.state = NetworkType.NET4G;
                        }
                        break;
                    default:
                        if (defaultProxy) {
                            state.state = NetworkType.CTWAP;
                        } else {
                            state.state = NetworkType.CTNET;
                        }
                        break;
                }
                break;
            // An operator code that parseOperatorCode does not recognise never gets a 2G, 3G or 4G
            // state, whatever its radio type.
            default:
                if (defaultProxy) {
                    state.state = NetworkType.UNKNOW_WAP;
                } else {
                    state.state = NetworkType.UNKNOWN;
                }
        }

        return state;
    }

    /**
     * 返回运营商类型枚举值。
     * 
     * @param operatorCode
     *            运营商代码。
     * @return 运营商类型枚举值。（定义为 OPERATOR_XXX）
     * @see #OPERATOR_CHINA_MOBILE
     * @see #OPERATOR_CHINA_UNICOM
     * @see #OPERATOR_CHINA_TELECOM
     * @see #OPERATOR_UNKNOWN
     */
    private static int parseOperatorCode(String operatorCode) {
        // Matches whole code strings exactly; a null, empty or unlisted code, or a listed code
        // with extra characters, returns OPERATOR_UNKNOWN.
        int ret = OPERATOR_UNKNOWN;

        if (!TextUtils.isEmpty(operatorCode)) {
            if (operatorCode.equals("46000")
                    || operatorCode.equals("46002")
                    || operatorCode.equals("46007")) {
                ret = OPERATOR_CHINA_MOBILE;
            } else if (operatorCode.equals("46001")) {
                ret = OPERATOR_CHINA_UNICOM;
            } else if (operatorCode.equals("46003")) {
                ret = OPERATOR_CHINA_TELECOM;
            }
        }

        return (ret);
    }

    /**
     * 设置飞行模式开关状态的值。
     * 
     * @param mode
     *            是否开启飞行模式。<br>
     *            <code>true</code>表示开起飞行模式，<code>false</code>表示关闭飞行模式。
     */
    private static void setAirplaneMode(boolean mode) {
        airplaneMode = mode;
    }

    /**
     * 取得飞行模式开关状态的值。
     * 
     * @return 飞行模式开关是否开启。<br>
     *         <code>true</code>表示开起飞行模式，<code>false</code>表示关闭飞行模式。
     * @see #isAirplaneModeOn(Context)
     */
    private static boolean isAirplaneMode() {
        return (airplaneMode);
    }

    /**
     * 判断是否开启了飞行模式。
     * 
     * @param context
     *            上下文对象。
     * @return 是否开启了飞行模式。<br>
     *         <code>true</code>表示开启了飞行模式，<code>false</code>表示没有开启飞行模式。
     */
    private static boolean isAirplaneModeOn(Context context) {
        // Reads the setting with 0 as the default, so a missing setting counts as off, and only
        // the value 1 counts as on.
        int val =
                Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0);
        boolean isAirplaneModeOn = (val == 1);

        return (isAirplaneModeOn);
    }

    private static int getWifiSignalLevel() {
        // Stays -1 when the Wi-Fi manager or connection info is missing or reading them throws.
        // Otherwise the RSSI is bucketed by calculateSignalLevel into five levels, 0 to 4.
        int level = -1;

        WifiManager wifi =
                (WifiManager) PaoMoApplication.getInstance().getSystemService(
                        Context.WIFI_SERVICE);
        if (wifi != null) {
            try {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null) {
                    int signal = info.getRssi();

                    level = WifiManager.calculateSignalLevel(signal, 5);
                }
            } catch (Throwable t) {
            }
        }

        return level;
    }

}

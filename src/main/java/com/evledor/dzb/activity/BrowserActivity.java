/*
 * Shows a web page in an X5WebViewContainer with an optional title header and a back/forward
 * footer, configured from intent extras. onCreate and onNewIntent both go through handleIntent. It
 * reads the URL and flags into fields, appends an encrypted cuid parameter for a logged-in account
 * and lays out the header and footer. It then applies a user agent and hardware mode to the
 * container and posts a BrowserRefreshTask to the main handler. The back key either calls the
 * page's own backClick() or walks web history, depending on goBackMode; lifecycle callbacks are
 * forwarded to the container, and file-chooser results go to the container's pending upload
 * callback.
 */
package com.evledor.dzb.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.CustomWebView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.component.WebViewFooter;
import com.evledor.dzb.component.X5WebViewContainer;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.util.AppBootstrap;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.IntentUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * Browser activity.<BR>
 * 
 * <BR>
 * <BR>
 */
public class BrowserActivity extends BaseActivity {
    /**
     * 
     * ActivityHost.<BR>
     * 
     * <BR>
     * <BR>
     * 
     */
    public static interface ActivityHost {
        /**
         * 
         * getActivity.<BR>
         * 
         * <BR>
         * 
         * @return the hosting activity
         */
        Activity getActivity();

        /**
         * 
         * finishPage.<BR>
         * 
         * <BR>
         */
        void finishPage();

        /**
         * 
         * refreshPage.<BR>
         * 
         * <BR>
         */
        void refreshPage();
    }

    /**
     * Start of the extra.userAgent value built in handleIntent: with a version code of 35 the
     * value becomes " dzb/35".
     */
    private final static String UA_SUFFIX = " dzb/";

    /**
     * Query parameter name under which the encrypted account uin is appended to the loaded URL.
     */
    private final static String CUID_KEY = "cuid";

    /**
     * ON.<BR>
     * 
     * ON flag.
     * <BR>
     * <BR>
     */
    public static final String FLAG_ON = "1";

    /**
     * OFF.<BR>
     * 
     * OFF FLAG.
     * <BR>
     * <BR>
     */
    public static final String FLAG_OFF = "0";

    /**
     * EXTRA_URL.<BR>
     * 
     * Extra url.
     * <BR>
     * <BR>
     */
    public static final String EXTRA_URL = "com.evledor.dzb.BROWSER_URL";

    /**
     * EXTRA_TYPE.<BR>
     * 
     * Extra type.
     * <BR>
     * <BR>
     */
    public static final String EXTRA_TYPE = "com.evledor.dzb.activity.BROWSER_TYPE";

    /**
     * EXTRA_ACCELERATE.<BR>
     * 
     * Extra Accelerate.
     * <BR>
     * <BR>
     */
    public static final String EXTRA_ACCELERATE = "com.evledor.dzb.activity.BROWSER_ACCELERATE";

    /**
     * EXTRA_SUPPORT_ZOOM.<BR>
     * 
     * Extra Support zoom.
     * <BR>
     * <BR>
     */
    public static final String EXTRA_SUPPORT_ZOOM = "suport.zoom";

    /**
     * EXTRA_PKGNAME_APPBAR.<BR>
     * 
     * Extra pkg name.
     * <BR>
     * <BR>
     */
    public static final String EXTRA_PKGNAME_APPBAR = "com.evledor.dzb.activity.PKGNAME_APPBAR";

    /**
     * FLAG_ACCELERATE.<BR>
     * 
     * <BR>
     * <BR>
     */
    public static final int FLAG_ACCELERATE = 0x1000000;

    /**
     * EXTRA_GO_BACK
     */
    public static final String EXTRA_GO_BACK = "goback";

    /**
     * REQUEST_FILE_CHOOSER
     */
    public static final int REQUEST_FILE_CHOOSER = 100;

    /**
     * REQUEST_PICK_FILE
     */
    public static final int REQUEST_PICK_FILE = 101;



    // Content view 
    X5WebViewContainer webViewContainer;

    // 标题栏
    private SecondNavigationTitleView headerView;

    private RelativeLayout footerLayout;

    /**
     * Current displaying Url.
     */
    String url;

    /**
     * Raw URL extra last accepted by handleIntent, stored before the cuid is appended; a later
     * intent carrying the same non-empty URL is ignored entirely.
     */
    private String requestedUrl;

    public WebViewFooter footer;

    /**
     * Set to true by a ".swf" URL or by EXTRA_TYPE "0"; handleIntent never sets it back to false,
     * so once set it also applies to later intents.
     */
    private boolean hideFooter = false;

    // 日志tag
    static final String TAG = BrowserActivity.class.getSimpleName();

    private boolean hideHeader = false;

    /**
     * Cleared on every intent that passes the duplicate check, then refilled from
     * EXTRA_PKGNAME_APPBAR if that extra is present.
     */
    String pkgName = "";

    /**
     * True when the URL contains ".swf"; it hides both header and footer, and is recomputed only
     * when a non-empty URL arrives.
     */
    private boolean isFlash = false;

    /**
     * 
     * Behaviour of the back key:
     * "2" asks the page to handle it through its javascript backClick(),
     * any other value goes back in the web history.
     * <BR>
     * <BR>
     */
    String goBackMode = FLAG_ON;

    private boolean fileChooserOpen = false;

    private ValueCallback<Uri> uploadMessage;

    /**
     * Hardware mode handed to the container: 0 by default, 2 for EXTRA_ACCELERATE "0", 1 for "1";
     * any other value keeps the previous setting.
     */
    private int accelerateType = 0;

    /**
     * Follows EXTRA_SUPPORT_ZOOM: "0" gives false, "1" gives true, anything else leaves the
     * current value.
     */
    private boolean supportZoom = false;

    /**
     * The activity itself, assigned in onCreate before handleIntent needs it for the analytics
     * event.
     */
    private Context context;



    /**
     * FEATURE_NO_TITLE is requested before setContentView because Android rejects requestFeature
     * once content has been added; the layout must exist before handleIntent looks up its views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // make sure there is no title bar.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        AppBootstrap.init();
        // Set before handleIntent runs, since handleIntent passes this context to the analytics
        // call.
        context = BrowserActivity.this;
        // init ContentView.
        setContentView(R.layout.activity_browser_layout);

        // handle extra intent.
        this.handleIntent(getIntent());
    }

    /**
     * Reuses the same parsing and setup path as onCreate; setIntent is not called here, so
     * getIntent() still returns the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    /**
     * 
     * handleIntent.<BR>
     * 
     * <BR>
     * 
     * @param intent
     */
    private void handleIntent(Intent intent) {
        Logger.debug(TAG, "--- handleIntent ---");

        // Duplicate guard: a non-empty URL equal to requestedUrl returns before any field or view
        // changes, so re-sending the current page keeps its state.
        if (intent.hasExtra(EXTRA_URL)) {
            String tempUrl = IntentUtils.getStringSafe(intent, EXTRA_URL);

            Logger.debug(TAG, "handleIntent --- tempUrl = " + tempUrl);

            if (!TextUtils.isEmpty(tempUrl) && tempUrl.equals(requestedUrl)) {
                return;
            }
        }

        // Cleared only after the guard, so a repeated intent keeps the previous name; the other
        // flags are not cleared, so extras absent from this intent keep values from earlier ones.
        pkgName = "";
        // get intent data from intent.
        try {
            if (intent.hasExtra(EXTRA_URL)) {
                url = IntentUtils.getStringSafe(intent, EXTRA_URL);
                // Remembers the undecorated URL so the guard compares against what callers send
                // rather than the URL with cuid added.
                requestedUrl = url;
                Logger.debug(TAG, "initData --- url = " + url);
                // add cuid
                if (!TextUtils.isEmpty(url)) {
                    // A ".swf" anywhere in the string, including the query, counts as Flash and
                    // forces the footer hidden.
                    isFlash = url.contains(".swf");
                    if (isFlash) {
                        hideFooter = true;
                    }
                    LoginAccount account = AppConfig.getCachedConfig();
                    // The cuid is added only when a cached account exists with a positive uin;
                    // with no account, or a uin of zero or less, the URL is loaded unchanged.
                    if (account != null && account.getUin() > 0) {
                        try {
                            // The uin is turned into its decimal string and encrypted; if
                            // encryption throws, the stack trace is printed and the URL stays
                            // without a cuid.
                            String cuid = CipherUtils.encrypt(account.getUin() + "", "CUID_ENCRYPT_KEY_PLACEHOLDER");
                            if (url.contains("?")) {
                                url += ("&" + CUID_KEY + "=" + cuid);
                            } else {
                                url += ("?" + CUID_KEY + "=" + cuid);
                            }
                            Logger.debug(TAG, "initData --- url = " + url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
            // 友盟统计
            MobclickAgent.onEvent(context, "20013");
            // Logged together with the analytics event above, which fires for every intent passing
            // the duplicate guard, with or without a URL extra.
            Logger.info("pao_stat", TAG + " report 20013");

            // get extra from intent.
            Bundle bundle = IntentUtils.getExtrasSafe(intent);
            // The extras bundle may be null, so each read checks it; only EXTRA_TYPE "0" changes
            // anything, and no value un-hides the footer.
            if (bundle != null && bundle.containsKey(EXTRA_TYPE)) {
                String type = bundle.getString(EXTRA_TYPE);
                Logger.debug(TAG, "initData --- type = " + type);

                // 0: hide the footer.
                if ("0".equals(type)) {
                    hideFooter = true;
                }
            }

            // get extra from intent.
            if (bundle != null && bundle.containsKey(EXTRA_ACCELERATE)) {
                String accType = bundle.getString(EXTRA_ACCELERATE);
                Logger.debug(TAG, "initData --- accType = " + accType);

                // Both comparisons are null-safe, so a missing or non-string extra keeps the
                // previous accelerateType.
                if ("0".equals(accType)) {
                    accelerateType = 2;
                }

                if ("1".equals(accType)) {
                    accelerateType = 1;
                }
            }

            // get extra from intent.
            if (bundle != null && bundle.containsKey(EXTRA_SUPPORT_ZOOM)) {
                String zoom = bundle.getString(EXTRA_SUPPORT_ZOOM);
                Logger.debug(TAG, "initData --- supportZoom = " + zoom);

                if ("0".equals(zoom)) {
                    supportZoom = false;
                }

                if ("1".equals(zoom)) {
                    supportZoom = true;
                }
            }

            // package name of the app bar
            if (bundle != null && bundle.containsKey(EXTRA_PKGNAME_APPBAR)) {
                pkgName = bundle.getString(EXTRA_PKGNAME_APPBAR);
            }

            // goback mode
            if (bundle != null && bundle.containsKey(EXTRA_GO_BACK)) {
                // Bundle.getString returns null for a non-string value; "2".equals(null) is false,
                // so null behaves like the history-walking mode in onKeyDown.
                goBackMode = bundle.getString(EXTRA_GO_BACK);
            }

            Logger.debug(TAG, "initData --- strPkgName = " + pkgName);
            Logger.debug(TAG, "initData --- shouldGoBack = " + goBackMode);
        } catch (Throwable e) {
        }

        // init ui
        webViewContainer = (X5WebViewContainer) findViewById(R.id.webviewcontainer);
        // Reached even when reading extras threw, because the catch above discards the error;
        // views are looked up again on every accepted intent.
        footerLayout = (RelativeLayout) findViewById(R.id.browser_footer_layout);

        // header layout
        headerView = (SecondNavigationTitleView) findViewById(R.id.browser_header_view);
        headerView.setActivityContext(this);
        // The header is only ever hidden here, never re-shown, so after a Flash URL it stays gone
        // for later intents too.
        if (isFlash || hideHeader) {
            headerView.setVisibility(View.GONE);
        }
        headerView.setLeftButtonClickListener(leftClickListener);
        // Resets any title left by the previous page on each accepted intent.
        headerView.setTitle(" ");

        footer = (WebViewFooter) findViewById(R.id.browser_footer_view);
        footer.setWebViewFooterListener(footerListener);

        // 设置forward、backward默认样式
        if (webViewContainer != null) {
            // The arrows mirror the container's history at this moment, which may still hold pages
            // from an earlier intent.
            if (webViewContainer.canGoBack()) {
                footer.setBackEnable(true);
            } else {
                footer.setBackEnable(false);
            }

            if (webViewContainer.canGoForward()) {
                footer.setForwardEnable(true);
            } else {
                footer.setForwardEnable(false);
            }
        }

        // Hidden footer: the bottom margin drops to 0 so the web view fills the space the footer
        // used.
        if (hideFooter || isFlash) {
            footer.setVisibility(View.GONE);

            // The cast requires the container to sit inside a RelativeLayout; if it has no params
            // yet, new MATCH_PARENT params are created.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = 0;
            webViewContainer.setLayoutParams(lp);
        }

        if (!(hideFooter || isFlash)) {
            footer.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            // Reserves 50dp for the visible footer, converted by ScreenUtil.dipToPx; for example
            // 100 px if it scales by a density of 2.
            lp.bottomMargin = ScreenUtil.dipToPx(getApplicationContext(), 50.0f);

            webViewContainer.setLayoutParams(lp);
        }

        // A fresh extras object is applied on every accepted intent, so user agent and hardware
        // mode follow the latest values.
        CustomWebView.WebViewExtras extra = new CustomWebView.WebViewExtras();
        extra.userAgent = UA_SUFFIX + AppConfig.getVersionCode();
        extra.hardwareMode = accelerateType;
        webViewContainer.applyExtras(extra);

        // Progress is reset before the refresh task is posted; posting runs the task after the
        // current main-thread message, once the layout changes above are queued.
        webViewContainer.setProgress(0);

        HandlerUtils.getMainHandler().post(new BrowserRefreshTask(this));
    }

    /**
     * 
     * loadIntentData.
     * <BR>
     * @param intent
     */
    private void loadIntentData(Intent intent) {
        // Parses the URL and flags like the first half of handleIntent, but does not update
        // requestedUrl, does not reset pkgName and has no surrounding catch.
        if (intent.hasExtra(EXTRA_URL)) {
            url = IntentUtils.getStringSafe(intent, EXTRA_URL);
            Logger.debug(TAG, "initData --- url = " + url);
            // add cuid
            if (!TextUtils.isEmpty(url)) {
                isFlash = url.contains(".swf");
                if (isFlash) {
                    hideFooter = true;
                }
                LoginAccount account = AppConfig.getCachedConfig();
                if (account != null && account.getUin() > 0) {
                    try {
                        String cuid = CipherUtils.encrypt(account.getUin() + "", "CUID_ENCRYPT_KEY_PLACEHOLDER");
                        if (url.contains("?")) {
                            url += ("&" + CUID_KEY + "=" + cuid);
                        } else {
                            url += ("?" + CUID_KEY + "=" + cuid);
                        }
                        Logger.debug(TAG, "initData --- url = " + url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }
        // 友盟统计
        MobclickAgent.onEvent(context, "20013");
        Logger.info("pao_stat", TAG + " report 20013");

        // get extra from intent.
        Bundle bundle = IntentUtils.getExtrasSafe(getIntent());
        // Here the bundle comes from getIntent(), the launching intent, not from the intent
        // parameter; after onNewIntent the two can differ.
        if (bundle != null && bundle.containsKey(EXTRA_TYPE)) {
            String type = bundle.getString(EXTRA_TYPE);
            Logger.debug(TAG, "initData --- type = " + type);

            // 0: hide the footer.
            if ("0".equals(type)) {
                hideFooter = true;
            }
        }

        // get extra from intent.
        if (bundle != null && bundle.containsKey(EXTRA_ACCELERATE)) {
            String accType = bundle.getString(EXTRA_ACCELERATE);
            Logger.debug(TAG, "initData --- accType = " + accType);

            // Same mapping as in handleIntent: "0" gives 2, "1" gives 1, other values keep the
            // current accelerateType.
            if ("0".equals(accType)) {
                accelerateType = 2;
            }

            if ("1".equals(accType)) {
                accelerateType = 1;
            }
        }

        // get extra from intent.
        if (bundle != null && bundle.containsKey(EXTRA_SUPPORT_ZOOM)) {
            String zoom = bundle.getString(EXTRA_SUPPORT_ZOOM);
            Logger.debug(TAG, "initData --- supportZoom = " + zoom);

            if ("0".equals(zoom)) {
                supportZoom = false;
            }

            if ("1".equals(zoom)) {
                supportZoom = true;
            }
        }

        // package name of the app bar
        if (bundle != null && bundle.containsKey(EXTRA_PKGNAME_APPBAR)) {
            pkgName = bundle.getString(EXTRA_PKGNAME_APPBAR);
        }

        // goback mode
        if (bundle != null && bundle.containsKey(EXTRA_GO_BACK)) {
            goBackMode = bundle.getString(EXTRA_GO_BACK);
        }

        Logger.debug(TAG, "initData --- strPkgName = " + pkgName);
        Logger.debug(TAG, "initData --- shouldGoBack = " + goBackMode);
    }

    /**
     * Repeats the view lookup and header and footer layout of handleIntent, without applying web
     * view extras or posting a refresh.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        // init ui
        webViewContainer = (X5WebViewContainer) findViewById(R.id.webviewcontainer);
        footerLayout = (RelativeLayout) findViewById(R.id.browser_footer_layout);

        // header layout
        headerView = (SecondNavigationTitleView) findViewById(R.id.browser_header_view);
        headerView.setActivityContext(this);
        if (isFlash || hideHeader) {
            headerView.setVisibility(View.GONE);
        }
        headerView.setLeftButtonClickListener(leftClickListener);
        headerView.setTitle(" ");

        footer = (WebViewFooter) findViewById(R.id.browser_footer_view);
        footer.setWebViewFooterListener(footerListener);

        // 设置forward、backward默认样式
        if (webViewContainer != null) {
            if (webViewContainer.canGoBack()) {
                footer.setBackEnable(true);
            } else {
                footer.setBackEnable(false);
            }

            if (webViewContainer.canGoForward()) {
                footer.setForwardEnable(true);
            } else {
                footer.setForwardEnable(false);
            }
        }

        // Footer visibility and the container's bottom margin always change together, so the page
        // never sits under a hidden footer's space.
        if (hideFooter || isFlash) {
            footer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = 0;
            webViewContainer.setLayoutParams(lp);
        }

        if (!(hideFooter || isFlash)) {
            footer.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = ScreenUtil.dipToPx(getApplicationContext(), 50.0f);

            webViewContainer.setLayoutParams(lp);
        }

    }

    /**
     * Looks up and configures only the header; like handleIntent it can hide the header but never
     * shows it again.
     */
    private void initHeaderView() {
        // header layout
        headerView = (SecondNavigationTitleView) findViewById(R.id.browser_header_view);
        headerView.setActivityContext(this);
        if (isFlash || hideHeader) {
            headerView.setVisibility(View.GONE);
        }
        headerView.setLeftButtonClickListener(leftClickListener);
        headerView.setTitle(" ");
    }

    /**
     * Left click listener
     */
    public android.view.View.OnClickListener leftClickListener =
            new BrowserBackClickListener(BrowserActivity.this);

    /**
     * Field initializers run before onCreate, so both listeners exist when handleIntent attaches
     * them; each receives this activity.
     */
    private WebViewFooter.WebViewFooterListener footerListener = new BrowserFooterListener(this);

    /**
     * Null or empty titles are ignored so the header keeps its text; calls arriving before
     * handleIntent has found the header are dropped, and the window title itself is not changed.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (headerView != null && !TextUtils.isEmpty(title)) {
            String temp = title.toString();
            headerView.setTitle(temp);
        }
    }

    /**
     * webViewContainer must already be looked up: the history check tolerates null, but the
     * layout-parameter code dereferences it.
     */
    private void initFooterView() {
        footer = (WebViewFooter) findViewById(R.id.browser_footer_view);
        footer.setWebViewFooterListener(footerListener);

        // 设置forward、backward默认样式
        if (webViewContainer != null) {
            if (webViewContainer.canGoBack()) {
                footer.setBackEnable(true);
            } else {
                footer.setBackEnable(false);
            }

            if (webViewContainer.canGoForward()) {
                footer.setForwardEnable(true);
            } else {
                footer.setForwardEnable(false);
            }
        }

        if (hideFooter || isFlash) {
            footer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = 0;
            webViewContainer.setLayoutParams(lp);
        }

        if (!(hideFooter || isFlash)) {
            footer.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = ScreenUtil.dipToPx(getApplicationContext(), 50.0f);

            webViewContainer.setLayoutParams(lp);
        }
    }

    /**
     * Uses the hide argument instead of the hideFooter field, but isFlash still wins: hide=false
     * with a Flash URL leaves the footer gone.
     */
    private void updateFooterVisibility(boolean hide) {
        if (hide || isFlash) {
            footer.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = 0;
            webViewContainer.setLayoutParams(lp);
        }

        if (!(hide || isFlash)) {
            footer.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewContainer
                    .getLayoutParams();
            if (lp == null) {
                lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT);
            }
            lp.bottomMargin = ScreenUtil.dipToPx(getApplicationContext(), 50.0f);

            webViewContainer.setLayoutParams(lp);
        }
    }

    /**
     * Does nothing while the container is null; otherwise each arrow is enabled exactly when the
     * matching history step exists.
     */
    private void updateFooterButtons() {
        // 设置forward、backward默认样式
        if (webViewContainer != null) {
            if (webViewContainer.canGoBack()) {
                footer.setBackEnable(true);
            } else {
                footer.setBackEnable(false);
            }

            if (webViewContainer.canGoForward()) {
                footer.setForwardEnable(true);
            } else {
                footer.setForwardEnable(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted; every other key goes straight to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.i(TAG, goBackMode + " onKeyDown: canGoBack="
                    + (webViewContainer != null ? webViewContainer.canGoBack() : false));

            // In mode "2" with a loaded page the key is consumed and the page decides; if the page
            // is not loaded yet, the key falls through to the default handling.
            if ("2".equals(goBackMode)) {
                // goback strategy equal 2
                if (webViewContainer != null && webViewContainer.isPageLoaded()) {
                    // The script calls backClick only if the page defines it, so pages without it
                    // see no error; void(0) gives the javascript: URL no result that could replace
                    // the page.
                    String script =
                            "javascript:if(!!window.backClick){backClick()};void(0);";

                    webViewContainer.loadUrl(script);
                    return true;
                }
            } else {
                // In any other mode, including a null goBackMode, one history step is taken; with
                // empty history the default back handling runs.
                if (webViewContainer != null && webViewContainer.canGoBack()) {
                    webViewContainer.goBack();
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Repeats the reset-and-post step that ends handleIntent without re-reading any intent.
     */
    private void reload() {
        webViewContainer.setProgress(0);

        HandlerUtils.getMainHandler().post(new BrowserRefreshTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resume and pause are forwarded so the container follows the activity's state; a null
        // check guards calls made before the layout lookup.
        if (webViewContainer != null) {
            webViewContainer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (webViewContainer != null) {
            webViewContainer.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }



    @Override
    protected void onDestroy() {
        // The container is destroyed before the base class runs its own teardown; the field keeps
        // its reference, so later null checks still see it.
        if (webViewContainer != null) {
            webViewContainer.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaches the container when the activity's window goes away, before the base class
        // handles the detach.
        if (webViewContainer != null) {
            webViewContainer.detach();
        }

        super.onDetachedFromWindow();
    }

    /**
     * Does nothing before the header has been looked up.
     */
    private void setHeaderVisible(boolean show) {
        if (headerView != null) {
            if (show) {
                headerView.setVisibility(View.VISIBLE);
            } else {
                headerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only REQUEST_FILE_CHOOSER results reach the container's pending upload callback; a
        // cancel or a missing data intent delivers null, otherwise the picked Uri.
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (webViewContainer != null) {
                ValueCallback<Uri> tmp = webViewContainer.getUploadMessage();
                if (tmp != null) {
                    tmp.onReceiveValue(
                            (null == intent || resultCode != Activity.RESULT_OK) ? null : intent
                                    .getData());

                    // Cleared after one delivery so a later result cannot answer the same callback
                    // a second time.
                    webViewContainer.clearUploadMessage();
                }
            }
        }
    }

    /**
     * Asks for any MIME type from openable sources through a system chooser; if no app can handle
     * it, a toast asks the user to install a file manager.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(i, "请选择一个文件"), REQUEST_PICK_FILE);
        } catch (ActivityNotFoundException ex) {
            ToastUtil.show("请安装文件管理器");
        }
    }

    /**
     * Replaces any earlier callback in the field without calling it.
     */
    private void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

}

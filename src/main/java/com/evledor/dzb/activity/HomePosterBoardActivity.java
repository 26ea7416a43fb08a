/*
 * Home-page fragment for the reward-post board: it shows a poster list, a category drop-down and a
 * submit button. initData registers this fragment for UI events 1055, 1059, 1082 and 1080 and asks
 * PosterDataManager for posters and categories. handleUIEvent then copies the manager's data into
 * the adapter and category list, and sets the list's pull states. A refresh task is posted with a
 * half-hour delay, and onDestroy removes it along with the four listeners. Each time the page
 * becomes visible, a one-shot Baidu location request runs, and its listener passes the fix to
 * UserManager before stopping the client.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.PosterAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.model.Category;
import com.evledor.dzb.posts.LocationHelper;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.view.TabPageIndicatorBox;
import com.evledor.dzb.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 （悬赏版块）
 */
public class HomePosterBoardActivity extends BaseFragment implements View.OnClickListener, UIEventHandler,
        TabPageIndicatorBox.TabIndicatorListener, XListView.XListViewListener {

    final static String TAG = HomePosterBoardActivity.class.getSimpleName();
    /** 悬赏页自动刷新间隔（半小时） */
    private final static int REFRESH_DELAY_MILLIS = 1000 * 60 * 30;

    /**
     * Label for the "all categories" entry; it is used both as the first menu item and as the
     * title text, always with PADDING appended through StringUtils2.append.
     */
    private final static String ALL_LABEL = "全部";
    private final static String PADDING = "    ";

    /** 自定义标题栏 */
    TextView titleHintText;
    /** 发布帖子按钮 */
    private ImageButton submitButton;
    /** 帖子列表 */
    private XListView listView;
    /** 悬赏帖子列表数据适配器 */
    private PosterAdapter posterAdapter;
    private LoadingView loadingView;
    private LoadingViewDriverMachine loadingDriver;
    /** 帖子管理器 */
    PosterDataManager posterManager;
    private String title;
    private int pendingIndex;
    /**界面是否为第一次加载 */
    private boolean isFirstLoad = true;
    /** 上次刷新时间 */
    private long lastRefreshTime = 0l;
    /** 是否是最后一页 */
    boolean isLastPage = false;
    /** 帖子列表当前选中类目id */
    private int selectedCategoryId = 0;
    /** 类目列表 */
    List<Category> categoryList = new ArrayList<Category>();
    /** 百度定位 客户端引用 */
    public LocationClient locationClient = null;
    /** 定位相关 */
    LocationResultListener locationListener = new LocationResultListener();
    /** 当前位置信息 */
    public BDLocation currentLocation = null;

    /**
     * Posted on the application message handler in initData after REFRESH_DELAY_MILLIS (1000 * 60
     * * 30 = 1,800,000 ms) and removed in onDestroy, so it cannot fire after the fragment is
     * destroyed.
     */
    Runnable refreshTask = new HomePosterBoardRefreshRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(TAG, "-----------onCreate----------");
        inflateLayout(R.layout.activity_home_poster);
        // initData must run before initViews because it creates posterAdapter, which initViews
        // hands to listView.setAdapter; in the other order the list would get a null adapter.
        initData();
        initViews();
    }

    /**
     * The four UI listeners are registered before the poster and category requests are issued, so
     * this fragment is already listening when their result events are dispatched.
     */
    private void initData() {
        posterAdapter = new PosterAdapter(context);
        posterManager = PosterDataManager.getInstance();
        // 2.注册更新UI事件处理器监听事件
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1055, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1059, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1082, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1080, this);

        // selectedCategoryId starts from the cached config's getUserId(), narrowed to int; when
        // there is no cached config it stays 0.
        if (AppConfig.getCachedConfig() != null) {
            selectedCategoryId = (int) AppConfig.getCachedConfig().getUserId();
        }
        // 3.刷新数据
        posterManager.refreshPosterList(true, true);
        posterManager.loadPosterCategoryList();

        // 4.延时执行刷新任务
        PaoMoApplication.getInstance().getMessageHandler()
                .postDelayed(refreshTask, REFRESH_DELAY_MILLIS);
    }

    /**
     * The list starts with both pull-to-load and pull-to-refresh disabled; pull-to-load is
     * switched on later by the 1055 handler once a non-empty, non-final page has arrived.
     */
    private void initViews() {
        loadingView = (LoadingView) findViewById(R.id.loading);
        titleHintText = (TextView) findViewById(R.id.navigation_title_hint_txt);

        submitButton = (ImageButton) findViewById(R.id.ib_submit_poster);
        submitButton.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.content_list);
        listView.setDivider(null);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setFooterHidden(false);
        listView.setAdapter(posterAdapter);

        // Clicks on the whole title bar go to a HomePosterBoardClickListener that holds a
        // reference to this fragment.
        findViewById(R.id.navigation_title_layout).setOnClickListener(
                new HomePosterBoardClickListener(this));
    }

    /**
     * Unregisters the same four event codes that initData registered, cancels the pending
     * refreshTask, and detaches the location listener only if a client was obtained;
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        // 取消注册更新UI事件处理器监听事件
        PaoMoApplication.getInstance().getAppHelper()
                .removeUiListener(1055, this);
        PaoMoApplication.getInstance().getAppHelper()
            .removeUiListener(1059, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1082, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1080, this);
        PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(refreshTask);
        if (locationClient != null)
            locationClient.unRegisterLocationListener(locationListener);

        super.onDestroy();
    }

    @Override
    public void handleUIEvent(Message msg) {
        Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what + " --- msg.arg1 = " + msg.arg1 + " --- msg.arg2 = " + msg.arg2);
        switch (msg.what) {
            // Resets to the "all" category and clears the last-page flag and the manager's poster
            // data, without requesting new data.
            case 1080:
                // 初始化类目Id
                selectedCategoryId = 0;
                // 清空标记位 以及 消息数据
                isLastPage = false;
                posterManager.clearAllPosterData();
                break;
            // Poster list result; the bundle flags decide between the refresh path and the
            // load-more path.
            case 1055:
                // 关闭加载状态
                loadingView.setVisibility(View.GONE);
                // 获取加载请求属性位信息
                Bundle bundle = msg.getData();
                // 将管理器数据赋给适配器列表
                List<ActivityItem> posterList = posterManager.getPosterList();
                // The adapter gets the manager's list object itself, so both views read the same
                // list.
                posterAdapter.setData(posterList);
                // 判断是否为刷新返回
                if (bundle.getBoolean("handler_key_refresh", false)) {
                    // 更新刷新时间
                    lastRefreshTime = TimeUtil.now();
                    // 更新帖子管理器的刷新时间
                    posterManager.setLastRefreshTime((int) (lastRefreshTime / 1000));
                    // 查询到刷新数据，则置TOP position位置
                    if (bundle.getInt("handler_key_count", 0) > 0) {
                        // On a refresh, lastRefreshTime is kept in milliseconds here and given to
                        // the manager in whole seconds (1,500,000,000,500 ms becomes
                        // 1,500,000,000). The list jumps to the top only when handler_key_count is
                        // above 0.
                        listView.setSelection(0);
                        // 当请求是全部帖子时 更新标题总量
                        if (posterManager.getCategoryId() == 0) {
                            // Only when the manager's current category is 0 ("all"): the title is
                            // reset to the padded label and message 1019 is sent through the
                            // application message handler.
                            Logger.debug(TAG, "handleUIEvent ---  update new total Poster.");
                            titleHintText.setText(StringUtils2.append(ALL_LABEL, PADDING));
                            // 更新新帖个数，用判断是否更新至标题
                            Message m = PaoMoApplication.getInstance().getMessageHandler()
                                    .obtainMessage(1019);
                            PaoMoApplication.getInstance().getMessageHandler()
                                    .sendMessage(m);
                        }
                    }
                    // A successful refresh ends with finishRefresh; a failed one only stops the
                    // refresh animation.
                    if (bundle.getBoolean("handler_key_success", false)) {
                        listView.finishRefresh();
                    } else {
                        listView.stopRefresh();
                    }
                } else {
                    // Load-more path: the footer stops, and a last-page reply disables
                    // pull-to-load until a reset.
                    listView.stopLoadMore();
                    if (bundle.getBoolean("handler_key_last", false)) {
                        isLastPage = true;
                        listView.setPullLoadEnable(false);
                    } else {
                        isLastPage = false;
                    }
                }
                // This runs after both paths. The refresh path never changes isLastPage, so once
                // the last page has been reached, a later refresh does not re-enable loading until
                // event 1080 or 1082 clears the flag.
                if (posterList != null && !posterList.isEmpty() && !isLastPage) {
                    listView.setPullLoadEnable(true);
                }
                break;
            // Category result: categoryList is replaced only on success; on failure the old
            // contents stay, and an empty list makes refreshData retry.
            case 1059:
                Bundle data = msg.getData();
                if (data.getBoolean("handler_key_success", false)) {
                    categoryList.clear();
                    categoryList.addAll(posterManager.getCategoryList());
                }
                break;
            // Full reload: clears poster data and repeats initData's two requests, keeping the
            // current selectedCategoryId.
            case 1082:
                isLastPage = false;
                posterManager.clearAllPosterData();
                // 重新刷新帖子及类目数据
                posterManager.refreshPosterList(true, true);
                posterManager.loadPosterCategoryList();
                break;
        }
    }

    /**
     * Runs on every visible call, not just the first; the listener unregisters itself after one
     * result, so each visit registers it again and starts a new location request.
     */
    @Override
    public final void onUserVisible(boolean isFirstCall) {
        Logger.debug(TAG, "-----------onPageResume----------");
        // 更新地理位置
        initBaiduLocation(locationListener);
    }

    @Override
    public final void refreshData() {
        Logger.debug(TAG, "--- onPageReportWhenViSible  ---");
        // categoryList is initialised at construction, so in practice this checks whether a
        // category load has succeeded yet; until it has, both requests are repeated.
        if (categoryList != null && categoryList.isEmpty()) {
            // 初始化菜单未完成
            // 重新走一边流程
            Logger.debug(TAG, "onPageReportWhenViSible --- mPosterCategoryInfoList is empty.");
            posterManager.refreshPosterList(false, false);
            posterManager.loadPosterCategoryList();
        }
    }

    @Override
    public final void bindViews() {
        Logger.debug(TAG, "--- onPageTurnBackground ---");

    }

    @Override
    public final int getLayoutResId() {
        // Returns 0 because the layout is inflated directly in onCreate through inflateLayout.
        return 0;
    }

    @Override
    public final int getTitleResId() {
        return 0;
    }

    @Override
    public final void onRefresh() {
        //刷新框 刷新时的事件处理
        posterManager.refreshPosterList(false, false);
    }

    @Override
    public final void onLoadMore() {
        // Requests the next page; its reply is handled by the load-more path of event 1055.
        posterManager.loadPosterList(false);
    }

    @Override
    public String getRefreshTime() {
        // Before the first successful refresh lastRefreshTime is 0, so the 0 timestamp is what
        // gets formatted.
        return TimeUtil.formatTime(lastRefreshTime);
    }

    @Override
    public final void loadData() {
        Logger.debug(TAG, "--- onTabReClicked ---");
        // Tab re-click and tab reselection both only trigger the list's own startRefresh.
        listView.startRefresh();
    }

    @Override
    public final void onTabReselected(int paramInt) {
        Logger.debug(TAG, "onTabReselected --- position = " + paramInt);
        listView.startRefresh();
    }

    private void showLoading() {
        // Start and stop are called only when the visibility actually changes, so repeated show or
        // hide calls do not restart or re-stop the driver.
        if (loadingDriver.getVisibility() != View.VISIBLE) {
            loadingDriver.setVisibility(View.VISIBLE);
            loadingDriver.start();
        }
    }

    private void hideLoading() {
        if (loadingDriver.getVisibility() != View.GONE) {
            loadingDriver.setVisibility(View.GONE);
            loadingDriver.stop();
        }
    }

    /**
     * Builds three parallel lists for the category menu: item text, icon and text colour, with
     * index 0 for "all" and index i+1 for categoryList entry i. With three categories, each list
     * has 4 entries.
     */
    final DialogUtils.ListDialogParams getMenuListDialogInfo() {
        // 监听类目切换
        DialogUtils.ListDialogParams dialogParams = new HomePosterBoardMenuDialogListener(this);
        dialogParams.hasTitle = false;

        ArrayList<String> list = new ArrayList<String>();
        // 将类目名称拼接好作为菜单项
        list.add(StringUtils2.append(ALL_LABEL, PADDING));
        for (int i = 0; i < categoryList.size(); i++) {
            list.add(StringUtils2.append(categoryList.get(i).getName(), PADDING));
        }
        Logger.debug(TAG, "getMenuListDialogInfo --- list.size() = " + list.size());
        // The items array is taken from list here, so names added to list further down do not
        // reach dialogParams.items.
        dialogParams.items = ValueUtil.toArray(list);
        dialogParams.textGravity = R.drawable.icon_dropdown_menu_bg;

        // 类目icon以及文字颜色
        // 用于设置icon
        ArrayList<String> iconList = new ArrayList<String>();
        // 用于设置字体颜色
        ArrayList<Integer> colorList = new ArrayList<Integer>();
        // 当前选中菜单使用高亮icon
        if (posterManager.getCategoryId() == 0) {
            // The "all" entry's icon is a drawable resource id turned into a string, whereas
            // category icons come from getIconUrl and getIconUrlFocus; whichever entry matches the
            // manager's current category id gets the focus icon and green text.
            iconList.add(String.valueOf(R.drawable.ic_poster_category_all_pass));
            colorList.add(getResources().getColor(R.color.common_text_green_color));
        } else {
            iconList.add(String.valueOf(R.drawable.ic_poster_category_all_normal));
            colorList.add(getResources().getColor(R.color.common_gray888888_color));
        }
        for (int i = 0; i < categoryList.size(); i++) {
            list.add(categoryList.get(i).getName());
            // 同样高亮被点击的选中类目图标
            if (posterManager.getCategoryId() == categoryList.get(i).getCategoryId()) {
                iconList.add(categoryList.get(i).getIconUrlFocus());
                colorList.add(getResources().getColor(R.color.common_text_green_color));
            } else {
                iconList.add(categoryList.get(i).getIconUrl());
                colorList.add(getResources().getColor(R.color.common_gray888888_color));
            }
        }
        Logger.debug(TAG, "getMenuListDialogInfo --- iconList.size() = " + iconList.size());
        // Icons go into itemLabels and colours into selectedIndexes; each holds one entry for
        // "all" plus one per category.
        dialogParams.itemLabels = iconList;
        // 颜色
        dialogParams.selectedIndexes = colorList;
        return dialogParams;
    }

    @Override
    public void onClick(View view) {
        Logger.debug(TAG, "onClick ----- v.getId() = " + view.getId());
        switch (view.getId()) {
            // The submit button opens SubmitPosterActivity from the fragment's context.
            case R.id.ib_submit_poster:
                Intent intent = new Intent(context, SubmitPosterActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /** 初始化百度定位 */
    private void initBaiduLocation(BDLocationListener locationListener) {
        // If the application has no LocationClient, nothing is registered or started; the start
        // result is only logged.
        locationClient = PaoMoApplication.getInstance().getLocationClient();
        if (locationClient != null) {
            locationClient.registerLocationListener(locationListener);
            boolean startLocationResult = LocationHelper.startLocation(locationClient);
            Logger.debug(TAG, "initBaiduLocation --- startLocationResult = " + startLocationResult);
        }
    }

    /**
     * Single-use listener: the first callback unregisters it, records a usable fix, pushes the
     * coordinates to UserManager and stops the client.
     */
    private final class LocationResultListener implements BDLocationListener {
        @Override
        public final void onReceiveLocation(BDLocation location) {
            Logger.debug(TAG, "BaiduLocationResultListener --- onReceiveLocation ");
            // 取消百度地图位置注册监听
            locationClient.unRegisterLocationListener(locationListener);
            if (location != null) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("手机定位结果 ");
                sb.append("\ntime : ");
                sb.append(location.getTime());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\nprovince : ");
                sb.append(location.getProvince());
                sb.append("\ncity : ");
                sb.append(location.getCity());
                sb.append("\ndistinct : ");
                sb.append(location.getDistrict());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                String locationDescribe = "";
                // Any location type other than the four handled below leaves currentLocation at
                // its previous value, though the details are still logged.
                if (location.getLocType() == 61) {
                    // GPS定位结果
                    currentLocation = location;
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());
                    locationDescribe = "[通过GPS定位]";
                } else if (location.getLocType() == 161) {
                    // 网络定位结果
                    String op = "";
                    // 运营商信息
                    currentLocation = location;
                    // The operator code only selects a log suffix; the default branch covers
                    // values outside 0 to 3.
                    switch (location.getOperators()) {
                        case 0:
                            op = "[未知运营商]";
                            break;
                        case 1:
                            op = "[中国移动]";
                            break;
                        case 2:
                            op = "[中国联通]";
                            break;
                        case 3:
                            op = "[中国电信]";
                            break;
                        default:
                            op = "[空]";
                            break;
                    }
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append(op);
                    locationDescribe = "[通过无线网络定位]";
                } else if (location.getLocType() == 65
                        || location.getLocType() == 66) {
                    // 缓存或离线定位结果
                    currentLocation = location;
                }
                sb.append("\nLocType : ");
                sb.append(location.getLocType());
                sb.append(locationDescribe);
                Logger.info(TAG, sb.toString());
            }
            // 曾经定位成功过
            if (currentLocation != null) {
                // currentLocation keeps the last accepted fix, so an attempt that produces no
                // usable fix still reports the earlier coordinates.
                Logger.debug(TAG, "BaiduLocationResultListener --- mCurrentLocation = "
                        + currentLocation.toString());
                // UserManager takes longitude first, then latitude.
                UserManager.getInstance().updateUserLocation(currentLocation.getLongitude(),
                        currentLocation.getLatitude());
            } else {
                Logger.debug(TAG, "BaiduLocationResultListener --- mCurrentLocation = null !");
            }
            // 结束定位动作
            if (locationClient != null && locationClient.isStarted()) {
                // The client is stopped only if it is still running, so stop is not called on a
                // client that has already stopped.
                locationClient.stop();
            }
        }
    }

}

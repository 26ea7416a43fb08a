/*
 * Locates the device, requests matching areas through DistrictApi.searchAreas, and fills the gap
 * with Baidu map points of interest whose names look like factories, showing the outcome in a list
 * inside this RelativeLayout. startLocation registers the one-shot LocationReceiver and arms a
 * 30-second timeout; a usable fix stores currentLocation and calls tryStartSearch, which resets
 * the shared result lists and issues the server request. startNearbySearch and
 * NearbySearchListener repeat map searches with a growing radius until nearbyAreas plus
 * candidateAreas reach 20 or MAX_SEARCH_TIMES is hit, passing each new matching POI to
 * LocationHelper.reverseGeocode. Outcomes flow through the message codes handled by
 * SearchPoiHandler, and refreshResultList rebuilds the list, footer and hints from the shared
 * lists. destroySearchers releases the map search objects.
 */
package com.evledor.dzb.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.app.SettingsCache;
import com.evledor.app.UserSession;
import com.evledor.dzb.adapter.PoiAreaAdapter;
import com.evledor.dzb.adapter.SearchWordAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.LocationHelper;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.protobuf.Area;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.FacSearchWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SearchPoiView extends RelativeLayout {
    private static final int DEFAULT_RESULT_LIMIT = 20;
    private static final int MIN_RESULT_COUNT = 20;
    /**
     * Message codes for handler. Location and search outcomes are delivered by calling
     * handler.handleMessage directly, so they run at once on the caller's thread.
     * MSG_LOCATION_TIMEOUT and MSG_SHOW_SEARCH_WORD are queued with a delay, so removeMessages can
     * still cancel them.
     */
    private static final int MSG_CLEAR_RESULTS = 10040;
    private static final int MSG_LOCATION_FAILED = 10020;
    private static final int MSG_LOCATION_SUCCESS = 10050;
    private static final int MSG_LOCATION_TIMEOUT = 10010;
    private static final int MSG_PREPARE_SEARCH = 10030;
    private static final int MSG_RETRY_SEARCH = 10060;
    private static final int MSG_SEARCH_DONE = 10070;
    private static final int MSG_SHOW_SEARCH_WORD = 20010;
    public static final int MSG_SEARCH_WORD_CHOSEN = 20020;
    public static final String EXTRA_INTENT_AFTER_SET_AREA = "IntentAfterSetArea";
    static final String TAG = SearchPoiView.class.getSimpleName();
    /**
     * Joined with "|" into the default nearby-search keyword when the search box is blank or the
     * view searches around the current location.
     */
    static final String[] FACTORY_KEYWORDS = {"工厂", "公司"};
    /**
     * Name endings that hasFactorySuffix accepts; a POI whose name ends with none of them is not
     * sent to reverse geocoding.
     */
    private static final String[] SUFFIX_KEYWORDS = {"厂", "公司"};

    /**
     * These are read once when the class loads. Later changes to these settings do not reach
     * these constants.
     */
    static final int INIT_SEARCH_RADIUS = SettingsCache.getInstance().getSearchPoiNearInitDistance();
    static final int MAX_SEARCH_RADIUS = SettingsCache.getInstance().getSearchPoiNearMaxDistance();
    static final int MAX_SEARCH_TIMES = SettingsCache.getInstance().getSearchPoiNearMaxTimes();
    /**
     * Results requested per nearby map search. Only page 0 is ever requested, so one search
     * returns at most this many POIs.
     */
    private static final int PAGE_CAPACITY = 30;
    Context context = null;
    public SearchBarView searchBar = null;
    RelativeLayout layoutParent = null;
    public LoadingView loadingView = null;
    RelativeLayout layoutStepSearchResult = null;
    View layoutStepMyLocation = null;
    Button btnRelocation = null;
    TextView txtMyLocation = null;
    ListView listSearchResult = null;
    TextView txtSearchResultEmptyView = null;
    View viewMore = null;
    View layoutBottomHint = null;
    TextView txtBottomHint = null;
    Button btnRefreshLocation = null;
    PoiAreaAdapter resultAdapter = null;
    RelativeLayout layoutStepSearchWord = null;
    ListView listSearchWord = null;
    SearchWordAdapter searchWordAdapter = null;
    TextView txtHotFactoryHint = null;
    public LocationClient locationClient = null;
    /**
     * Held in a field so the very same instance can be unregistered, both on a failed start and
     * once the first fix arrives.
     */
    private LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * Becomes true only when a fix sets currentLocation. refreshResultList reads it to choose
     * between the plain empty hint and the relocation hint with its refresh button.
     */
    boolean located = false;
    /**
     * Null until LocationReceiver accepts a fix, and reset to null by every startLocation. While
     * it is null, searches send 0.0 coordinates to the server and startNearbySearch does not run a
     * map search.
     */
    public BDLocation currentLocation = null;
    public GeoCodeResult geoCodeResult = null;
    PoiSearch poiSearch = null;
    List<FacSearchWord> searchWords = new ArrayList<>();
    /**
     * nearbyAreas and candidateAreas are cleared at the start of each search. Their combined size,
     * compared against 20, decides when the nearby map search stops.
     */
    List<Area> nearbyAreas = new ArrayList<>();
    List<Area> candidateAreas = new ArrayList<>();
    List<String> existingMapIds = new ArrayList<>();
    /**
     * Static, so this field is shared by every SearchPoiView. destroySearchers destroys the
     * GeoCoders this view created, which are tracked in geoCoders.
     */
    static GeoCoder geoCoder = null;
    final List<GeoCoder> geoCoders = new ArrayList<>();
    Area selectedArea = null;
    boolean searchPending = false;
    /**
     * Attempt counter for the nearby map search, starting at 1. It sets the radius in
     * startNearbySearch and goes up by one before each retry.
     */
    int nearbySearchCount = 1;
    /**
     * Reset to 0 by tryStartSearch and raised by one for every POI handed to reverse geocoding.
     */
    int poiAddedCount = 0;
    private int pageIndex = 1;

    public Intent intentAfterSetArea = null;
    /**
     * When true, the typed text is ignored: server and map searches get an empty keyword and the
     * "my location" row is shown above the results.
     */
    boolean usesCurrentLocation = true;
    boolean autoLocate = true;
    boolean searchingCity = false;
    String searchKeyword = "";
    private TextWatcher textWatcher = new SearchBoxTextWatcher(this);
    private View.OnKeyListener keyListener = new SearchKeyListener(this);
    private View.OnFocusChangeListener focusChangeListener = new SearchFocusListener(this);
    /**
     * Also passed to SearchWordAdapter, so rows of the search-word list can post messages to the
     * same handler.
     */
    Handler handler = new SearchPoiHandler(this);

    public SearchPoiView(Context context) {
        super(context);
        this.context = context;
        // context must be stored before initViews, which reads this.context to inflate the layout
        // and build the adapters.
        initViews();
    }

    public SearchPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SearchPoiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the layout straight into this view and binds every child the class uses. Its
     * initial state shows only the loading view: the content, the relocation button, the result
     * list and the bottom hint all start GONE (8), while VISIBLE is 0.
     */
    private void initViews() {
        inflate(this.context, R.layout.component_search_poi, this);
        this.loadingView = (LoadingView) findViewById(R.id.loading);
        this.loadingView.setVisibility(0);
        this.layoutParent = (RelativeLayout) findViewById(R.id.layout_parent);
        this.layoutParent.setVisibility(8);
        this.searchBar = (SearchBarView) findViewById(R.id.search_bar);
        this.searchBar.setSearchButtonClickListener(new ClearInputClickListener(this));
        this.searchBar.getInputArea().addTextChangedListener(this.textWatcher);
        this.searchBar.getInputArea().setOnKeyListener(this.keyListener);
        this.searchBar.getInputArea().setOnFocusChangeListener(this.focusChangeListener);
        this.layoutStepSearchResult = (RelativeLayout) findViewById(R.id.layout_step_search_result);
        this.layoutStepMyLocation = findViewById(R.id.layout_step_my_location);
        this.btnRelocation = (Button) findViewById(R.id.btn_relocation);
        this.btnRelocation.setVisibility(8);
        this.btnRelocation.setOnClickListener(new ResetSearchClickListener(this));
        this.txtMyLocation = (TextView) findViewById(R.id.txt_my_location);
        this.listSearchResult = (ListView) findViewById(R.id.list_search_result);
        this.listSearchResult.setVisibility(8);
        this.txtSearchResultEmptyView = (TextView) findViewById(R.id.txt_search_result_empty_view);
        // The footer is inflated with the list as parent only so layout params resolve;
        // attachToRoot is false because addFooterView attaches it.
        this.viewMore = LayoutInflater.from(this.context).inflate(R.layout.list_bottom_view_search_poi_more, this.listSearchResult, false);
        this.viewMore.setOnClickListener(new ShowResultListClickListener(this));
        this.layoutBottomHint = findViewById(R.id.layout_bottom_hint);
        this.layoutBottomHint.setVisibility(8);
        this.txtBottomHint = (TextView) findViewById(R.id.txt_bottom_hint);
        this.btnRefreshLocation = (Button) findViewById(R.id.btn_refresh_location);
        this.btnRefreshLocation.setOnClickListener(new ResetSearchButtonListener(this));
        this.resultAdapter = new PoiAreaAdapter(this.context);
        // The footer is added before setAdapter, the order older ListView versions require for
        // header and footer views.
        this.listSearchResult.addFooterView(this.viewMore);
        this.listSearchResult.setDivider(null);
        // A ColorDrawable of 0 is fully transparent, so tapped rows show no selector highlight.
        this.listSearchResult.setSelector(new ColorDrawable(0));
        this.listSearchResult.setAdapter(this.resultAdapter);
        this.listSearchResult.setScrollbarFadingEnabled(false);
        this.listSearchResult.setOnItemClickListener(new PoiItemClickListener(this));
        this.layoutStepSearchWord = (RelativeLayout) findViewById(R.id.layout_step_search_word);
        this.txtHotFactoryHint = (TextView) findViewById(R.id.txt_hot_factory_hint);
        this.listSearchWord = (ListView) findViewById(R.id.list_search_word);
        this.searchWordAdapter = new SearchWordAdapter(this.context, this.handler);
        this.listSearchWord.setDivider(null);
        this.listSearchWord.setSelector(new ColorDrawable(0));
        this.listSearchWord.setAdapter(this.searchWordAdapter);
        this.listSearchWord.setScrollbarFadingEnabled(false);
    }

    /**
     * Repeats every binding step of initViews, inflating component_search_poi into this view again
     * and re-attaching the same textWatcher, keyListener and focusChangeListener instances.
     */
    private void reinitViews() {
        inflate(this.context, R.layout.component_search_poi, this);
        this.loadingView = (LoadingView) findViewById(R.id.loading);
        this.loadingView.setVisibility(0);
        this.layoutParent = (RelativeLayout) findViewById(R.id.layout_parent);
        this.layoutParent.setVisibility(8);
        this.searchBar = (SearchBarView) findViewById(R.id.search_bar);
        this.searchBar.setSearchButtonClickListener(new ClearInputClickListener(this));
        this.searchBar.getInputArea().addTextChangedListener(this.textWatcher);
        this.searchBar.getInputArea().setOnKeyListener(this.keyListener);
        this.searchBar.getInputArea().setOnFocusChangeListener(this.focusChangeListener);
        this.layoutStepSearchResult = (RelativeLayout) findViewById(R.id.layout_step_search_result);
        this.layoutStepMyLocation = findViewById(R.id.layout_step_my_location);
        this.btnRelocation = (Button) findViewById(R.id.btn_relocation);
        this.btnRelocation.setVisibility(8);
        this.btnRelocation.setOnClickListener(new ResetSearchClickListener(this));
        this.txtMyLocation = (TextView) findViewById(R.id.txt_my_location);
        this.listSearchResult = (ListView) findViewById(R.id.list_search_result);
        this.listSearchResult.setVisibility(8);
        this.txtSearchResultEmptyView = (TextView) findViewById(R.id.txt_search_result_empty_view);
        this.viewMore = LayoutInflater.from(this.context).inflate(R.layout.list_bottom_view_search_poi_more, this.listSearchResult, false);
        this.viewMore.setOnClickListener(new ShowResultListClickListener(this));
        this.layoutBottomHint = findViewById(R.id.layout_bottom_hint);
        this.layoutBottomHint.setVisibility(8);
        this.txtBottomHint = (TextView) findViewById(R.id.txt_bottom_hint);
        this.btnRefreshLocation = (Button) findViewById(R.id.btn_refresh_location);
        this.btnRefreshLocation.setOnClickListener(new ResetSearchButtonListener(this));
        this.resultAdapter = new PoiAreaAdapter(this.context);
        this.listSearchResult.addFooterView(this.viewMore);
        this.listSearchResult.setDivider(null);
        this.listSearchResult.setSelector(new ColorDrawable(0));
        this.listSearchResult.setAdapter(this.resultAdapter);
        this.listSearchResult.setScrollbarFadingEnabled(false);
        this.listSearchResult.setOnItemClickListener(new PoiItemClickListener(this));
        this.layoutStepSearchWord = (RelativeLayout) findViewById(R.id.layout_step_search_word);
        this.txtHotFactoryHint = (TextView) findViewById(R.id.txt_hot_factory_hint);
        this.listSearchWord = (ListView) findViewById(R.id.list_search_word);
        this.searchWordAdapter = new SearchWordAdapter(this.context, this.handler);
        this.listSearchWord.setDivider(null);
        this.listSearchWord.setSelector(new ColorDrawable(0));
        this.listSearchWord.setAdapter(this.searchWordAdapter);
        this.listSearchWord.setScrollbarFadingEnabled(false);
    }

    /**
     * Clears the previous fix and geocode result first, so a late fix from an earlier request
     * cannot survive into this one. If the application has no LocationClient, nothing is
     * registered and no timeout is armed.
     */
    public final void startLocation() {
        this.located = false;
        this.currentLocation = null;
        this.geoCodeResult = null;
        this.locationClient = PaoMoApplication.getInstance().getLocationClient();
        if (this.locationClient != null) {
            this.locationClient.registerLocationListener(this.locationReceiver);
            // Removing any pending timeout before queuing a new one leaves exactly one 30-second
            // timeout per call, even when startLocation is called repeatedly.
            this.handler.removeMessages(MSG_LOCATION_TIMEOUT);
            this.handler.sendEmptyMessageDelayed(MSG_LOCATION_TIMEOUT, 30000L);
            Context context = this.context;
            // When the client cannot start, failure is reported synchronously and the listener is
            // removed right away. The queued timeout message is left in place.
            if (!LocationHelper.startLocation(this.locationClient)) {
                Message msg = new Message();
                msg.what = MSG_LOCATION_FAILED;
                this.handler.handleMessage(msg);
                this.locationClient.unRegisterLocationListener(this.locationReceiver);
            }
        }
    }

    /**
     * Runs only for a logged-in user with a positive id. The city comes from the user's profile,
     * or from DeviceInfo2's default city when the profile city is empty, and the reply goes to
     * SearchPoiCallback.
     */
    private void loadSearchWords() {
        String cityName;
        if (UserSession.getCurrentUser() != null && UserSession.getCurrentUser().getUserId() > 0L) {
            String cityName2 = UserSession.getCurrentUser().getCity();
            if (!TextUtils.isEmpty(cityName2)) {
                cityName = cityName2;
            } else {
                cityName = DeviceInfo2.getDefaultCity(this.context);
            }
            DistrictApi.requestUserLocation(this.context, getUserLocationCallBack(), cityName);
        }
    }

    final LoginStateChecker.DataCallback getUserLocationCallBack() {
        return new SearchPoiCallback(this);
    }

    /**
     * True while the search-word step (hot words and suggestions) is on screen.
     */
    final boolean isSearchWordStepShown() {
        return this.layoutStepSearchWord != null && this.layoutStepSearchWord.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the search-word step and hides the result step, then queues MSG_SHOW_SEARCH_WORD after
     * 500 ms when delay is true and 5 ms otherwise.
     */
    void showSearchWordStep(boolean delay) {
        this.layoutStepSearchWord.setVisibility(0);
        this.layoutStepSearchResult.setVisibility(8);
        // With text in the box, both the hot-factory hint and the whole search-word step are
        // hidden again, so only an empty box leaves the step visible.
        if (!TextUtils.isEmpty(this.searchBar.getInputText())) {
            this.txtHotFactoryHint.setVisibility(8);
            this.layoutStepSearchWord.setVisibility(8);
        } else {
            this.txtHotFactoryHint.setVisibility(0);
        }
        // obtainMessage does not queue the message, so the removeMessages call below cancels only
        // earlier pending copies. Rapid calls therefore collapse into a single delayed message.
        Message msg = this.handler.obtainMessage(MSG_SHOW_SEARCH_WORD);
        this.handler.removeMessages(MSG_SHOW_SEARCH_WORD);
        long delay2 = delay ? 500 : 5;
        this.handler.sendMessageDelayed(msg, delay2);
    }

    /**
     * Wraps the given city in a MessageDialogCancelListener, which serves as the DataCallback for
     * a later request.
     */
    LoginStateChecker.DataCallback createCityCallback(String city) {
        return new MessageDialogCancelListener(this, city);
    }

    /**
     * Starts a new area search and returns true, or returns false without side effects. Callers
     * such as LocationReceiver use the return value to turn on distance display only when a search
     * really started.
     */
    boolean tryStartSearch() {
        // Two rules must hold. There must be something to search (current-location mode, or
        // non-blank input), and the loading view must not be VISIBLE, which blocks a second search
        // while one is in flight. Example: blank input with usesCurrentLocation false returns
        // false.
        if ((this.usesCurrentLocation || !TextUtils.isEmpty(StringUtils2.trimToEmpty(this.searchBar.getInputText()))) && this.loadingView.getVisibility() != 0) {
            if (this.usesCurrentLocation) {
                this.layoutStepMyLocation.setVisibility(0);
            } else {
                this.layoutStepMyLocation.setVisibility(8);
            }
            // Every earlier result is dropped: the counter, the visible list, its empty view, any
            // pending search-word message and the three shared lists are all reset before the
            // request goes out.
            this.poiAddedCount = 0;
            this.loadingView.setVisibility(0);
            this.layoutStepSearchWord.setVisibility(8);
            this.layoutStepSearchResult.setVisibility(0);
            this.layoutBottomHint.setVisibility(8);
            View emptyView = this.listSearchResult.getEmptyView();
            if (emptyView != null) {
                emptyView.setVisibility(8);
            }
            this.listSearchResult.setVisibility(8);
            this.handler.removeMessages(MSG_SHOW_SEARCH_WORD);
            this.nearbyAreas.clear();
            this.candidateAreas.clear();
            this.existingMapIds.clear();
            SearchType type = SearchType.NEAR;
            if (this.currentLocation != null) {
                // Sends NEAR with empty country and province. The device coordinates are used when
                // known, and 0.0/0.0 when no fix exists yet.
                String kw = this.usesCurrentLocation ? "" : this.searchBar.getInputText();
                DistrictApi.searchAreas(this.context, createSearchCallback(type, "", ""), this.currentLocation.getLongitude(), this.currentLocation.getLatitude(), kw);
            } else {
                String kw2 = this.usesCurrentLocation ? "" : this.searchBar.getInputText();
                DistrictApi.searchAreas(this.context, createSearchCallback(type, "", ""), 0.0d, 0.0d, kw2);
            }
            this.searchBar.hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Sends the same server request as tryStartSearch, but with the given type and region passed
     * into the callback, and without resetting the view state.
     */
    private void searchByType(SearchType type, String country, String province) {
        if (this.currentLocation != null) {
            String kw = this.usesCurrentLocation ? "" : this.searchBar.getInputText();
            DistrictApi.searchAreas(this.context, createSearchCallback(type, country, province), this.currentLocation.getLongitude(), this.currentLocation.getLatitude(), kw);
            return;
        }
        String kw2 = this.usesCurrentLocation ? "" : this.searchBar.getInputText();
        DistrictApi.searchAreas(this.context, createSearchCallback(type, country, province), 0.0d, 0.0d, kw2);
    }

    /**
     * Each request gets its own ListItemClickListener, which carries the search type and region
     * for the reply.
     */
    final LoginStateChecker.DataCallback createSearchCallback(SearchType type, String country, String province) {
        return new ListItemClickListener(this, type, country, province);
    }

    /**
     * Runs one Baidu nearby POI search around currentLocation. NearbySearchListener calls it again
     * for each retry, after raising nearbySearchCount.
     */
    void startNearbySearch() {
        boolean started = false;
        try {
            if (this.currentLocation == null) {
                Logger.warn(TAG, "startBaiduPoiSearchNearby exit, mCurrentLocation is null");
            } else {
                // Any previous PoiSearch is destroyed before a new one is created, so only the
                // newest listener receives results.
                if (this.poiSearch != null) {
                    this.poiSearch.destroy();
                }
                this.poiSearch = PoiSearch.newInstance();
                this.poiSearch.setOnGetPoiSearchResultListener(new NearbySearchListener());
                PoiNearbySearchOption nearbyOpts = new PoiNearbySearchOption();
                String defaultKeyword = StringUtils2.join("|", FACTORY_KEYWORDS);
                String keyword = this.usesCurrentLocation ? "" : this.searchBar.getInputText();
                // A blank or whitespace-only keyword falls back to the joined FACTORY_KEYWORDS.
                nearbyOpts.keyword(TextUtils.isEmpty(keyword) || keyword.trim().length() <= 0 ? defaultKeyword : keyword);
                nearbyOpts.location(new LatLng(this.currentLocation.getLatitude(), this.currentLocation.getLongitude()));
                // From the third attempt on the radius grows tenfold per attempt, capped at the maximum
                int radius;
                // Worked example with INIT_SEARCH_RADIUS 500, MAX_SEARCH_RADIUS 20000 and
                // MAX_SEARCH_TIMES 5. Attempt 1 gives 500 and attempt 2 gives 1000. Attempt 3
                // multiplies by 10 twice, giving 50000, which is capped to 20000. Attempt 5 goes
                // straight to 20000. If MAX_SEARCH_TIMES is 1, even the first attempt uses the
                // maximum radius.
                if (this.nearbySearchCount >= MAX_SEARCH_TIMES) {
                    radius = MAX_SEARCH_RADIUS;
                } else if (this.nearbySearchCount > 2) {
                    radius = INIT_SEARCH_RADIUS;
                    for (int i = 1; i < this.nearbySearchCount; i++) {
                        radius *= 10;
                        if (radius > MAX_SEARCH_RADIUS) {
                            radius = MAX_SEARCH_RADIUS;
                            break;
                        }
                    }
                } else {
                    radius = this.nearbySearchCount * INIT_SEARCH_RADIUS;
                }
                Logger.debug(TAG, "mPoiSearchByNearCurrentTimes=" + this.nearbySearchCount + ",curRadius=" + radius);
                nearbyOpts.radius(radius);
                // Only the first page, sorted nearest first, so the closest PAGE_CAPACITY POIs
                // within the radius are returned.
                nearbyOpts.pageNum(0);
                nearbyOpts.pageCapacity(PAGE_CAPACITY);
                nearbyOpts.sortType(PoiSortType.distance_from_near_to_far);
                started = this.poiSearch.searchNearby(nearbyOpts);
            }
        } catch (Exception e2) {
            Logger.error(TAG, "startBaiduPoiSearchNearby exception:" + e2.getMessage());
            e2.printStackTrace();
        } finally {
            // Runs when no search was started: there was no location, an exception was thrown, or
            // searchNearby returned false. Areas already found are delivered as a finished search;
            // with none, the user sees a failure toast and loading stops.
            if (!started) {
                if (this.nearbyAreas.size() > 0) {
                    Message msg = new Message();
                    msg.what = MSG_SEARCH_DONE;
                    this.handler.handleMessage(msg);
                } else {
                    Context context = this.context;
                    ToastUtil.show(this.context.getResources().getString(R.string.search_poi_result_fail));
                    this.loadingView.setVisibility(8);
                }
            }
        }
    }

    /**
     * Runs a keyword POI search inside one city, with results going to CitySearchListener. A
     * refused request or an exception ends with a failure toast and the loading view hidden.
     */
    void searchInCity(String city, String keyword) {
        try {
            if (this.poiSearch != null) {
                this.poiSearch.destroy();
            }
            this.poiSearch = PoiSearch.newInstance();
            this.poiSearch.setOnGetPoiSearchResultListener(new CitySearchListener());
            PoiCitySearchOption cityOpts = new PoiCitySearchOption();
            cityOpts.keyword(keyword);
            cityOpts.city(city);
            cityOpts.pageNum(0);
            // Same page size as PAGE_CAPACITY, first page only.
            cityOpts.pageCapacity(30);
            boolean f = this.poiSearch.searchInCity(cityOpts);
            if (!f) {
                Context context = this.context;
                ToastUtil.show(this.context.getResources().getString(R.string.search_poi_result_fail));
                this.loadingView.setVisibility(8);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            Context context2 = this.context;
            ToastUtil.show(this.context.getResources().getString(R.string.search_poi_result_fail));
            this.loadingView.setVisibility(8);
        }
    }

    /**
     * Builds the visible list from nearbyAreas, then adds candidateAreas when noResult is true;
     * otherwise it may offer them behind the "more" footer. Candidates count only while
     * nearbyAreas has fewer than 20 entries.
     */
    void refreshResultList(boolean noResult) {
        List<Area> areaList = new ArrayList<>();
        areaList.addAll(this.nearbyAreas);
        boolean showMoreView = false;
        // Example: with 5 nearby and 8 candidates, noResult true gives 13 rows, the candidates
        // sorted by distance. noResult false gives 5 rows plus the footer. With 0 nearby and
        // noResult false, the list is empty and has no footer.
        if (this.nearbyAreas.size() < 20 && this.candidateAreas != null && this.candidateAreas.size() > 0) {
            if (noResult) {
                Comparator<Area> comp = new DistanceComparator();
                Collections.sort(this.candidateAreas, comp);
                areaList.addAll(this.candidateAreas);
            } else if (this.nearbyAreas.size() > 0) {
                showMoreView = true;
            }
        }
        if (showMoreView) {
            this.viewMore.setVisibility(0);
            this.viewMore.setPadding(0, 0, 0, 0);
        } else {
            this.viewMore.setVisibility(8);
            // Setting the footer GONE is paired with a negative top padding equal to its height,
            // so no footer-sized gap is left at the bottom of the list.
            this.viewMore.setPadding(0, -((int) this.context.getResources().getDimension(R.dimen.search_poi_result_list_more_height)), 0, 0);
        }
        // Bottom margin is 42 dp when the bottom hint is shown, to leave room for it, and 2 dp
        // otherwise.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.listSearchResult.getLayoutParams();
        if (this.usesCurrentLocation) {
            this.layoutBottomHint.setVisibility(8);
            params.setMargins(0, 0, 0, ScreenUtil.dpToPx(this.context, 2.0f));
            this.listSearchResult.setLayoutParams(params);
            if (this.listSearchResult.getEmptyView() != null) {
                this.txtSearchResultEmptyView.setText("");
            }
        } else {
            // In keyword mode the hint shows when there are no candidates, or when candidates were
            // merged in (noResult). It is hidden only when candidates exist and are being held
            // behind the footer.
            if ((this.candidateAreas != null && this.candidateAreas.size() > 0 && noResult) || this.candidateAreas == null || this.candidateAreas.size() == 0) {
                this.layoutBottomHint.setVisibility(0);
                params.setMargins(0, 0, 0, ScreenUtil.dpToPx(this.context, 42.0f));
                this.listSearchResult.setLayoutParams(params);
                // Without a fix, the hint asks the user to relocate and shows the refresh button;
                // with a fix, a common hint appears and the button is hidden.
                if (this.located) {
                    this.txtBottomHint.setText(this.context.getText(R.string.search_poi_result_empty_common_hint));
                    this.btnRefreshLocation.setVisibility(8);
                } else {
                    this.txtBottomHint.setText(this.context.getText(R.string.search_poi_result_empty_relocation_hint));
                    this.btnRefreshLocation.setVisibility(0);
                }
            } else {
                this.layoutBottomHint.setVisibility(8);
                params.setMargins(0, 0, 0, ScreenUtil.dpToPx(this.context, 2.0f));
                this.listSearchResult.setLayoutParams(params);
            }
            String inputText = StringUtils2.trimToEmpty(this.searchBar.getInputText());
            // The input text is placed into the empty-state message, and the empty view is
            // registered only when the list is empty and the input is not blank.
            if (areaList.isEmpty() && !TextUtils.isEmpty(inputText)) {
                this.txtSearchResultEmptyView.setText(String.format(this.context.getString(R.string.search_poi_result_empty), inputText));
                this.listSearchResult.setEmptyView(this.txtSearchResultEmptyView);
            } else if (this.listSearchResult.getEmptyView() != null) {
                this.txtSearchResultEmptyView.setText("");
            }
        }
        this.resultAdapter.setAreas(areaList);
        this.resultAdapter.notifyDataSetChanged();
    }

    /**
     * A null list is treated as empty. The word list is hidden (GONE) whenever it has no entries,
     * and the adapter is refreshed either way.
     */
    void updateSearchWords(String source, List<FacSearchWord> searchWords) {
        if (searchWords == null) {
            searchWords = new ArrayList<>();
        }
        this.listSearchWord.setVisibility(searchWords.size() <= 0 ? 8 : 0);
        this.searchWordAdapter.updateWords(source, searchWords);
        this.searchWordAdapter.notifyDataSetChanged();
    }

    /**
     * The view must have been created with an Activity context; any other Context makes this cast
     * throw ClassCastException.
     */
    void showSetLocationDialog() {
        DialogUtils.showCustomDialogInActivity((Activity) this.context, getSetLocationDialogInfo());
    }

    /**
     * MessageOkClickListener is itself the dialog parameters object. The dialog has no body text,
     * only a title and the negative-button label.
     */
    final DialogUtils.CustomDialogParams getSetLocationDialogInfo() {
        DialogUtils.CustomDialogParams actionNo = new MessageOkClickListener(this);
        actionNo.hasMessage = false;
        actionNo.title = this.context.getString(R.string.set_location_settings);
        actionNo.negativeText = this.context.getString(R.string.set_location_right_button_text);
        return actionNo;
    }

    /**
     * Shows a confirmation dialog titled with the area name; SetAreaAction carries the area for
     * the answer. A null area throws when its name is read, and this needs an Activity context
     * too.
     */
    final void setSelectedArea(Area area) {
        Activity activity = (Activity) this.context;
        DialogUtils.CustomDialogParams actionYes = new SetAreaAction(this, area);
        actionYes.hasMessage = false;
        actionYes.title = String.format(this.context.getString(R.string.set_factory_dialog_info), area.areaname);
        DialogUtils.showCustomDialogInActivity(activity, actionYes);
    }

    /**
     * Builds the same confirmation parameters as setSelectedArea but returns them without showing
     * a dialog.
     */
    private DialogUtils.CustomDialogParams createAreaDialogInfo(Area area) {
        DialogUtils.CustomDialogParams actionYes = new SetAreaAction(this, area);
        actionYes.hasMessage = false;
        actionYes.title = String.format(this.context.getString(R.string.set_factory_dialog_info), area.areaname);
        return actionYes;
    }

    /**
     * SetAreaCallback, bound to this view, receives the reply of a later request.
     */
    LoginStateChecker.DataCallback createLocationCallback() {
        return new SetAreaCallback(this);
    }

    /**
     * Releases the current PoiSearch and every GeoCoder this view created. The PoiSearch may be
     * null if no search ran.
     */
    public final void destroySearchers() {
        if (this.poiSearch != null) {
            this.poiSearch.destroy();
            this.poiSearch = null;
        }
        for (GeoCoder coder : this.geoCoders) {
            coder.destroy();
        }
        // Clearing the list means a second call will not destroy the same GeoCoders again.
        this.geoCoders.clear();
    }

    /**
     * Returns true when text ends with any SUFFIX_KEYWORDS entry. A null text also counts as a
     * match, since TextUtils.isEmpty treats null as empty. For example, a POI name ending in the
     * second suffix returns true, and a name ending in neither returns false.
     */
    public static boolean hasFactorySuffix(String text) {
        // Empty text counts as a match
        boolean result = true;
        if (!TextUtils.isEmpty(text) && SUFFIX_KEYWORDS != null && SUFFIX_KEYWORDS.length != 0) {
            String[] strArr = SUFFIX_KEYWORDS;
            int length = strArr.length;
            int i = 0;
            // The loop breaks with result still true at the first matching suffix, and sets it to
            // false only after every suffix has been tried.
            while (true) {
                if (i >= length) {
                    result = false;
                    break;
                } else if (text.endsWith(strArr[i])) {
                    break;
                } else {
                    i++;
                }
            }
        }
        // A match is logged at info level and a miss at debug level.
        if (result) {
            Logger.info(TAG, "checkTextIncludeKeywords(" + text + ") result=" + result);
        } else {
            Logger.debug(TAG, "checkTextIncludeKeywords(" + text + ") result=" + result);
        }
        return result;
    }

    /**
     * Binds the POI to its own PoiGeoCoderListener, so each reverse-geocode reply knows which POI
     * it belongs to.
     */
    OnGetGeoCoderResultListener createGeoCoderListener(PoiInfo info) {
        return new PoiGeoCoderListener(this, info);
    }

    public static void doNothing() {
    }

    /**
     * Tells the search callback which kind of server search produced a reply; tryStartSearch
     * always sends NEAR.
     */
    enum SearchType {
        NEAR,
        CITY
    }

    /**
     * Orders areas by straight-line distance from currentLocation, nearest first, using
     * DistanceUtil.
     */
    private final class DistanceComparator implements Comparator<Area> {
        private DistanceComparator() {
        }

        @Override
        public final int compare(Area object, Area object2) {
            Area area = object;
            Area area2 = object2;
            // A null area, a missing location or equal areas all compare as 0. Without a fix,
            // every pair is equal and the stable Collections.sort keeps the list in its original
            // order.
            if (area == null || area2 == null || SearchPoiView.this.currentLocation == null) {
                return 0;
            }
            if (area.equals(area2)) {
                return 0;
            }
            // Example: area A at 300 m and area B at 1200 m give -1, so A sorts ahead of B.
            double dis1 = DistanceUtil.getDistance(new LatLng(SearchPoiView.this.currentLocation.getLatitude(), SearchPoiView.this.currentLocation.getLongitude()), new LatLng(area.latitude, area.longtitude));
            double dis2 = DistanceUtil.getDistance(new LatLng(SearchPoiView.this.currentLocation.getLatitude(), SearchPoiView.this.currentLocation.getLongitude()), new LatLng(area2.latitude, area2.longtitude));
            if (dis1 < dis2) {
                return -1;
            }
            if (dis1 != dis2) {
                return 1;
            }
            return 0;
        }

        /**
         * Gives the same ordering, by the same rules, as compare.
         */
        private int compareByDistance(Area areaA, Area areaB) {
            if (areaA == null || areaB == null || SearchPoiView.this.currentLocation == null) {
                return 0;
            }
            if (areaA.equals(areaB)) {
                return 0;
            }
            double dis1 = DistanceUtil.getDistance(new LatLng(SearchPoiView.this.currentLocation.getLatitude(), SearchPoiView.this.currentLocation.getLongitude()), new LatLng(areaA.latitude, areaA.longtitude));
            double dis2 = DistanceUtil.getDistance(new LatLng(SearchPoiView.this.currentLocation.getLatitude(), SearchPoiView.this.currentLocation.getLongitude()), new LatLng(areaB.latitude, areaB.longtitude));
            if (dis1 < dis2) {
                return -1;
            }
            if (dis1 != dis2) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Handles one fix per startLocation: it unregisters itself first, keeps the location only for
     * the accepted location types, reports success or failure, and then stops the client.
     */
    private final class LocationReceiver implements BDLocationListener {
        private LocationReceiver() {
        }

        @Override
        public final void onReceiveLocation(BDLocation location) {
            // Unregistering before anything else means later fixes from the shared client do not
            // reach this view again until startLocation registers it anew.
            SearchPoiView.this.locationClient.unRegisterLocationListener(SearchPoiView.this.locationReceiver);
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
                String sourceStr = "";
                // Only these location types set currentLocation. For any other type, the field
                // keeps the null that startLocation set, and the failure path below runs. The rest
                // of this block only builds a log message.
                if (location.getLocType() == 61) {
                    SearchPoiView.this.currentLocation = location;
                    sourceStr = "[通过GPS定位]";
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());
                } else if (location.getLocType() == 161) {
                    SearchPoiView.this.currentLocation = location;
                    String operStr = "[空]";
                    switch (location.getOperators()) {
                        case 0:
                            operStr = "[未知运营商]";
                            break;
                        case 1:
                            operStr = "[中国移动]";
                            break;
                        case 2:
                            operStr = "[中国联通]";
                            break;
                        case 3:
                            operStr = "[中国电信]";
                            break;
                    }
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append(operStr);
                    sourceStr = "[通过无线网络定位]";
                } else if (location.getLocType() == 65 || location.getLocType() == 66) {
                    SearchPoiView.this.currentLocation = location;
                }
                sb.append("\nLocType : ");
                sb.append(location.getLocType());
                sb.append(sourceStr);
                Logger.info(SearchPoiView.TAG, sb.toString());
            }
            // On success the pending timeout is cancelled before reporting, so the timeout cannot
            // fire after a good fix; a search then starts if tryStartSearch's conditions allow.
            if (SearchPoiView.this.currentLocation != null) {
                SearchPoiView.this.located = true;
                SearchPoiView.this.handler.removeMessages(SearchPoiView.MSG_LOCATION_TIMEOUT);
                Message msg = new Message();
                msg.what = SearchPoiView.MSG_LOCATION_SUCCESS;
                SearchPoiView.this.handler.handleMessage(msg);
                if (SearchPoiView.this.tryStartSearch()) {
                    SearchPoiView.this.resultAdapter.setShowDistance(true);
                }
            } else {
                SearchPoiView.this.handler.removeMessages(SearchPoiView.MSG_LOCATION_TIMEOUT);
                Message msg2 = new Message();
                msg2.what = SearchPoiView.MSG_LOCATION_FAILED;
                SearchPoiView.this.handler.handleMessage(msg2);
            }
            // The client is stopped only if it is still running, on both the success and the
            // failure path.
            if (SearchPoiView.this.locationClient != null && SearchPoiView.this.locationClient.isStarted()) {
                SearchPoiView.this.locationClient.stop();
            }
        }
    }

    /**
     * Handles each nearby map search result, deciding whether to widen the radius and search again
     * or to finish with MSG_SEARCH_DONE.
     */
    private final class NearbySearchListener implements OnGetPoiSearchResultListener {
        private NearbySearchListener() {
        }

        @Override
        public final void onGetPoiResult(PoiResult poiResult) {
            // An empty result triggers a retry only while nearbyAreas has fewer than 20 entries
            // and attempts remain; otherwise the search completes with whatever has been found.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Logger.debug(SearchPoiView.TAG, "第" + SearchPoiView.this.nearbySearchCount + "次从地图近距离拉到的poi个数为0,不足20");
                if (SearchPoiView.this.nearbyAreas.size() < 20) {
                    if (SearchPoiView.this.nearbySearchCount < SearchPoiView.MAX_SEARCH_TIMES) {
                        Logger.debug(SearchPoiView.TAG, "第" + SearchPoiView.this.nearbySearchCount + "次从地图近距离拉到的poi个数为" + SearchPoiView.this.nearbyAreas.size() + ",不足20,准备继续从地图扩大范围近距离搜索");
                        SearchPoiView.this.nearbySearchCount++;
                        SearchPoiView.this.startNearbySearch();
                        return;
                    }
                    Logger.debug(SearchPoiView.TAG, "第" + SearchPoiView.this.nearbySearchCount + "次从地图近距离拉到的poi个数为" + SearchPoiView.this.nearbyAreas.size() + ",不足20,搜索次数到达阀值停止搜索");
                    Message msg = new Message();
                    if (SearchPoiView.this.nearbyAreas.size() >= 0) {
                        msg.what = SearchPoiView.MSG_SEARCH_DONE;
                        SearchPoiView.this.handler.handleMessage(msg);
                        return;
                    }
                    return;
                }
                Message msg2 = new Message();
                msg2.what = SearchPoiView.MSG_SEARCH_DONE;
                SearchPoiView.this.handler.handleMessage(msg2);
                return;
            }
            // Result codes other than NO_ERROR and RESULT_NOT_FOUND skip the POI loop and go
            // straight to the size check below.
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (SearchPoiView.this.nearbyAreas == null) {
                    SearchPoiView.this.nearbyAreas = new ArrayList<>();
                }
                // Map ids already in either list are collected so a POI returned again by a wider
                // search is not geocoded twice.
                List<String> listAreaIds = new ArrayList<>();
                Iterator<Area> it = SearchPoiView.this.nearbyAreas.iterator();
                while (it.hasNext()) {
                    Area area = it.next();
                    listAreaIds.add(area.mapid);
                }
                Iterator<Area> it2 = SearchPoiView.this.candidateAreas.iterator();
                while (it2.hasNext()) {
                    Area area2 = it2.next();
                    listAreaIds.add(area2.mapid);
                }
                List<PoiInfo> allPoiResults = poiResult.getAllPoi();
                for (PoiInfo info : allPoiResults) {
                    // A POI passes only if its uid is new and its name passes hasFactorySuffix.
                    // Each passing POI gets its own GeoCoder, tracked in geoCoders so
                    // destroySearchers can release it.
                    if (!listAreaIds.contains(info.uid) && SearchPoiView.hasFactorySuffix(info.name)) {
                        SearchPoiView.geoCoder = GeoCoder.newInstance();
                        SearchPoiView.this.geoCoders.add(SearchPoiView.geoCoder);
                        LocationHelper.reverseGeocode(SearchPoiView.geoCoder, SearchPoiView.this.createGeoCoderListener(info), info);
                        SearchPoiView.this.poiAddedCount++;
                        // The loop stops once the two lists together already hold 20 areas.
                        if (SearchPoiView.this.nearbyAreas.size() + SearchPoiView.this.candidateAreas.size() >= 20) {
                            Logger.debug(SearchPoiView.TAG, "第" + SearchPoiView.this.nearbySearchCount + "次从地图近距离拉到的poi补齐后最终个数为" + (SearchPoiView.this.nearbyAreas.size() + SearchPoiView.this.candidateAreas.size()) + ",己足20,补齐成功");
                            break;
                        }
                    }
                }
            }
            // Example with MAX_SEARCH_TIMES 3: attempt 1 ends at 4 areas and retries; attempt 2
            // ends at 9 and retries; attempt 3 ends at 12, and since 3 is not below 3, the search
            // finishes with 12.
            if (SearchPoiView.this.nearbyAreas.size() + SearchPoiView.this.candidateAreas.size() >= 20) {
                Message msg3 = new Message();
                msg3.what = SearchPoiView.MSG_SEARCH_DONE;
                SearchPoiView.this.handler.handleMessage(msg3);
            } else if (SearchPoiView.this.nearbySearchCount < SearchPoiView.MAX_SEARCH_TIMES) {
                Logger.debug(SearchPoiView.TAG, "第" + SearchPoiView.this.nearbySearchCount + "次从地图近距离拉到的poi个数为" + (SearchPoiView.this.nearbyAreas.size() + SearchPoiView.this.candidateAreas.size()) + ",不足20,准备继续从地图扩大范围近距离搜索");
                SearchPoiView.this.nearbySearchCount++;
                SearchPoiView.this.startNearbySearch();
            } else {
                Logger.debug(SearchPoiView.TAG, "第" + SearchPoiView.this.nearbySearchCount + "次从地图近距离拉到的poi个数为" + (SearchPoiView.this.nearbyAreas.size() + SearchPoiView.this.candidateAreas.size()) + ",不足20,搜索次数到达阀值停止搜索");
                Message msg4 = new Message();
                msg4.what = SearchPoiView.MSG_SEARCH_DONE;
                SearchPoiView.this.handler.handleMessage(msg4);
            }
        }

        @Override
        public final void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
    }

    /**
     * Handles the single city keyword search: it stops loading, geocodes new factory-like POIs,
     * and always refreshes the list, with no retry.
     */
    private final class CitySearchListener implements OnGetPoiSearchResultListener {
        private CitySearchListener() {
        }

        @Override
        public final void onGetPoiResult(PoiResult poiResult) {
            // Loading is hidden before the result is examined, so a null or empty result still
            // ends the loading state.
            SearchPoiView.this.loadingView.setVisibility(8);
            if (SearchPoiView.this.nearbyAreas == null) {
                SearchPoiView.this.nearbyAreas = new ArrayList<>();
            }
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Logger.debug(SearchPoiView.TAG, "从地图城市内关键字搜索拉到的poi个数为 0");
            }
            // Uses the same de-duplication, suffix filter and stop-at-20 rule as the nearby
            // listener.
            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                List<String> listAreaIds = new ArrayList<>();
                Iterator<Area> it = SearchPoiView.this.nearbyAreas.iterator();
                while (it.hasNext()) {
                    Area area = it.next();
                    listAreaIds.add(area.mapid);
                }
                Iterator<Area> it2 = SearchPoiView.this.candidateAreas.iterator();
                while (it2.hasNext()) {
                    Area area2 = it2.next();
                    listAreaIds.add(area2.mapid);
                }
                List<PoiInfo> allPoiResults = poiResult.getAllPoi();
                for (PoiInfo info : allPoiResults) {
                    if (!listAreaIds.contains(info.uid) && SearchPoiView.hasFactorySuffix(info.name)) {
                        SearchPoiView.geoCoder = GeoCoder.newInstance();
                        SearchPoiView.this.geoCoders.add(SearchPoiView.geoCoder);
                        LocationHelper.reverseGeocode(SearchPoiView.geoCoder, SearchPoiView.this.createGeoCoderListener(info), info);
                        SearchPoiView.this.poiAddedCount++;
                        if (SearchPoiView.this.nearbyAreas.size() + SearchPoiView.this.candidateAreas.size() >= 20) {
                            Logger.debug(SearchPoiView.TAG, "从地图城市内关键字搜索拉到的poi个数为 " + (SearchPoiView.this.nearbyAreas.size() + SearchPoiView.this.candidateAreas.size()));
                            break;
                        }
                    }
                }
            }
            // Called with false, so candidates are not merged in; they only appear behind the
            // "more" footer when nearbyAreas is non-empty.
            SearchPoiView.this.refreshResultList(false);
        }

        @Override
        public final void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
    }
}

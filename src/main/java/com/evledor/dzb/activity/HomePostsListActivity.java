/*
 * Hosts the home screen's three swipeable post lists (hot, follow and local) in a ViewPager, with
 * a tab indicator, a new-post count banner and a drift-bottle banner. onCreate runs initData,
 * which registers this page for eleven UI event ids and requests the first data from PostsManager
 * and UserManager; it then runs initViews and handleIntent. Replies arrive in handleUIEvent keyed
 * by message.what, which reads the lists, pushes them into the pager's XListViews through
 * addPostsToList, and updates refresh times, no-more flags and pending new-post counts. The list
 * fields exist only after PostsPagerAdapter.instantiateItem has built each page. Local loading
 * waits for both the 1053 and 1091 events.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.CountSource;
import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.DriftBottleManager;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.posts.OperationsPostsManager;
import com.evledor.dzb.posts.OptionsManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.UserGetType;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Labels;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.TabPageIndicatorBox;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 
 * 首页帖子列表
 */
public class HomePostsListActivity extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
		PostsListAdapter.OnRefreshListener, UIEventHandler, TabPageIndicatorBox.OnTabReselectedListener {

	/**
	 * Pager positions, not the tab order used in intents; tabIndexMap translates the intent order
	 * into these.
	 */
	private static final int TAB_HOT = 0;
	private static final int TAB_FOLLOW = 1;
	private static final int TAB_LOCAL = 2;
	
	/**
	 * One hour (1 × 60 × 60 × 1000 = 3,600,000 ms), used as the delay of the 1089 message that
	 * updateDriftBottle schedules after showing the banner.
	 */
	private static final int DRIFT_BOTTLE_DISPLAY_MILLIS = 1 * 60 * 60 * 1000;
	/**
	 * Thirty minutes (30 × 60 × 1000 = 1,800,000 ms), the delay initData uses when posting
	 * driftBottleDiscardTask.
	 */
	private static final int RECOMMEND_REFRESH_MILLIS = 30 * 60 * 1000;
	
	static final String TAG = HomePostsListActivity.class.getSimpleName();

	/** 漂流瓶数据管理类 */
	private DriftBottleManager driftBottleManager;

	/**
	 * bindViews clears and hides this container whenever it is not GONE, and resets the mask state
	 * first.
	 */
	FrameLayout overlayContainer;

	/**
	 * The only adapter that gets this page as its OnRefreshListener, so its refresh request lands
	 * in onRefresh, which refreshes the local list.
	 */
	PostsListAdapter localPostsAdapter;
	private PostsListAdapter hotPostsAdapter;
	private PostsListAdapter followPostsAdapter;
	/**
	 * Shared PostsManager singleton that owns the cached local, hot and follow lists; the UI never
	 * keeps its own copies and rereads the lists from it on each event.
	 */
	PostsManager homePostsManager;
	/**
	 * Mask-guidance singleton, fetched in initData.
	 */
	MaskGuidanceManager pageBackgroundManager;

	/** 漂流瓶的描述 */
	private TextView driftBottleNoticeView;
	/** 漂流瓶的 Layout */
	private RelativeLayout driftBottleLayout;
	private ImageView driftBottleCloseButton;
	private TextView driftBottleNickView;
	private LinearLayout newPostsCountLayout;
	private RemindMessageView footerRemindView;
	private TextView newPostsCountView;
	/** 显示最新帖子数目的动画 */
	private TranslateAnimation showNewPostsAnimation;
	/** 隐藏最新帖子数目的动画 */
	private TranslateAnimation hideNewPostsAnimation;

	/**
	 * Default tab from preferences: 1, 2 and 3 select pager positions 0, 1 and 2; zero or less
	 * leaves the pager where it is.
	 */
	private int defaultTabType;

	/**
	 * The drift-bottle fields below are filled from the bundle of event 1089 and read by
	 * updateDriftBottle and startDriftBottlePosts.
	 */
	private String driftBottleImgType;
	private String driftBottleNick;
	private String driftBottleMsg;
	/** 漂流瓶跳转类型 */
	private int driftBottleJumpType;
	/** 漂流瓶跳转信息描述 */
	private String driftBottleJumpMsg;
	
	/**
	 * Sent as the popup id when the banner is opened.
	 */
	private int driftBottleIdType;
	/**
	 * Passed with the image value to the head view.
	 */
	private int driftBottleGenderType;

	private TabPageIndicatorBox tabIndicator;

	private PostsPagerAdapter pagerAdapter;

	private ViewPager viewPager;

	XListView localPostsList;
	XListView hotPostsList;
	private XListView followPostsList;
	private ImageButton rightTitleButton;

	private TextView newMessageCountView;
	private ImageView newMessagePointView;

	private LoadingView loadingView;

	private LoadingViewDriverMachine loadingDriverMachine;
	private String pageTitle;

	ImageButton newPostButton;

	private ImageView hotPointView;

	private ImageView followPointView;

	private ImageView localPointView;

	private HeadView driftBottleHeadView;

	private boolean firstLoad = true;

	/**
	 * Zero until a refresh reply is handled; each reply carrying handler_key_refresh sets it to
	 * TimeUtil.now(), and later refresh requests pass it back to the manager.
	 */
	long localRefreshTime = 0;
	long hotRefreshTime = 0;
	long followRefreshTime = 0;

	/**
	 * Set when a load-more reply is marked as the last page; while true, event handlers do not
	 * re-enable pull loading, and only a refresh that brings more than ten posts clears it.
	 */
	private boolean localNoMore = false;
	private boolean hotNoMore = false;
	private boolean followNoMore = false;
	
	/** 本地打开或者关闭时的旧值, 用于分页加载类型设置变化后 删除缓存帖子列表并加载新数据 */
	private int lastLoadType;
	/** 本地分页设置 */
	private OptionsManager localPostsSettings;
	
	/**
	 * Set by event 1091. Together with initialized, it forms a two-event gate: whichever of 1053
	 * and 1091 arrives second starts the first local load.
	 */
	private boolean postsReady = false;
	/**
	 * Set at the end of every 1053 event, even when the message carries no title.
	 */
	private boolean initialized = false;
	
	/** 本地帖子列表为空时剩余的重试次数 */
	private int retryCount = 3;
	/**
	 * Uid from the cached config, narrowed to int. Used as the preference key for title and
	 * default tab and in the 1076 match key; event 1080 resets it to 0.
	 */
	int currentUserId = 0;
	
	boolean followPending = false;
	/**
	 * When true and the local list is empty, event 1006 fills the local tab with the recommend
	 * posts instead.
	 */
	boolean fallbackToCache = false;

	/**
	 * A pending new-post count for a tab the user is not viewing; -1 means nothing is pending, and
	 * showNewPostsCount ignores negatives. It is consumed and reset when that tab becomes current.
	 */
	private int hotNewCount = -1;
	private int followNewCount = -1;
	private int localNewCount = -1;
	
	/** Intent 中的分页序号到 ViewPager 分页的映射 */
	private SparseIntArray tabIndexMap = new SparseIntArray();

	/**
	 * Posted 2 s after each showNewPostsCount; the call removes it first, so at most one is
	 * queued.
	 */
	private Runnable hideCountTask = new HomePostsListRefreshRunnable(this);
	/**
	 * Posted with a 1 s delay by onUserVisible and by event 1006; both remove it before posting,
	 * so retries never stack.
	 */
	private Runnable retryLoadTask = new HomePostsRefreshRunnable(this);

	Runnable prefetchTask = new GuidancePublishRunnable(this);

	/**
	 * Only removed in onDestroy.
	 */
	Runnable idleTask = new GuidancePostsRunnable(this); 
	
	/**
	 * Posted once by initData with a 30-minute delay and removed in onDestroy.
	 */
	Runnable driftBottleDiscardTask = new PostsAutoRefreshRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters: the layout must be inflated before initViews looks up views.
		// initData must run before initViews because initViews reads pageTitle. handleIntent needs
		// the viewPager and pagerAdapter that initViews creates.
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "-----------onCreate----------");
		inflateLayout(R.layout.activity_home_posts_list);
		
		initData();
		initViews();
		handleIntent(getActivity().getIntent());
	}
	
	/**
	 * Builds the tab map, adapters and listener registrations, then sends the first data requests.
	 * The replies come back through handleUIEvent, which may find the list views not yet built.
	 */
	private void initData() {
		// Maps intent tab index to pager position: 0 → local (2), 1 → hot (0), 2 → follow (1).
		tabIndexMap.put(0, TAB_LOCAL);
		tabIndexMap.put(1, TAB_HOT);
		tabIndexMap.put(2, TAB_FOLLOW);
		
		localPostsAdapter = new PostsListAdapter(context, 101);
		localPostsAdapter.setStatPageSource("20006");
		localPostsAdapter.setPostsSource(GetPostSource.GPS_LIST.getValue());
		localPostsAdapter.setOnRefreshListener(this);
		// 热门帖子列表
		hotPostsAdapter = new PostsListAdapter(context, 111);
		hotPostsAdapter.setStatPageSource("20007");
		hotPostsAdapter.setPostsSource(GetPostSource.GPS_HOT.getValue());
		// 关注帖子列表
		followPostsAdapter = new PostsListAdapter(context, 110);
		followPostsAdapter.setStatPageSource("20049");
		followPostsAdapter.setPostsSource(GetPostSource.GPS_FOLLOW.getValue());
		
		homePostsManager = PostsManager.getInstance();
		driftBottleManager = DriftBottleManager.getInstance();

		// Each id registered here has a case in handleUIEvent, and onDestroy removes the same
		// eleven ids; add or drop ids in all three places together.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1006, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1008, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1082, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1089, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1080, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1036, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1091, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1076, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1007, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1075, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1053, this);
		
		// Without a cached config the uid stays 0, so preferences and the recommend-user request
		// use 0.
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUid();
		}
		// 请求热门分页
		homePostsManager.refreshRecommendPostsList(hotRefreshTime, true, true);
		// 请求本地和关注列表
		homePostsManager.refreshLocalPostsList(localRefreshTime, true);
		homePostsManager.refreshFollowPostsList(followRefreshTime, true);
		UserManager.getInstance().getUserList(currentUserId, UserGetType.UGT_RECOMM, 0);
		
		// Reset before any 1006 reply is handled, so the local tab does not fall back to recommend
		// posts unless something sets this later.
		fallbackToCache = false;
		PaoMoApplication.getInstance().getMessageHandler().postDelayed(driftBottleDiscardTask, RECOMMEND_REFRESH_MILLIS);
		// 引导页初始化
		pageBackgroundManager = MaskGuidanceManager.getInstance();
		localPostsSettings = OptionsManager.getInstance();
		// The old load type is captured before loadSetting reloads the setting, so that event 1091
		// can tell whether the local paging type changed.
		lastLoadType = localPostsSettings.getLoadType();
		localPostsSettings.loadSetting(context, "sys_local_posts_load_type");
		homePostsManager.loadLocalTitleName();

		pageTitle = AppPreferences.getLocalPageTitle(currentUserId);
		
		// Read per uid, so a different account can have its own default tab.
		defaultTabType = AppPreferences.getDefaultTab(currentUserId);
		
		// The show animation slides the banner down from one own height above to its place in 600
		// ms. The hide animation slides it from its place up by its own height in 500 ms.
		showNewPostsAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, -1, 
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		hideNewPostsAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, -1);
		showNewPostsAnimation.setDuration(600);
		hideNewPostsAnimation.setDuration(500);
	}
	
	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.viewpager_home_posts);
		pagerAdapter = new PostsPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// 设置缓存加载view数量
		viewPager.setOffscreenPageLimit(3);
		
		tabIndicator = (TabPageIndicatorBox) findViewById(R.id.indicator_home_posts);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnTabReselectedListener(this);
		tabIndicator.setOnPageChangeListener(this);

		newPostButton = (ImageButton) findViewById(R.id.btn_new_post);
		newPostButton.setOnClickListener(this);

		hotPointView = (ImageView) findViewById(R.id.iv_hot_point);
		followPointView = (ImageView) findViewById(R.id.iv_follow_point);
		localPointView = (ImageView) findViewById(R.id.iv_local_point);

		newMessageCountView = (TextView) findViewById(R.id.tv_new_message_count);
		newMessagePointView = (ImageView) findViewById(R.id.iv_new_message_point);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingDriverMachine = (LoadingViewDriverMachine) findViewById(R.id.loading_all);

		// The full-screen loading animation starts here and runs until the first 1006 reply calls
		// hideLoadingAll.
		if (loadingDriverMachine.getVisibility() != View.VISIBLE) {
			loadingDriverMachine.setVisibility(View.VISIBLE);
			loadingDriverMachine.start();
		}

		newPostsCountLayout = (LinearLayout) findViewById(R.id.ll_load_posts_count_layout);
		newPostsCountView = (TextView) findViewById(R.id.tv_new_posts_count);
		driftBottleLayout = (RelativeLayout) findViewById(R.id.rl_drift_bottle_layout);
		driftBottleCloseButton = (ImageView) findViewById(R.id.btn_close);
		// 漂流瓶人物昵称
		driftBottleNickView = (TextView) findViewById(R.id.tv_user_nick);
		// 漂流通知消息
		driftBottleNoticeView = (TextView) findViewById(R.id.tv_drift_bottle_notice);
		driftBottleHeadView = (HeadView)findViewById(R.id.iv_head_view);
		
		// Hidden until a 1089 event with data calls updateDriftBottle.
		driftBottleLayout.setVisibility(View.GONE);

		// Applies the title cached for this uid; event 1053 can replace it later.
		if (!TextUtils.isEmpty(pageTitle)) {
			tabIndicator.setPageTitle(pageTitle);
			tabIndicator.refreshTabs();
		}
	}

	/**
	 * 根据 Intent 中的分页参数或配置的默认分页设置当前显示分页，并上报统计
	 */
	private void handleIntent(Intent intent) {
		// A missing or unparsable extra parses to -1 and falls through to the default tab. For
		// example, "0" maps through tabIndexMap to TAB_LOCAL, so page 2 opens.
		if (intent != null) {
			int tabIndex = StringUtils2.parseInt(intent.getStringExtra("intent_param_homeposts_activity_tab_index"), -1);
			// The bound comes from getCount, while the map has only keys 0–2; SparseIntArray
			// returns 0 for any other key, so a larger valid index would open the hot page.
			if (tabIndex >= 0 && tabIndex < pagerAdapter.getCount()) {
				int tab = tabIndexMap.get(tabIndex);
				Logger.debug(TAG, "handleIntent ----- tab = " + tab);
				viewPager.setCurrentItem(tab);
			} else {
				// 如果存在配置的首页默认page
				if (defaultTabType > 0) {
					if(defaultTabType == 1){
						viewPager.setCurrentItem(0);
					} else if (defaultTabType == 2) {
						viewPager.setCurrentItem(1);
					} else if (defaultTabType == 3) {
						viewPager.setCurrentItem(2);
					}
				}
			}
		} else {
			Logger.debug(TAG, "handleIntent ----- intent is null! ");
		}
		
		// Page 0 reports "20007" and every other page reports "20006". onPageSelected and
		// refreshData use the same rule.
		String pageSource = viewPager.getCurrentItem() == 0 ? "20007" : "20006";
		MobclickAgent.onEvent(context, pageSource);
		Logger.info("pao_stat", TAG + " report " + pageSource);
	}

	@Override
	public void onDestroy() {
		// Unregisters exactly the ids added in initData and cancels the delayed tasks that hold
		// this page. This runs before super.onDestroy, so no queued callback reaches a destroyed
		// view.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1006, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1008, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1082, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1089, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1080, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1036, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1091, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1076, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1007, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1075, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1053, this);
		
		PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(retryLoadTask);
		PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(idleTask);
		PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(driftBottleDiscardTask);
		super.onDestroy();
	}

	@Override
	public final int getLayoutResId() {
		// Returns 0, since onCreate inflates its own layout through inflateLayout.
		return 0;
	}

	@Override
	public final int getTitleResId() {
		return 0;
	}

	/**
	 * The isVisibleToUser argument is not used; the body runs on every call.
	 */
	@Override
	public final void onUserVisible(boolean isVisibleToUser) {
		Logger.debug(TAG, "-----------onPageResume----------");
		
		// Once both load gates are open, an empty local or recommend list schedules one retry a
		// second later.
		if (initialized && postsReady) {
			if (homePostsManager != null) {
				if (homePostsManager.getLocalOperationsList(false).isEmpty()
						|| homePostsManager.getRecommendOperationsList(false).isEmpty()) {
					PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(retryLoadTask);
					PaoMoApplication.getInstance().getMessageHandler().postDelayed(retryLoadTask, 1000);
				}
			}
		}

		// Pending arguments may carry the tab index as a String or an Integer; any other type
		// leaves it at -1, and no tab change follows.
		Bundle extras = ((MainActivity) getActivity()).takePendingArgs();
		int tabIndex = -1;
		if (extras.containsKey("intent_param_homeposts_activity_tab_index")) {
			Object object = extras.get("intent_param_homeposts_activity_tab_index");
			if (object instanceof String) {
				tabIndex = StringUtils2.parseInt((String) object, -1);
			} else if (object instanceof Integer) {
				tabIndex = (Integer) object;
			}
		}
		Logger.debug(TAG, "onPageResume ----- tab = " + tabIndex);

		if (tabIndex >= 0 && tabIndex < pagerAdapter.getCount()) {
			int tab = tabIndexMap.get(tabIndex);
			viewPager.setCurrentItem(tab);
		}
		
		// The null check covers the follow page not having been instantiated yet.
		if (viewPager.getCurrentItem() == TAB_FOLLOW && homePostsManager.getFollowOperationsList(false, null).isEmpty() 
				&& followPostsList != null) {
			followPostsList.startRefresh();
		}
		
	}

	@Override
	public final void refreshData() {
		Logger.debug(TAG, "--- onPageReportWhenViSible  ---");

		if (viewPager != null) {
			Logger.debug(TAG, "onPageReportWhenViSible --- getCurrentItem = " + viewPager.getCurrentItem());
			
			// Each tab's check runs only if that tab's red dot is showing: it hides the dot, shows
			// the stored count, then resets it to -1 so the count is shown once.
			if (viewPager.getCurrentItem() == TAB_HOT && hotPointView.getVisibility() != View.GONE) {
				hotPointView.setVisibility(View.GONE);
				showNewPostsCount(hotNewCount);
				hotNewCount = -1;
			}
			if (viewPager.getCurrentItem() == TAB_FOLLOW) {
				if (followPointView.getVisibility() != View.GONE) {
					followPointView.setVisibility(View.GONE);
					showNewPostsCount(followNewCount);
					followNewCount = -1;
				}
				
				// An empty follow list triggers a refresh every time the follow tab is reported
				// visible.
				if (homePostsManager.getFollowOperationsList(false, null).isEmpty()) {
					followPostsList.startRefresh();
				}
			}
			if (viewPager.getCurrentItem() == TAB_LOCAL && localPointView.getVisibility() != View.GONE) {
				localPointView.setVisibility(View.GONE);
				showNewPostsCount(localNewCount);
				localNewCount = -1;
			}

			String pageSource = viewPager.getCurrentItem() == 0 ? "20007" : "20006";
			MobclickAgent.onEvent(context, pageSource);
			Logger.info("pao_stat", TAG + " report " + pageSource);
		
		}

	}

	@Override
	public final void bindViews() {
		Logger.debug(TAG, "--- onPageTurnBackground ---");
		
		// Runs when the page goes to the background; it drops any guidance overlay and resets the
		// mask state with false.
		if (overlayContainer != null && overlayContainer.getVisibility() != View.GONE) {
			MaskGuidanceManager.getInstance().resetMaskState(false);

			overlayContainer.removeAllViews();
			overlayContainer.setVisibility(View.GONE);
		}
	}

	private void startLoginChooseGender() {
		Intent intent = new Intent(context, LoginChooseGenderActivity.class);
		startActivity(intent);
	}

	/**
	 * The index passed in matches the TAB constants: 0 hot, 1 follow, 2 local.
	 */
	private XListView.XListViewListener createRefreshListener(final int tabIndex) {
		return new HomePostsListRefreshListener(this, tabIndex);
	}

	@Override
	public void onClick(View v) {
		Logger.debug(TAG, "onClick ----- view.getId() = " + v.getId());
		// Only the new-post button is handled; it logs stat event 10000 before opening the publish
		// screen.
		switch (v.getId()) {
			case R.id.btn_new_post:
				MobclickAgent.onEvent(context, "10000");
				Intent intent = new Intent(context, PublishPostsActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void openPublishPosts() {
		MobclickAgent.onEvent(context, "10000");
		Intent intent = new Intent(context, PublishPostsActivity.class);
		startActivity(intent);
	}

	/**
	 * listType selects the stat scene and post source: TAB_LOCAL sends "20006" with GPS_LIST, and
	 * any other tab sends "20007" with GPS_HOT.
	 */
	final void onPostsClicked(PostInfo item, int listType) {
		if (item == null) {
			Logger.error(TAG, "onItemClick --- basePosts is null！ return.");
			return;
		}
		// Type 0 items are cast to ForumPost and type 1 items to TopicInfo, so an item's post type
		// must agree with its class. Topic type 3 opens the vote detail screen; every other type
		// is only logged.
		switch (item.getPostsType()) {
			case 0:
				Intent intent = new Intent(context, PostsDetailActivity.class);
				intent.putExtra("intent_extra_posts_data", (ForumPost) item);
				intent.putExtra("intent_stat_page_source_scene", (listType == TAB_LOCAL ? "20006" : "20007"));
				intent.putExtra("intent_extra_posts_source", (listType == TAB_LOCAL ? GetPostSource.GPS_LIST.getValue() : GetPostSource.GPS_HOT.getValue()));
				startActivity(intent);
				break;
			case 1:
				Intent topicIntent = new Intent();
				if(((TopicInfo)item).getTopicType() == 3){
					topicIntent.setClass(context, VoteTopicDetailActivity.class);	
				} else {
					topicIntent.setClass(context, TopicDetailActivity.class);
				}
				topicIntent.putExtra("intent_extra_topic_data", (TopicInfo) item);
				startActivity(topicIntent);
				break;
			default:
				Logger.debug(TAG, "onItemClick --- basePosts is not normal posts！ return.");
				break;
		}
	}
	
	@Override
	public final void loadData() {
		Logger.debug(TAG, "--- onTabReClicked ---");
		// Assumes all three pages are instantiated, since each list field is dereferenced without
		// a check.
		localPostsList.startRefresh();
		hotPostsList.startRefresh();
		followPostsList.startRefresh();
	}

	@Override
	public final void onTabReselected(int tabIndex) {
		Logger.debug(TAG, "onTabReselected --- position = " + tabIndex);
		// Refreshes only the reselected tab's list; the follow case reaches default, which only
		// breaks.
		switch (tabIndex) {
			case TAB_LOCAL:
				localPostsList.startRefresh();
				break;
			case TAB_HOT:
				hotPostsList.startRefresh();
				break;
			case TAB_FOLLOW:
				followPostsList.startRefresh();
			default:
				break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		Logger.debug(TAG, "onPageScrollStateChanged --- arg0 = " + arg0);
		Logger.debug(TAG, "onPageScrollStateChanged --- getCurrentItem = " + viewPager.getCurrentItem());
		// SETTLING hides the count banner before the new page lands. IDLE then applies the same
		// per-tab dot, count and empty-follow logic as refreshData.
		if (arg0 == ViewPager.SCROLL_STATE_SETTLING) {
			// 切换页面之前隐藏最新更新数提示
			hideNewPostsCount();
		} else if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
			if (viewPager.getCurrentItem() == TAB_HOT && hotPointView.getVisibility() != View.GONE) {
				hotPointView.setVisibility(View.GONE);
				showNewPostsCount(hotNewCount);
				hotNewCount = -1;
			}
			if (viewPager.getCurrentItem() == TAB_FOLLOW) {
				if (followPointView.getVisibility() != View.GONE) {
					followPointView.setVisibility(View.GONE);
					showNewPostsCount(followNewCount);
					followNewCount = -1;
				}

				if (homePostsManager.getFollowOperationsList(false, null).isEmpty()) {
					followPostsList.startRefresh();
				}
			}
			
			if (viewPager.getCurrentItem() == TAB_LOCAL) {
				if(localPointView.getVisibility() != View.GONE){
					localPointView.setVisibility(View.GONE);
					showNewPostsCount(localNewCount);
					localNewCount = -1;
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		Logger.debug(TAG, "onPageSelected --- arg0 = " + arg0);
		// Same stat rule as handleIntent: position 0 reports "20007", any other position reports
		// "20006".
		String pageSource = arg0 == 0 ? "20007" : "20006";
		MobclickAgent.onEvent(context, pageSource);
		Logger.info("pao_stat", TAG + " report " + pageSource);
	}

	@Override
	public void handleUIEvent(Message message) {
		Logger.debug(TAG, "handleUIEvent --- msg.what = " + message.what + " --- msg.arg1 = " + message.arg1 + " --- msg.arg2 = " + message.arg2);
		switch (message.what) {
			// Local result. The first reply also ends both loading indicators, and later replies
			// repeat the hide harmlessly.
			case 1006:{
				loadingView.setVisibility(View.GONE);
				hideLoadingAll();
				
				Bundle data = message.getData();
				
				List<PostInfo> localOperationsList = homePostsManager.getLocalOperationsList(false);
				// A null or empty manager list leaves the adapter untouched, unless
				// fallbackToCache is set.
				if (localOperationsList != null && localOperationsList.size() > 0) {
					addPostsToList(localOperationsList, TAB_LOCAL);
				} else if (fallbackToCache) {
					localOperationsList = new ArrayList<PostInfo>();
					localOperationsList.addAll(homePostsManager.getRecommendPosts());
					addPostsToList(localOperationsList, TAB_LOCAL);
				}
				
				Logger.debug(TAG, "handleUIEvent --- (Integer)msg.obj = " + (Integer) message.obj);
				
				// Refresh reply: records the time and reads the new-post count. For example, 15
				// new posts scroll to the top, re-enable paging and clear localNoMore; 8 only
				// scroll to the top. On another tab, the count is parked behind the local dot.
				if (data.getBoolean("handler_key_refresh", false)) {
					localRefreshTime = TimeUtil.now();
					int num = data.getInt("handler_key_count", 0);
					if (num > 0) {
						localPostsList.setSelection(0);
						if (viewPager.getCurrentItem() != TAB_LOCAL) {
							localPointView.setVisibility(View.VISIBLE);
							localNewCount = num;
						}
					}
					
					if (num > 10) {
						localPostsAdapter.setShowEndTip(false);
						localNoMore = false;
						localPostsList.setPullLoadEnable(true);
						localPostsList.setFooterHidden(false);
					}
					if (data.getBoolean("handler_key_success", false)) {
						if (viewPager.getCurrentItem() == TAB_LOCAL) {
							showNewPostsCount(num);
						}
						localPostsList.stopRefresh();
						// An empty list after a successful refresh retries up to three times at 1
						// s intervals. After that, a reminder footer is shown; it is removed
						// before being added, so repeats never stack a second copy.
						if (localOperationsList != null && localOperationsList.size() == 0) {
							if (retryCount > 0) {
								retryCount--;
								PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(retryLoadTask);
								PaoMoApplication.getInstance().getMessageHandler().postDelayed(retryLoadTask, 1000);
							} else {
								if (footerRemindView == null) {
									footerRemindView = new RemindMessageView(context);
									footerRemindView.setRemindType(110);
									footerRemindView.setGravity(Gravity.CENTER);
								}
								localPostsList.removeFooterView(footerRemindView);
								localPostsList.addFooterView(footerRemindView);
							}
						} else {
							if (footerRemindView != null) {
								localPostsList.removeFooterView(footerRemindView);
							}
						}
					} else {
						localPostsList.stopRefresh();
					}
				} else {
					// Load-more reply: a last-page flag turns off paging, hides the footer and
					// shows the end tip.
					localPostsList.stopLoadMore();
					if (data.getBoolean("handler_key_last", false)) {
						localNoMore = true;
						localPostsList.setPullLoadEnable(false);
						localPostsList.setFooterHidden(true);
						localPostsAdapter.setShowEndTip(true);
						localPostsAdapter.notifyDataSetChanged();
					}
				}
				
				// Paging is re-enabled whenever the list has posts and no last page has been seen,
				// whatever branch ran above.
				if (localOperationsList != null && !localOperationsList.isEmpty() && !localNoMore) {
					localPostsList.setPullLoadEnable(true);
				}
				break;
			}
			// Follow result; it uses the same refresh and load-more flag logic as the local case,
			// without retries or footers.
			case 1007: {
				Bundle followData = message.getData();
				if (followData.getBoolean("handler_key_refresh", false)) {
					followRefreshTime = TimeUtil.now();
					int num = followData.getInt("handler_key_count", 0);
					if (num > 0 && viewPager.getCurrentItem() != TAB_FOLLOW) {
						followPointView.setVisibility(View.VISIBLE);
						followNewCount = num;
					}
					if (num > 10) {
						followNoMore = false;
						followPostsList.setPullLoadEnable(true);
					}
					if (followData.getBoolean("handler_key_success", false)) {
						if (viewPager.getCurrentItem() == TAB_FOLLOW) {
							showNewPostsCount(num);
						}
						followPostsList.stopRefresh();
					} else {
						followPostsList.stopRefresh();
					}
				} else {
					followPostsList.stopLoadMore();
					if (followData.getBoolean("handler_key_last", false)) {
						followPostsList.setPullLoadEnable(false);
						followNoMore = true;
					}
				}
				
				// The list is reread after the flags are applied, so paging can be switched back
				// on only if no last page has been seen.
				List<PostInfo> followList = homePostsManager.getFollowOperationsList(true, null);
				if (followList != null) {
					addPostsToList(followList, TAB_FOLLOW);
					if (!followList.isEmpty() && !followNoMore) {
						followPostsList.setPullLoadEnable(true);
					}
				}
				break;
			}
			case 1008:
				
				// Hot result; unlike the other tabs, its list arrives in message.obj and is cast
				// without a type check.
				Bundle hotData = message.getData();
				if (hotData.getBoolean("handler_key_refresh", false)) {
					hotRefreshTime = TimeUtil.now();
					int num = hotData.getInt("handler_key_count", 0);
					if (num > 0) {
						
						if (viewPager.getCurrentItem() != TAB_HOT) {
							hotPointView.setVisibility(View.VISIBLE);
							hotNewCount = num;
						}
					}
					if (num > 10) {
						hotNoMore = false;
						hotPostsList.setPullLoadEnable(true);
					}
					if (hotData.getBoolean("handler_key_success", false)) {
						if (viewPager.getCurrentItem() == TAB_HOT) {
							showNewPostsCount(num);
						}
						hotPostsList.stopRefresh();
					} else {
						
						hotPostsList.stopRefresh();
					}
				} else {
					hotPostsList.stopLoadMore();
					if (hotData.getBoolean("handler_key_last", false)) {
						hotPostsList.setPullLoadEnable(false);
						hotNoMore = true;
					}
				}
				
				List<PostInfo> hotCache = (List<PostInfo>) message.obj;
				if (hotCache != null) {
					addPostsToList(hotCache, TAB_HOT);
					if (!hotCache.isEmpty() && !hotNoMore) {
						hotPostsList.setPullLoadEnable(true);
					}
				}
				break;
			
			case 1036: {
				// Reloads the local and hot tabs from the manager, both read with the true
				// argument.
				addPostsToList(homePostsManager.getLocalOperationsList(true), TAB_LOCAL);
				addPostsToList(homePostsManager.getRecommendOperationsList(true), TAB_HOT);
				break;
			}
			case 1053: {
				// Carries a title in obj and a default tab in arg1. A positive tab is saved for
				// this uid and applied with the same 1/2/3 → 0/1/2 mapping as handleIntent.
				if (message.obj != null && message.obj instanceof String) {
					String localPageTitle = (String) message.obj;
					int defaultTab = message.arg1;
					Logger.debug(TAG, "handleUIEvent --- localPageTitle = " + localPageTitle + ", defaultTab = " + defaultTab);
					if (defaultTab > 0) {
						AppPreferences.setDefaultTab(currentUserId, defaultTab);
						if (defaultTab == 1) {
							viewPager.setCurrentItem(0);
						} else if (defaultTab == 2) {
							viewPager.setCurrentItem(1);
						} else if (defaultTab == 3) {
							viewPager.setCurrentItem(2);
						}
					}
					// Only a non-empty title that differs from the current one is stored and
					// shown. Before initialization, it also discards the cached local posts, or
					// marks a refresh pending if none are loaded, and hides the end tip.
					if (!TextUtils.isEmpty(localPageTitle) && (TextUtils.isEmpty(pageTitle) || !localPageTitle.equals(pageTitle))) {
						pageTitle = localPageTitle;
						AppPreferences.setLocalPageTitle(currentUserId, pageTitle);
						tabIndicator.setPageTitle(pageTitle);
						tabIndicator.refreshTabs();
						if (!initialized) {
							if (homePostsManager.isPostsLoaded()) {
								homePostsManager.clearLocalPostsData();
							} else {
								homePostsManager.markLocalRefreshPending();
							}
							localPostsAdapter.setShowEndTip(false);
						}
					}
				}
				// If 1091 has already arrived, this is the second gate event and starts the local
				// load: a refresh from time 0 when posts are loaded, otherwise a first page fetch.
				if (!initialized && postsReady) {
					if (homePostsManager.isPostsLoaded()) {
						homePostsManager.refreshLocalPostsList(0L, false);
					} else {
						homePostsManager.getMoreLocalPostsList(true);
					}
				}
				initialized = true;
				break;
			}
			// 关注用户
			case 1075: {
				
				// obj is "type|position". arg1 == 1 is success; otherwise it carries an error
				// code, and ErrMsgUser.EM_USER_FOLLOWMAX selects the limit dialog. For example,
				// "1|4" with arg1 1 removes the followed user at position 4 and reloads the follow
				// tab.
				if (message.obj != null && message.obj instanceof String) {
					boolean follow = (message.arg1 == 1);
					String[] userPosiu = ((String)message.obj).split("\\|");
					if (userPosiu != null && userPosiu.length == 2) {
						// Unparsable parts become -1, which matches neither type, so nothing
						// happens.
						int type = StringUtils2.parseInt(userPosiu[0], -1);
						int focusUserPoiu = StringUtils2.parseInt(userPosiu[1], -1);
						if(type == 1){
							if(follow){
								boolean isRefreshFocusPosts = OperationsPostsManager.getInstance().deleteOperationsFollowUserByPosition(focusUserPoiu);
								if (isRefreshFocusPosts) {
									List<PostInfo> list2 = homePostsManager.getFollowOperationsList(true, null);
									if (list2 != null) {
										addPostsToList(list2, TAB_FOLLOW);
									}
									
									ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_sucess));
								}

							}else{
								// Failure feedback is shown only while the fragment is resumed, so
								// a dialog is never opened over a paused screen.
								if (isResumed()) {
									if (message.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue()) {//关注数量达到上限
										DialogUtils.showMessageDialogInActivity(getActivity(),
												DialogUtils.createMessageParams(context.getString(R.string.system_add_user_to_focuslist_fail_max)));
									} else {
										ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_fail));
									}
								}
							}
							followPending = true;
						}else if(type ==2){
							// Type 2 drops the cached follow posts and refills the tab from the
							// manager.
							homePostsManager.clearFollowPostsData();
							addPostsToList(homePostsManager.getFollowOperationsList(false, null), TAB_FOLLOW);
						}
					}
				}

				break;
			}
			case 1076: {
				// The key must equal "<uid>-<UGT_RECOMM value>-0", matching the
				// getUserList(currentUserId, UGT_RECOMM, 0) request in initData. Replies for other
				// users or types are ignored.
				Pair pair = (Pair) message.obj;
				if (pair != null && pair.first != null && ((String) pair.first)
						.equals(currentUserId + "-" + UserGetType.UGT_RECOMM.getValue() + "-0")) {
					if (pair.second != null && ((List) pair.second).size() != 0) {
						Logger.debug(TAG, "handleUIEvent --- obj.second.size() = " + ((List) pair.second).size());
						// The recommended users are passed into the follow-list builder; an empty
						// or missing list is only logged.
						List<PostInfo> recommendList = homePostsManager.getFollowOperationsList(true, (List) pair.second);
						if (recommendList != null) {
							addPostsToList(recommendList, TAB_FOLLOW);
						}
					} else {
						Logger.debug(TAG, "handleUIEvent --- obj.second is null or empty.");
					}
				} else {
					Logger.debug(TAG, "handleUIEvent --- is not recommend type.");
				}
				break;
			}
			case 1080: {
				// Clears local, follow, operations and factory caches and resets the uid to 0. The
				// adapters keep showing their current items until the next list event.
				localNoMore = false;
				homePostsManager.clearLocalPostsData();
				homePostsManager.clearFollowPostsData();
				OperationsPostsManager.getInstance().clearAllData();
				localPostsAdapter.setShowEndTip(false);
				currentUserId = 0;
				
				FactoryManager.getInstance().clearAllData();
				break;
			}

			case 1082: {
				// Clears the local posts, requests them again from the last local refresh time,
				// and reloads the local title.
				localNoMore = false;
				homePostsManager.clearLocalPostsData();
				homePostsManager.refreshLocalPostsList(localRefreshTime, false);
				localPostsAdapter.setShowEndTip(false);
				homePostsManager.loadLocalTitleName();
				
				FactoryManager.getInstance().clearAllData();
				break;
			}
			case 1089: {
				Bundle bottleData = message.getData();
				// A bundle with data stores the banner fields and shows the banner. An empty
				// bundle, such as that of the bare 1089 message updateDriftBottle schedules, takes
				// the dismiss path.
				if (bottleData != null && !bottleData.isEmpty()) {
					driftBottleIdType = bottleData.getInt("handler_key_id_type", 0);
					driftBottleImgType = bottleData.getString("handler_key_img_type");
					driftBottleGenderType = bottleData.getInt("handler_key_gender_type", 0);
					driftBottleNick = bottleData.getString("handler_key_nick_type");
					driftBottleMsg = bottleData.getString("handler_key_msg_type");
					driftBottleJumpType = bottleData.getInt("handler_key_jump_type", 0);
					driftBottleJumpMsg = bottleData.getString("handler_key_jump_msg");
					updateDriftBottle(false);
				} else {
					updateDriftBottle(true);
				}
				break;
			}
			case 1091: {
				// Argument arg2 == 1 together with a changed load type means the paging setting
				// changed: the local cache is dropped, or a refresh marked pending, and the new
				// type is remembered.
				postsReady = true;
				if (message.arg2 == 1 && lastLoadType != localPostsSettings.getLoadType()) {
					if (homePostsManager.isPostsLoaded()) {
						homePostsManager.clearLocalPostsData();
					} else {
						homePostsManager.markLocalRefreshPending();
					}
					lastLoadType = localPostsSettings.getLoadType();
					localPostsAdapter.setShowEndTip(false);
				}
				Logger.debug(TAG, "handleUIEvent --- mHomePostsDataManager.isPostsLoaded() = " + homePostsManager.isPostsLoaded());
				// If 1053 has already arrived, this is the second gate event and starts the local
				// load, using the same rule as in the 1053 case.
				if (initialized) {
					if (homePostsManager.isPostsLoaded()) {
						homePostsManager.refreshLocalPostsList(0L, false);
					} else {
						homePostsManager.getMoreLocalPostsList(true);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Writes into the adapter currently attached to the list view rather than the adapter fields.
	 * setItems replaces the whole content; an unknown position or a list without an adapter
	 * changes nothing.
	 */
	private void addPostsToList(List<PostInfo> list, int position) {
		PostsListAdapter currentAdapter = null;
		// 判别当前分页
		switch (position) {
			case TAB_HOT:
				currentAdapter = (PostsListAdapter) hotPostsList.getCurrentAdapter();
				break;
			case TAB_FOLLOW:
				currentAdapter = (PostsListAdapter) followPostsList.getCurrentAdapter();
				break;
			case TAB_LOCAL:
				currentAdapter = (PostsListAdapter) localPostsList.getCurrentAdapter();
				break;
			default:
				break;
		}
		if (currentAdapter != null) {
			currentAdapter.setItems(list);
			currentAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 显示或隐藏漂流瓶信息，显示时定时发送隐藏消息
	 */
	final void updateDriftBottle(boolean dismiss) {
		Logger.debug(TAG, "updateDriftBottle --- isNeedDiscard = " + dismiss);

		// The layout is looked up in initViews, so this guards calls that arrive before it.
		if (driftBottleLayout == null) {
			Logger.debug(TAG, "updateDriftBottle --- mRlDriftBottleInfoLayout is null, return.");
			return;
		}

		// Dismissing a visible banner cancels queued 1089 messages, hides it and tells the manager
		// to discard the bottle. Dismissing a hidden banner does nothing.
		if (dismiss && (driftBottleLayout.getVisibility() == View.VISIBLE)) {
			PaoMoApplication.getInstance().getMessageHandler().removeMessages(1089);
			driftBottleLayout.setVisibility(View.GONE);
			driftBottleManager.discardDriftBottle();
			return;
		}
		if (dismiss) {
			return;
		}

		// The banner becomes visible before the message check, so an empty message leaves it shown
		// with old or blank text and no hide scheduled.
		driftBottleLayout.setVisibility(View.VISIBLE);

		Logger.debug(TAG, "updateDriftBottle --- show bottle.");
		if (driftBottleMsg == null || TextUtils.isEmpty(driftBottleMsg)) {
			Logger.debug(TAG, "updateDriftBottle --- mDriftBottleTitle is null or empty, return.");
			return;
		}
		if (!TextUtils.isEmpty(driftBottleNick)) {
			driftBottleNickView.setText(driftBottleNick);
			driftBottleNickView.setVisibility(View.VISIBLE);
		} else {
			driftBottleNickView.setText("");
			driftBottleNickView.setVisibility(View.GONE);
		}
		// The avatar is shown only for jump type 1 with a non-empty image value; otherwise it is
		// INVISIBLE, which keeps its space in the layout.
		if(driftBottleJumpType == 1 && !TextUtils.isEmpty(driftBottleImgType)){
			driftBottleHeadView.setHeadImage(driftBottleImgType, driftBottleGenderType);
			driftBottleHeadView.setVisibility(View.VISIBLE);
		}else{
			driftBottleHeadView.setVisibility(View.INVISIBLE);
		}
		driftBottleNoticeView.setText(driftBottleMsg);

		// The new message is obtained before earlier 1089 messages are removed; obtaining does not
		// queue it, so only this one-hour message stays pending.
		Message adRefreshMessage = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1089);
		PaoMoApplication.getInstance().getMessageHandler().removeMessages(1089);
		PaoMoApplication.getInstance().getMessageHandler().sendMessageDelayed(adRefreshMessage, DRIFT_BOTTLE_DISPLAY_MILLIS);
	}
	
	/**
	 * Each call posts a fresh runnable three seconds out, so repeated calls are not merged.
	 */
	private void postDriftBottleLogDelayed() {
		PaoMoApplication.getInstance().getMessageHandler().postDelayed(new DriftBottleLogRunnable(this), 3000);
	}

	private void showNewPostsCount(int count) {
		Logger.debug(TAG, "showNewPostsCount --- count = " + count);
		// Negative values are the "nothing pending" sentinel used by the per-tab counts.
		if (count < 0) {
			Logger.debug(TAG, "showNewPostsCount --- count err,return.");
			return;
		}
		
		String newPostsCount = null;
		// For example, 1500 shows the fixed too-many text, 12 is formatted into the count text,
		// and 0 shows the no-new-posts text.
		if (count > 999) {
			newPostsCount = getResources().getString(R.string.new_posts_count_too_much_info);
		} else if (count > 0) {
			newPostsCount = String.format(getResources().getString(R.string.new_posts_count_info), count);
		} else {
			newPostsCount = getResources().getString(R.string.no_more_new_posts_info);
		}
		
		newPostsCountView.setText(newPostsCount);
		// Each call pushes the auto-hide back to two seconds from now.
		PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(hideCountTask);
		PaoMoApplication.getInstance().getMessageHandler().postDelayed(hideCountTask, 2000);

		// The slide-in plays only when the banner was hidden, so back-to-back counts only update
		// the text.
		if (newPostsCountView.getVisibility() != View.VISIBLE) {
			newPostsCountView.setVisibility(View.VISIBLE);
			newPostsCountView.startAnimation(showNewPostsAnimation);
		}
	}
	
	final void hideNewPostsCount() {
		Logger.debug(TAG, "--- hideNewPostsCount ---");
		// Starts the slide-up and then marks the view GONE; the animation still plays, and later
		// visibility checks see GONE at once.
		if (newPostsCountView.getVisibility() != View.GONE) {
			newPostsCountView.startAnimation(hideNewPostsAnimation);
			newPostsCountView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds the same two animations, with the same values, as the end of initData.
	 */
	private void initNewPostsAnimations() {
		showNewPostsAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, -1, 
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		hideNewPostsAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, -1);
		showNewPostsAnimation.setDuration(600);
		hideNewPostsAnimation.setDuration(500);
	}

	@Override
	public final void onRefresh() {
		// Callback from the local adapter; it restarts the local list's pull refresh.
		localPostsList.startRefresh();
	}

	final void showLoadingAll() {
		// Visibility guards keep start and stop from running twice in a row.
		if (loadingDriverMachine.getVisibility() != View.VISIBLE) {
			loadingDriverMachine.setVisibility(View.VISIBLE);
			loadingDriverMachine.start();
		}
	}

	private void hideLoadingAll() {
		if (loadingDriverMachine.getVisibility() != View.GONE) {
			loadingDriverMachine.setVisibility(View.GONE);
			loadingDriverMachine.stop();
		}
	}
	
	/**
	 * 跳转漂流瓶详情页
	 */
	public final void startDriftBottlePosts() {
		// Builds a popup from the stored banner fields and opens it with stat source "20006" and
		// the bottle post source.
		Logger.debug(TAG, "startDriftBottlePosts --- mDriftBottlePostsId = " + driftBottleIdType);
		PopupInfo adPosts = new PopupInfo();
		adPosts.setId(driftBottleIdType);
		adPosts.setJumpType(driftBottleJumpType);
		adPosts.setJumpMsg(driftBottleJumpMsg);
		
		Logger.debug(TAG, "startDriftBottlePosts: adPosts = " + adPosts);
		LinkRouter2.openPushMessage(context, adPosts, "20006", GetPostSource.GPS_BOTTLE.getValue());
	}
	
	final class PostsPagerAdapter extends PagerAdapter implements CountSource {

		/** The page host, for the listeners built with this adapter. */
		final HomePostsListActivity outer = HomePostsListActivity.this;

		@Override
		public int getTotalCount() {
			return R.drawable.pageview_box_title_bg;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Wraps the position with modulo, so a position past the label count reuses a label
		 * instead of overrunning the array.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return Labels.ChatLabels.nearbyTabs[position % Labels.ChatLabels.nearbyTabs.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// The number of pages equals the label count, while only positions 0–2 get a list
			// field in instantiateItem.
			return Labels.ChatLabels.nearbyTabs.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the view itself, because instantiateItem returns the list view
			// it adds.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Logger.debug(TAG, "instantiateItem --- position:" + position);
			// Each call inflates a new list and overwrites the tab's field, so the fields always
			// point at the latest instance; destroyItem removes the view but leaves the field set.
			XListView listView = (XListView) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_xlistview_viewpager,
					container, false);
			
			listView.setPullRefreshEnable(true);
			listView.setDivider(null);
			switch (position) {
				case TAB_HOT:
					hotPostsList = listView;
					hotPostsList.setXListViewListener(createRefreshListener(0));
					
					hotPostsList.setAdapter(hotPostsAdapter);
					// Only the hot list gets item-click and scroll listeners. The follow list gets
					// neither.
					hotPostsList.setOnItemClickListener(new PostsItemClickListener(this));
					hotPostsList.setOnScrollListener(new PostsScrollListener(this));
					
					break;
				case TAB_FOLLOW:
					followPostsList = listView;
					followPostsList.setXListViewListener(createRefreshListener(1));
					followPostsList.setAdapter(followPostsAdapter);
					break;
				case TAB_LOCAL:
					localPostsList = listView;
					localPostsList.setXListViewListener(createRefreshListener(2));
					localPostsList.setAdapter(localPostsAdapter);
					// The drift-bottle close and banner clicks are wired only when the local page
					// is built, so before then taps on them are not handled here.
					localPostsList.setOnItemClickListener(new DriftBottleItemClickListener(this));
					driftBottleCloseButton.setOnClickListener(new DriftBottleCloseClickListener(this));
					driftBottleLayout.setOnClickListener(new DriftBottleInfoClickListener(this));
					break;
				default:
					break;
			}
			container.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return listView;
		}
	}
}

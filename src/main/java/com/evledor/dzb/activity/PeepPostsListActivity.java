/*
 * Shows one factory's posts in a pull-to-refresh list, under a header with the factory name,
 * distance and hot/new sort toggles. The factory comes from the launching intent, as either a
 * serialized FactoryInfo or an id string. onCreate and onNewIntent ask FactoryManager and
 * PostsManager for details and posts. The results come back through handleUIEvent for four event
 * codes, which are registered in onCreate and removed in onDestroy. The fields listType, pageIndex
 * and noMoreData are shared: loadData uses them to build requests, and handleUIEvent uses them to
 * update the adapter and the list's refresh and load-more state.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.net.request.NetRequest;
import com.evledor.dzb.posts.DialogManager;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.protobuf.UserSetAreaLimitResp;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeepPostsListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {

	static final String TAG = PeepPostsListActivity.class.getSimpleName();

	/**
	 * Sort modes kept in listType. SORT_NEW loads by time through refreshFactoryPostsList and
	 * loadMoreFactoryPosts; SORT_HOT loads by page index through refreshTopicHotPostsList.
	 */
	public static final int SORT_HOT = 101;
	public static final int SORT_NEW = 102;

	private static final int MASK_COLOR = 637534208;
	private static final int[] ITEM_COLORS = {-1594007226, -1593988794, -1594832575, -1601187927, -1603747128, -1601075511};

	private int factoryId; // 当前工厂id
	private FactoryInfo factoryData; // 当前显示的分场

	private View headerView;
	private XListView listView;
	private TextView hintView;
	private TextView titleView;

	private TextView sortHotView;
	private TextView sortNewView;
	private Button joinButton;
	private ImageButton viewUsersButton;

	private LoadingViewDriverMachine loadingView;
	private RemindMessageView noFoundView;

	PostsListAdapter adapter;
	private PostsManager postsManager;
	private FactoryManager factoryManager;

	private String title;
	private String hint;

	private DecimalFormat distanceFormat;
	private String distancePrefix;
	private String distanceUnitKm;
	private String mUnit;

	private int listType = SORT_NEW; // sort by new timestamp
	/**
	 * Zero until the first refresh result arrives; it is passed to refreshFactoryPostsList and
	 * formatted for the pull header by getRefreshTime.
	 */
	private long lastRefreshTime = 0;
	
	/**
	 * Set when a result is marked as the last page or the factory reports no posts; while true,
	 * later non-empty results cannot turn load-more back on. Only onNewIntent clears it.
	 */
	private boolean noMoreData = false;
	/**
	 * Zero-based page for hot-sorted requests; reset to 0 on refresh and incremented before each
	 * hot load-more.
	 */
	private int pageIndex = 0;

	/**
	 * True only when the signed-in user belongs to this factory; it picks the banner title, shows
	 * the users button and makes event 1082 reload the user's factory.
	 */
	private boolean isMyFactory = false;
	Context context;
	
	Pair<Boolean, UserSetAreaLimitResp> areaLimitPair = Pair.create(false, null);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peep_posts_list);
		context = PeepPostsListActivity.this;

		Intent intent = getIntent();
		// An intent carries either a full FactoryInfo or only an id string; the string is parsed
		// with 0 as the default.
		factoryData = (FactoryInfo) intent.getSerializableExtra("intent_extra_factory_data");
		if (factoryData != null) {
			factoryId = factoryData.getFactoryId();
			Logger.debug(TAG, "onCreate ----- mCurrentFactoryId = " + factoryId);
		} else {
			factoryId = StringUtils2.parseInt(intent.getStringExtra("intent_extra_factory_id"), 0);
			Logger.debug(TAG, "onCreate ----- mCurrentFactoryData is null!");
		}

		// The factoryId > 0 test stops an id of 0 from matching a user whose factory id is also 0.
		if (AppConfig.getCurrentUser() != null && factoryId > 0 && AppConfig.getCurrentUser().getFactoryId() == factoryId) {
			isMyFactory = true;
		} else {
			isMyFactory = false;
		}

		adapter = new PostsListAdapter(this, 102);
		adapter.setHideActions(true);
		adapter.setHideGroup();
		adapter.setPostsSource(GetPostSource.GPS_FACTORY.getValue());
		postsManager = PostsManager.getInstance();
		factoryManager = FactoryManager.getInstance();
		// handleUIEvent picks up the factory details under event 1034 and the time-sorted post
		// list under event 1023.
		factoryManager.loadFactoryDetail(factoryId);
		postsManager.refreshFactoryPostsList(factoryId, lastRefreshTime);
		postsManager.clearTopicHotAllPostsListData();

		distancePrefix = getResources().getString(R.string.from_your_factory_distance);
		// The #.# pattern keeps at most one decimal and drops a trailing zero, e.g. 3.0 prints as
		// 3 and 2.46 as 2.5.
		distanceFormat = new DecimalFormat("#.#");
		distanceUnitKm = getResources().getString(R.string.distance_unit_km);
		mUnit = getResources().getString(R.string.distance_unit_m);

		titleView = (TextView) findViewById(R.id.tv_peep_title);
		hintView = (TextView) findViewById(R.id.tv_peep_hint);
		// If this is not the user's factory and no FactoryInfo came with the intent, the title and
		// hint keep their layout defaults until event 1034 supplies details.
		if (isMyFactory) {
			hintView.setVisibility(View.GONE);
			titleView.setText(context.getString(R.string.banner_my_factory_title));
		} else if (factoryData != null) {
			hintView.setVisibility(View.VISIBLE);
			titleView.setText(factoryData.getFactoryName());
		}
		
		viewUsersButton = (ImageButton) findViewById(R.id.btn_view_factory_users);
		// the button shows and hides with its word (its parent holds both)
		if (isMyFactory) {
			((View) viewUsersButton.getParent()).setVisibility(View.VISIBLE);
			viewUsersButton.setOnClickListener(new FactoryUserListClickListener(this));
		} else {
			((View) viewUsersButton.getParent()).setVisibility(View.INVISIBLE);
			viewUsersButton.setOnClickListener(null);
		}

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// The animation is started only if it is not already visible, so start() is not called
		// twice; event 1023 hides and stops it.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
		noFoundView = (RemindMessageView) findViewById(R.id.no_found_info);

		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		// Load-more stays off until a non-empty page arrives while noMoreData is false.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new PeepPostsItemClickListener(this));

		// Inflated without a parent and before initHeaderView, which looks up its child views.
		headerView = LayoutInflater.from(this).inflate(R.layout.factory_detail_header_view, null);
		initHeaderView(factoryData);

		// On older Android versions addHeaderView throws if it is called after setAdapter, so the
		// header must be added first.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		// Each of these four codes is unregistered again in onDestroy.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1023, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1034, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1082, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1025, this);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DATA_ID", String.valueOf(factoryId));
		// Analytics event that carries the factory id as DATA_ID.
		MobclickAgent.onEvent(context, "20030", map);
		Logger.info("pao_stat", TAG + " report " + "20030");
		
		// Only the user's own factory checks the current location through DialogManager.
		if (isMyFactory)
			DialogManager.getInstance().checkCurrentLocation(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the first one.
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");
		factoryData = (FactoryInfo) intent.getSerializableExtra("intent_extra_factory_data");
		if (factoryData != null) {
			factoryId = factoryData.getFactoryId();
			Logger.debug(TAG, "onNewIntent ----- mCurrentFactoryId = " + factoryId);
		} else {
			factoryId = StringUtils2.parseInt(intent.getStringExtra("intent_extra_factory_id"), 0);
			Logger.debug(TAG, "onNewIntent ----- mCurrentFactoryData is null!");
		}

		if (AppConfig.getCurrentUser() != null && factoryId > 0 && AppConfig.getCurrentUser().getFactoryId() == factoryId) {
			isMyFactory = true;
		} else {
			isMyFactory = false;
		}

		// The new factory may have more pages, so the earlier load-more block is lifted; pageIndex
		// and listType carry over unchanged.
		noMoreData = false;
		factoryManager.loadFactoryDetail(factoryId);
		postsManager.refreshFactoryPostsList(factoryId, lastRefreshTime);
		// The header refreshes here only if the intent carried FactoryInfo; otherwise
		// initHeaderView returns early and event 1034 fills it later.
		initHeaderView(factoryData);
	}
	
	/**
	 * Repeats the data setup from onCreate: a new adapter, the manager singletons, the initial
	 * detail and post requests, and the distance strings.
	 */
	private void initData(){
		adapter = new PostsListAdapter(this, 102);
		adapter.setHideActions(true);
		adapter.setHideGroup();
		adapter.setPostsSource(GetPostSource.GPS_FACTORY.getValue());
		postsManager = PostsManager.getInstance();
		factoryManager = FactoryManager.getInstance();
		factoryManager.loadFactoryDetail(factoryId);
		postsManager.refreshFactoryPostsList(factoryId, lastRefreshTime);
		postsManager.clearTopicHotAllPostsListData();

		distancePrefix = getResources().getString(R.string.from_your_factory_distance);
		distanceFormat = new DecimalFormat("#.#");
		distanceUnitKm = getResources().getString(R.string.distance_unit_km);
		mUnit = getResources().getString(R.string.distance_unit_m);
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.tv_peep_title);
		hintView = (TextView) findViewById(R.id.tv_peep_hint);
		if (isMyFactory) {
			hintView.setVisibility(View.GONE);
			titleView.setText(context.getString(R.string.banner_my_factory_title));
		} else if (factoryData != null) {
			hintView.setVisibility(View.VISIBLE);
			titleView.setText(factoryData.getFactoryName());
		}
		
		viewUsersButton = (ImageButton) findViewById(R.id.btn_view_factory_users);
		// the button shows and hides with its word (its parent holds both)
		if (isMyFactory) {
			((View) viewUsersButton.getParent()).setVisibility(View.VISIBLE);
			viewUsersButton.setOnClickListener(new FactoryUserListClickListener(this));
		} else {
			((View) viewUsersButton.getParent()).setVisibility(View.INVISIBLE);
			viewUsersButton.setOnClickListener(null);
		}

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
		noFoundView = (RemindMessageView) findViewById(R.id.no_found_info);

		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new PeepPostsItemClickListener(this));

		headerView = LayoutInflater.from(this).inflate(R.layout.factory_detail_header_view, null);
		initHeaderView(factoryData);

		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
	}

	/**
	 * With null data it returns before the sort buttons are looked up, so sortHotView and
	 * sortNewView stay null and get their listeners only after the first non-null FactoryInfo.
	 */
	private void initHeaderView(FactoryInfo topicPosts) {
		if (topicPosts == null) {
			Logger.error(TAG, "initHeaderView --- topicPosts is null!");
			return;
		}

		((TextView) headerView.findViewById(R.id.tv_factory_name)).setText(topicPosts.factoryName);
		headerView.findViewById(R.id.layout_factory_user_info).setVisibility(View.GONE);

		// Distance is hidden for the user's own factory; INVISIBLE keeps its space in the layout.
		if (AppConfig.getCurrentUser() != null && AppConfig.getCurrentUser().getFactoryId() == topicPosts.getFactoryId()) {
			((TextView) headerView.findViewById(R.id.tv_factory_distance)).setVisibility(View.INVISIBLE);
		} else {
			((TextView) headerView.findViewById(R.id.tv_factory_distance)).setVisibility(View.VISIBLE);
			// set distance
			double distance = topicPosts.getDistance();
			// From 1 km up, the distance prints in km with one decimal, e.g. 2.46 becomes prefix +
			// "2.5" + km unit. Below that it prints in meters, cut toward zero, e.g. 0.4567
			// becomes 456 meters.
			if (distance >= 1.0) {
				((TextView) headerView.findViewById(R.id.tv_factory_distance)).setText(distancePrefix + distanceFormat.format(distance) + distanceUnitKm);
			} else {
				((TextView) headerView.findViewById(R.id.tv_factory_distance)).setText(distancePrefix + ((int) (distance * 1000)) + mUnit);
			}
		}

		// topic posts number is left empty
		((TextView) headerView.findViewById(R.id.tv_topic_posts_number)).setText("");

		// The sort listeners are attached once; later calls from onNewIntent or event 1034 reuse
		// the same views.
		if (sortHotView == null) {
			sortHotView = (TextView) headerView.findViewById(R.id.btn_sort_hot);
			sortHotView.setOnClickListener(new PeepPostsSortByHotListener(this));
		}

		if (sortNewView == null) {
			sortNewView = (TextView) headerView.findViewById(R.id.btn_sort_new);
			sortNewView.setOnClickListener(new PeepPostsSortByTimeListener(this));
		}

		// Re-applies the current sort highlight each time the header is refilled.
		setSortType(listType);

		// The join button starts INVISIBLE; event 1034 shows it only when the factory has a
		// positive begin time.
		if (joinButton == null) {
			joinButton = (Button) headerView.findViewById(R.id.btn_join);
			joinButton.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Only stores listType and restyles the two toggles, without loading anything. It needs both
	 * sort views, which initHeaderView sets up only after it has received non-null data.
	 */
	void setSortType(int sortType) {
		// set sort type
		listType = sortType;
		if (listType == SORT_HOT) {
			sortHotView.setBackgroundResource(R.drawable.btn_sort_bg_selected);
			sortHotView.setTextColor(context.getResources().getColor(R.color.common_text_green_color));

			sortNewView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			sortNewView.setTextColor(context.getResources().getColor(R.color.txt_default));
		} else {
			sortHotView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			sortHotView.setTextColor(context.getResources().getColor(R.color.txt_default));

			sortNewView.setBackgroundResource(R.drawable.btn_sort_bg_selected);
			sortNewView.setTextColor(context.getResources().getColor(R.color.common_text_green_color));
		}

		// Padding is set again after setBackgroundResource, because a drawable background can
		// replace the view's padding with the drawable's own.
		int padding = ScreenUtil.dip2px(context, 10.0F);
		sortHotView.setPadding(padding, 0, padding, 0);
		sortNewView.setPadding(padding, 0, padding, 0);
	}

	
	/**
	 * Builds dialog params with no message body; the title fills the relocation_hint format string
	 * with the given distance.
	 */
	private DialogUtils.CustomDialogParams buildRelocationHint(int distance) {
		DialogUtils.CustomDialogParams params = new SearchPoiDialogListener(this);
		params.hasMessage = false;
		params.title = String.format(context.getString(R.string.relocation_hint), distance);
		return params;
	}
	
	/**
	 * Builds a message dialog that has a title and no body.
	 */
	private DialogUtils.MessageDialogParams createRelocationLimitedDialogParams() {
		DialogUtils.MessageDialogParams params = new EmptyDialogListener(this);
		params.hasMessage = false;
		params.title = context.getString(R.string.relocation_limited_hint);
		return params;
	}



	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Removes every code registered in onCreate, so the app helper stops delivering events to this
	 * activity once it is destroyed.
	 */
	@Override
	protected void onDestroy() {
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1023, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1034, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1082, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1025, this);
		super.onDestroy();
	}

	public void clickOnButtonBack(View v) {
		finish();
	}

	/**
	 * Sends two analytics events, then opens the publish screen with this factory's id.
	 */
	public void clickOnButtonPublishPosts(View v) {
		MobclickAgent.onEvent(PeepPostsListActivity.this, "10000");
		
		MobclickAgent.onEvent(context, "20030001");
		Logger.info("pao_stat", TAG + " report " + "20030001");

		Intent intent = new Intent(PeepPostsListActivity.this, PublishPostsActivity.class);
		intent.putExtra("intent_extra_factory_id", factoryId);
		startActivity(intent);
	}

	@Override
	public void handleUIEvent(Message msg) {

		// Drops every event while PostsManager's factory id differs from this screen's, e.g.
		// results for the previous factory after onNewIntent changes factoryId.
		if (postsManager.getFactoryId() != factoryId) {
			Logger.debug(TAG, "handleUIEvent --- id not same,return! mCurrentFactoryId = " + factoryId + " != getCurrentFactoryId = " + postsManager.getFactoryId());
			return;
		}

		Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what + " msg.arg1 = " + msg.arg1 + " --- msg.arg2 = " + msg.arg2);
		switch (msg.what) {
		// Time-sorted posts: msg.obj holds the whole list, and the data bundle says whether this
		// was a refresh, whether it succeeded and whether it is the last page.
		case 1023:
			if (loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
				loadingView.stop();
			}

			Bundle bundle = msg.getData();
			// A null list leaves the adapter unchanged, but the refresh and footer state below is
			// still settled.
			List factoryPostsList = (List) msg.obj;
			if (factoryPostsList != null) {
				Log.d(TAG, "handleUIEvent, " + "factoryPostsList.size() = " + factoryPostsList.size());

				if (adapter != null) {
					adapter.setItems(factoryPostsList);
					adapter.notifyDataSetChanged();
				}
			}

			// A refresh records the time and closes the pull header (finishRefresh on success,
			// stopRefresh on failure); a page load closes the footer and may block further loads.
			if (bundle.getBoolean("handler_key_refresh", false)) {
				lastRefreshTime = TimeUtil.currentTime();
				if (bundle.getBoolean("handler_key_success", false)) {
					listView.finishRefresh();
				} else {
					listView.stopRefresh();
				}
			} else {
				listView.stopLoadMore();
				if (bundle.getBoolean("handler_key_last", false)) {
					listView.setPullLoadEnable(false);
					noMoreData = true;
				}
			}
			
			// Turns load-more back on for any non-empty list unless the last page has been seen.
			if (factoryPostsList != null && !factoryPostsList.isEmpty()) {
				if(!noMoreData)
					listView.setPullLoadEnable(true);
			}
			
			// The not-found view appears only for a successful empty result; a failed one leaves
			// the list as it was.
			if (factoryPostsList != null && factoryPostsList.isEmpty()
					&& bundle.getBoolean("handler_key_success", false)) {
				listView.setFooterHidden(true);
				noFoundView.setVisibility(View.VISIBLE);
				noFoundView.setRemindType(110);
			}
			break;
		case 1034:
			// Factory details: updates the title, join button and header from the new FactoryInfo.
			factoryData = ((FactoryInfo) msg.obj);
			if (factoryData != null) {
				if (isMyFactory) {
					hintView.setVisibility(View.GONE);
					titleView.setText(context.getString(R.string.banner_my_factory_title));
				} else if (factoryData != null) {
					hintView.setVisibility(View.VISIBLE);
					titleView.setText(factoryData.getFactoryName());
				}

				if (factoryData.getBeginTime() > 0 && joinButton != null) {
					joinButton.setVisibility(View.VISIBLE);
				}

				initHeaderView(factoryData);
				
				// A factory reporting no posts turns load-more off through noMoreData until a new intent arrives.
				if (factoryData.getPostsNum() <= 0) {
					listView.setPullLoadEnable(false);
					noMoreData = true;
				}
			} else {
				// Without details, the not-found view replaces the list; arg2 == 1 picks remind
				// type 110, the same type used for an empty post list, and any other value picks
				// 104.
				if (msg.arg2 == 1) {
					listView.setVisibility(View.GONE);
					noFoundView.setVisibility(View.VISIBLE);
					noFoundView.setRemindType(110);
				} else {
					listView.setVisibility(View.GONE);
					noFoundView.setVisibility(View.VISIBLE);
					noFoundView.setRemindType(104);
				}
			}
			break;
		// Hot-sorted posts: used only if the bundle names this factory, message type 4 and the
		// factory topic type, the same values loadData sends.
		case 1025:
			Bundle data = msg.getData();
			List topicHotAllPosts = null;
			if (listType == SORT_HOT) {
				if (data.getInt("handler_key_id_type", 0) != factoryId ||
						data.getInt("handler_key_msg_type", 0) != 4 ||
						data.getInt("handler_key_topic_type", -1) != TopicType.TT_FACTORY.getValue()) {
					return;
				}

				// Posts are read from PostsManager rather than msg.obj, and copied into a new list
				// before being handed to the adapter.
				topicHotAllPosts = postsManager.getTopicHotAllPosts();
				if (topicHotAllPosts != null) {
					Logger.debug(TAG, "handleUIEvent, " + "topicPostsList.size() = " + topicHotAllPosts.size());

					List showList = new ArrayList();
					showList.addAll(topicHotAllPosts);

					if (adapter != null) {
						adapter.setItems(showList);
						adapter.notifyDataSetChanged();
					}
				}
			} else {
				// When the list is not in hot sort, the result is not shown and pageIndex drops by
				// one, e.g. from 2 to 1.
				pageIndex--;
			}

			// This bookkeeping runs in both sort branches unless the hot-sort check above
			// returned, so the pull indicators stop even when the posts are not shown.
			if (data.getBoolean("handler_key_refresh", false)) {
				lastRefreshTime = TimeUtil.currentTime();
				if (data.getBoolean("handler_key_success", false)) {
					listView.finishRefresh();
				} else {
					listView.stopRefresh();
				}
			} else {
				listView.stopLoadMore();
				if (data.getBoolean("handler_key_last", false)) {
					listView.setPullLoadEnable(false);
					noMoreData = true;
				}
			}
			
			if (topicHotAllPosts != null && !topicHotAllPosts.isEmpty()) {
				if(!noMoreData)
					listView.setPullLoadEnable(true);
			}

			break;
		case 1082:
			// Only for the user's own factory: checks the area limit again, takes factoryId from
			// the current user, and reloads the details, posts and history list.
			if (isMyFactory) {
				DistrictApi.checkUserSetAreaLimited(context, createCallback());
				if (AppConfig.getCurrentUser() != null) {
					// From here on, the check at the top of handleUIEvent filters events against
					// this new id.
					factoryId = AppConfig.getCurrentUser().getFactoryId();
					factoryManager.loadFactoryDetail(factoryId);
					postsManager.refreshFactoryPostsList(factoryId, lastRefreshTime);
				}
				factoryManager.loadHistoryFactoryList(true, true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {
		loadData(true);
	}

	@Override
	public final void onLoadMore() {
		loadData(false);
	}

	@Override
	public String getRefreshTime() {
		return TimeUtil.formatRefreshTime(lastRefreshTime);
	}

	/**
	 * Routes requests by listType. A refresh resets pageIndex to 0 and clears the cached hot
	 * posts, then asks for time-sorted posts or hot page 0. A load-more either continues the
	 * time-sorted list, or increments pageIndex first (e.g. 0 to 1 for the second hot page) and
	 * requests that page with message type 4.
	 */
	final void loadData(boolean loadFromFirstPage) {
		Logger.info(TAG, "loadData --- loadFromFirstPage = " + loadFromFirstPage + " --- mCurrentListType = " + listType);
		if (loadFromFirstPage) {
			pageIndex = 0;
			postsManager.clearTopicHotAllPostsListData();
			if (listType == SORT_NEW) {
				postsManager.refreshFactoryPostsList(factoryId, lastRefreshTime);
			} else {
				postsManager.refreshTopicHotPostsList(factoryId, TopicType.TT_FACTORY, pageIndex, 4);
			}
		} else {
			if (listType == SORT_NEW) {
				postsManager.loadMoreFactoryPosts(factoryId, false);
			} else {
				pageIndex++;
				postsManager.refreshTopicHotPostsList(factoryId, TopicType.TT_FACTORY, pageIndex, 4);
			}
		}
	}

	/**
	 * Shows and starts the animation only if it is not already visible.
	 */
	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
	}

	/**
	 * Hides and stops the animation only if it is not already gone.
	 */
	private void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
			loadingView.stop();
		}
	}

	/**
	 * Asks DistrictApi whether the user's area setting is limited; the answer goes to the callback
	 * from createCallback.
	 */
	private void requestUserSetArea() {
		DistrictApi.checkUserSetAreaLimited(context, createCallback());
	}

	/**
	 * Returns a new SetAreaLimitCallback tied to this activity for each request.
	 */
	private NetRequest.DataCallback createCallback() {
		return new SetAreaLimitCallback(this);
	}
}

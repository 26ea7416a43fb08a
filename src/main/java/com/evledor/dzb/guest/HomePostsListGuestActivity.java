/*
 * Shows the guest home screen, a three-page pager whose first page lists recommended posts and
 * whose other two pages show user cover flows above QQ, Weixin and phone login buttons. onCreate
 * starts the first post load and registers for app-wide UI events, and the results come back
 * through handleUIEvent, keyed by msg.what. Event 1008 fills the post list, 1076 fills the user
 * lists, and 1063/1066, 1065 and 1088 carry the login, area and Weixin results. Login event
 * listeners are registered only while page 1 or 2 is selected. A login that gets through the area
 * step opens the main tab or the place search and finishes the host activity.
 */
package com.evledor.dzb.guest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.technikum.mti.fancycoverflow.FancyCoverFlow;

import com.evledor.app.R;
import com.evledor.dzb.activity.BaseFragment;
import com.evledor.dzb.activity.LocationPromptActivity;
import com.evledor.dzb.activity.LoginActivity;
import com.evledor.dzb.activity.MobileRegistActivity;
import com.evledor.dzb.activity.SearchPoiActivity;
import com.evledor.dzb.adapter.CountSource;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.LoadingViewEarth;
import com.evledor.dzb.component.TXViewPager;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.ThirdPartyLogin;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.REGSTATUS;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.SysApi;
import com.evledor.dzb.protobuf.UserGetType;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Labels;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.TabPageIndicatorBox;
import com.evledor.dzb.view.XListView;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment host for the guest home. It listens to the pager and tab indicator, receives app events
 * in handleUIEvent, and is the ThirdPartyLogin.LoginCallback whose onLoginResult receives a Weixin
 * openId.
 */
public class HomePostsListGuestActivity extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		PostsListAdapter.OnRefreshListener,
		UIEventHandler, ThirdPartyLogin.LoginCallback,
		TabPageIndicatorBox.TabIndicatorListener {
	/**
	 * 微信登陆时需要IWXAPI实例来向微信发送请求
	 */
	private IWXAPI wxApi;
	static final String TAG = HomePostsListGuestActivity.class.getSimpleName();
	/**
	 * Pager positions that createPage switches on; onPageSelected compares against the literal
	 * values 1 and 2, so the page order must stay recommend, focus, local.
	 */
	private static final int TAB_RECOMMEND = 0;// 推荐
	private static final int TAB_FOCUS = 1;// 关注
	private static final int TAB_LOCAL = 2;// 本地

	private TabPageIndicatorBox tabIndicator;
	TXViewPager viewPager;
	private HomePostsPagerAdapter pagerAdapter;

	/**
	 * 帖子列表
	 */
	private PostsListAdapter postListAdapter;

	/**
	 * Assigned only when createPage builds the recommend page; case 1008 and refreshAdapter
	 * dereference it, so they depend on that page having been built first.
	 */
	private XListView listView;
	/**
	 * 关注/本地列表布局
	 */
	View focusPage, localPage;
	private LinearLayout focusLayout, localLayout;
	/**
	 * Overlay with an info text, shown by showLoadingView during QQ and Weixin login and hidden on
	 * stop, on QQ callbacks and on a failed Weixin result.
	 */
	private LoadingViewEarth loadingEarth;
	/**
	 * Full-screen loader started in onCreate and stopped by the first post-list event, whether
	 * that load succeeded or not.
	 */
	private LoadingViewDriverMachine loadingDriver;
	/**
	 * 动画引用
	 */
	private TranslateAnimation slideInAnimation;
	private TranslateAnimation slideOutAnimation;

	/**
	 * 帖子管理器
	 */
	PostsManager feedManager;
	/**
	 * 用户管理器
	 */
	private UserManager accountManager;
	/**
	 * 第三方登录
	 */
	ThirdPartyLogin thirdPartyLogin;

	/**
	 * QQ Tencent变量
	 */
	private Tencent tencent;

	/**
	 * openId
	 */
	private String openId;
	/**
	 * accessToken令牌
	 */
	private String accessToken;
	/**
	 * 授权登录第三方
	 */
	private String platform;
	/**
	 * 有效期
	 */
	private String expiresIn;

	// 上次刷新时间
	long lastRefreshTime = 0;
	/**
	 * 是否加载完了
	 */
	private boolean noMoreData = false;
	/**
	 * 是否新设备，初始化为老设备
	 */
	boolean newDevice = false;
	/**
	 * 关注列表
	 */
	private List<UserInfo2> focusList = new ArrayList<UserInfo2>();
	/**
	 * 本地列表
	 */
	private List<UserInfo2> localList = new ArrayList<UserInfo2>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "-----------onCreate----------");
		// The layout must be inflated before any findViewById below; getLayoutResId returns 0, so
		// this call is what supplies the views.
		this.inflateLayout(R.layout.activity_home_posts_list_guest);
		// QQ SDK entry point; onClick uses it to log out and start login, and requestQqUserInfo
		// reads its token.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
				getActivity().getApplicationContext());
		// Adapter for the recommend list; it is attached to the ListView later, in createPage,
		// when the pager builds page 0.
		postListAdapter = new PostsListAdapter(context, 101);
		postListAdapter.setStatPageSource("20007");
		postListAdapter.setPostsSource(GetPostSource.GPS_HOT.getValue());
		postListAdapter.setHideActions(true);
		feedManager = PostsManager.getInstance();
		accountManager = UserManager.getInstance();
		thirdPartyLogin = ThirdPartyLogin.getInstance();
		// Only the post-list (1008) and user-list (1076) events are registered here; the login
		// events are added and removed in onPageSelected.
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1008, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1076, this);
		// Starts the first recommend load with lastRefreshTime still 0; the result arrives as
		// event 1008.
		feedManager.refreshRecommendPostsList(lastRefreshTime, true, true);
		// The server answer goes to a new SysCheckCallback bound to this fragment.
		SysApi.checkNew(context, createRequestCallback());
		// 初始化动画属性
		slideInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		// slideIn moves from one own height above down into place over 600 ms; slideOut moves from
		// place up by one own height over 500 ms. initAnimations builds the same pair with the
		// same values.
		slideOutAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		slideInAnimation.setDuration(600);
		slideOutAnimation.setDuration(500);

		// 初始化pager
		viewPager = (TXViewPager) this.findViewById(R.id.viewpager_home_posts);
		pagerAdapter = new HomePostsPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		// With three pages and a limit of 3, every page stays instantiated once built, so
		// listView, focusPage and localPage keep pointing at live views.
		viewPager.setOffscreenPageLimit(3);

		viewPager.setPagingEnabled(false);
		tabIndicator = (TabPageIndicatorBox) this
				.findViewById(R.id.indicator_home_posts);
		// The indicator drives the pager and forwards page changes to onPageSelected and tab
		// reselects to onTabReselected on this fragment.
		tabIndicator.setTabOnClickListener(new TabClickListener(this));
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnTabReselectedListener(this);
		tabIndicator.setOnPageChangeListener(this);
		// 初始化loading
		loadingEarth = (LoadingViewEarth) this.findViewById(R.id.loading);
		loadingDriver = (LoadingViewDriverMachine) this
				.findViewById(R.id.loading_all);
		// The visibility check keeps start from being called again on a loader that is already
		// showing.
		if (loadingDriver.getVisibility() != View.VISIBLE) {
			loadingDriver.setVisibility(View.VISIBLE);
			loadingDriver.start();
		}
		// 获取入参
		Intent intent = getActivity().getIntent();
		// Starts on the post list page, where none of the login listeners are registered.
		viewPager.setCurrentItem(TAB_RECOMMEND);
	}

	/**
	 * Repeats the setup that onCreate does inline: adapter, managers, event listeners, first load,
	 * server check and animations. Calling it after onCreate would call addUiListener again and
	 * start a second load.
	 */
	private void initData() {
		postListAdapter = new PostsListAdapter(context, 101);
		postListAdapter.setStatPageSource("20007");
		postListAdapter.setPostsSource(GetPostSource.GPS_HOT.getValue());
		
		// 不可见
		postListAdapter.setHideActions(true);
		
		feedManager = PostsManager.getInstance();
		accountManager = UserManager.getInstance();
		thirdPartyLogin = ThirdPartyLogin.getInstance();
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1008, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1076, this);

		feedManager.refreshRecommendPostsList(lastRefreshTime, true, true);

		SysApi.checkNew(context, createRequestCallback());
		initAnimations();
		
	}
	/**
	 * Same pager, indicator and loader setup as in onCreate; it has to run after the layout is
	 * inflated because every view is looked up by id.
	 */
	private void initViewPager(){
		viewPager = (TXViewPager) this.findViewById(R.id.viewpager_home_posts);
		pagerAdapter = new HomePostsPagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		viewPager.setOffscreenPageLimit(3);

		viewPager.setPagingEnabled(false);
		tabIndicator = (TabPageIndicatorBox) this
				.findViewById(R.id.indicator_home_posts);
		tabIndicator.setTabOnClickListener(new TabClickListener(this));
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnTabReselectedListener(this);
		tabIndicator.setOnPageChangeListener(this);
		// 初始化loading
		loadingEarth = (LoadingViewEarth) this.findViewById(R.id.loading);
		loadingDriver = (LoadingViewDriverMachine) this
				.findViewById(R.id.loading_all);
		if (loadingDriver.getVisibility() != View.VISIBLE) {
			loadingDriver.setVisibility(View.VISIBLE);
			loadingDriver.start();
		}
	}
	private void selectFirstPage(){
		viewPager.setCurrentItem(TAB_RECOMMEND);
	}
	/**
	 * Hides the login overlay so it is not left showing when the fragment comes back.
	 */
	@Override
	public void onStop() {
		Logger.debug(TAG, "-----------onStop----------");
		super.onStop();
		hideLoadingView();
	}

	/**
	 * Removes all six listeners this fragment can add, including the login ones from
	 * onPageSelected, and any pending pageResumeTask, so no event or delayed task reaches it after
	 * destruction.
	 */
	@Override
	public void onDestroy() {
		Logger.debug(TAG, "-----------onDestroy----------");
		// 清空数据
		focusList.clear();
		localList.clear();
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1008, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1076, this);
		PaoMoApplication.getInstance().getMessageHandler()
				.removeCallbacks(pageResumeTask);

		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1066, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1063, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1065, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1088, this);

		super.onDestroy();
	}

	/**
	 * Each case reads its own payload: a Bundle for 1008 and 1063/1066, the obj and arg fields for
	 * 1065, a Pair for 1076 and a Boolean for 1088.
	 */
	@Override
	public void handleUIEvent(Message msg) {

		Logger.debug(TAG,
				"handleUIEvent --- msg.what = " + msg.what
						+ " --- msg.arg1 = " + msg.arg1+ " --- msg.arg2 = "
						+ msg.arg2);

		Bundle bundle;
		switch (msg.what) {
		/*
		 * 帖子列表回调
		 */
		case 1008:

			if (loadingDriver.getVisibility() != View.GONE) {
				loadingDriver.setVisibility(View.GONE);
				loadingDriver.stop();
			}
			bundle = msg.getData();
			// handler_key_refresh separates a pull-to-refresh from a load-more; only refreshes
			// update lastRefreshTime, which the next refresh request is given.
			if (bundle.getBoolean("handler_key_refresh", false)) {
				// refresh
				lastRefreshTime = TimeUtil.currentTime();
				if (bundle.getBoolean("handler_key_success", false)) {
					listView.finishRefresh();
				} else {
					listView.stopRefresh();
				}
				// More than 10 posts re-opens paging: a count of 11 sets noMoreData false and
				// enables pull-load, while 10 or fewer leaves both as they were.
				if (bundle.getInt("handler_key_count", 0) > 10) {
					noMoreData = false;
					listView.setPullLoadEnable(true);
				}
			} else {
				listView.stopLoadMore();
				// The last page turns pull-load off and sets noMoreData, which keeps the check
				// below from turning it back on.
				if (bundle.getBoolean("handler_key_last", false)) {
					listView.setPullLoadEnable(false);
					noMoreData = true;
				}
			}
			@SuppressWarnings("unchecked")
			List<PostInfo> postsList = (List<PostInfo>) msg.obj;
			// The whole received list replaces the adapter items; a null list leaves the view as
			// it was.
			if (postsList != null) {
				PostsListAdapter adapter = (PostsListAdapter) listView
						.getCurrentAdapter();
				if (adapter != null) {
					adapter.setItems(postsList);
					adapter.notifyDataSetChanged();
				}
				// Pull-load is offered only when there are posts and the end has not been reached;
				// an empty list never enables it.
				if (!postsList.isEmpty() && !noMoreData) {
					listView.setPullLoadEnable(true);
				}
			}

			break;
		// 登录结果
		case 1063:
		// Both login result events share this handling; loginState defaults to 1 when the bundle
		// lacks it.
		case 1066:
			bundle = msg.getData();
			boolean isSucceed = bundle.getBoolean(
					"handler_key_success", false);
			Logger.debug(TAG, "handleUIEvent --- isSucceed = " + isSucceed);
			int uId = bundle.getInt("handler_key_user", 0);
			int errType = bundle
					.getInt("handler_key_err_type", 0);
			Response.ResponseHead head = (Response.ResponseHead) bundle
					.getSerializable("handler_key_response_head");
			int loginState = bundle.getInt(
					"handler_key_login_state", 1);
			Logger.debug(TAG, "loginCallBackDispose --- uId = " + uId
					+ " --- errType = " + errType + " --- isSucceed = "
					+ isSucceed + " --- loginState = " + loginState);
			// When isSucceed is false, only a positive errType shows a toast; 0 or a negative
			// value ends without any message.
			if (isSucceed) {
				try {
					// Any exception from this lookup or the switch below is caught and shown as
					// the generic login failure toast.
					ErrMsgUser errMsgUser = com.squareup.wire.Message
							.enumFromInt(ErrMsgUser.class, errType);
					switch (errMsgUser) {
					case EM_USER_SUC:
						// Only EM_USER_SUC moves on. RS_NORMAL asks for the area, answered as
						// event 1065. RS_UNDONE loads the head image and runs GuestProfileUpdater 2
						// seconds later. RS_BAN only shows a toast. Any other state does nothing.
						if (loginState == REGSTATUS.RS_NORMAL.getValue()) {
							// 获取用户地理位置代码,并跳转到下一个Activity
							accountManager.getArea();
						} else if (loginState == REGSTATUS.RS_UNDONE.getValue()) {
							// 设置QQ客户端传过来头像到用户头像UI上
							thirdPartyLogin.startLoadingHeadImage();
							// 跳转到填写资料页面
							HandlerUtils.getHandler2("")
									.postDelayed(
											new GuestProfileUpdater(this),
											2000L);
						} else if (loginState == REGSTATUS.RS_BAN.getValue()) {// 账户被封
							ToastUtil
									.showToast(R.string.login_state_forbidden);
						}
						break;
					case EM_USER_PSWINVALID:// 密码错误
						ToastUtil
								.showToast(context
										.getString(R.string.login_fail_pwd_err));
						break;
					case EM_USER_INVALID: // 手机号码无效
						ToastUtil
						.showToast(context
								.getString(R.string.forget_password_update_invalid));
						break;
					// An openid that is not registered ends here with no toast.
					case EM_USER_OPENID_NOTREG:
						break;
					// Prefers the server's message from the response head; with no head or an
					// empty message, the generic failure text is shown.
					default:// 手机号错误、服务器维护中等
						String errText = null;
						if (head != null) {
							errText = DistrictApi.getErrorMessage(context, head);
						}
						if (TextUtils.isEmpty(errText)) {
							ToastUtil.showToast(context
									.getString(R.string.login_fail));
						} else {
							ToastUtil.showToast(errText);
						}
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context
							.getString(R.string.login_fail));
				}
			} else {
				if (errType > 0) {
					ToastUtil.showToast(context.getString(R.string.login_fail));
				}
			}

			break;
		// 登陆后获取用户地理位置代码返回
		case 1065:
			// msg.obj must be a Boolean here; arg2 of 1 means the area lookup succeeded and arg1
			// carries the ErrMsgUser code.
			isSucceed = (Boolean) msg.obj;
			// 地区是否成功
			boolean isAreaSucceed = msg.arg2 == 1 ? true : false;
			Logger.debug(TAG, "--- isSucceed = " + isSucceed
					+ " --- isAreaSucceed = " + isAreaSucceed);
			errType = msg.arg1;
			Logger.debug(TAG, "loginCallBackDispose --- errType = " + errType
					+ " --- isSucceed = " + isSucceed + " --- isAreaSucceed = "
					+ isAreaSucceed);
			// A false isSucceed leaves the screen as it is. Otherwise only the success code
			// together with a known area opens the main tab on LOCAL; any other mix opens the
			// place search. Both paths finish the host activity.
			if (isSucceed) {
				if (errType == ErrMsgUser.EM_USER_SUC.getValue()
						&& isAreaSucceed) {
					LinkRouter2.openMainTab(
							context,
							MainTabAdapter.TabType.LOCAL, null);
					getActivity().finish();
				} else {
					// 如果位置未知或者区域码请求异常，跳转到搜索界面
					Intent intent = new Intent(
							context,
							SearchPoiActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
			}
			break;
		/*
		 * 关注、本地列表回调方法
		 */
		case 1076:
			// Only arg1 == 1 with a Pair payload is handled; pair.first is an event string of
			// three dash-separated numbers and pair.second the user list.
			if (msg.arg1 == 1 && msg.obj != null) {
				Pair<?, ?> pair = (Pair<?, ?>) msg.obj;
				if (!TextUtils.isEmpty((CharSequence) pair.first)) {
					String event = (String) pair.first;
					String[] values = event.split("-");
					// Example: "0-X-1" splits into success code 0, user type X and flush type 1; a
					// string with two or four parts is dropped.
					if (values.length != 3) {
						break;
					}
					// parseInt falls back to -1, so a non-numeric success code becomes -1 and
					// fails the check below.
					int successCode = StringUtils2
							.parseInt(values[0], -1);
					int userGetType = StringUtils2
							.parseInt(values[1], -1);
					int flushType = StringUtils2
							.parseInt(values[2], -1);
					if ((successCode == 0)
							&& ((userGetType == UserGetType.UGT_HOT1
									.getValue())
									|| userGetType == UserGetType.UGT_HOT2
											.getValue())) {
						@SuppressWarnings("unchecked")
						List<UserInfo2> dataList = (List<UserInfo2>) pair.second;
						if (dataList != null && !dataList.isEmpty()) {
							Logger
									.debug(TAG,
											"handleUIEvent, userGetType="
													+ userGetType + ", dataSize="
													+ dataList.size());
							// UGT_HOT1 results feed the focus page and UGT_HOT2 the local page;
							// new users are appended, so the cover flow is rebuilt from everything
							// received so far.
							if (userGetType == UserGetType.UGT_HOT1
									.getValue()) {
								focusList.addAll(dataList);
								boolean focus = true;
								refreshUserList(focus);
							} else {
								localList.addAll(dataList);
								boolean focus = false;
								refreshUserList(focus);
							}

						}
					}
				}
			}
			break;
		// 通过微信登陆返回的事件回调
		case 1088:
			// true keeps the overlay up with the app login text; false shows the Weixin failure
			// toast and hides the overlay.
			if((Boolean) msg.obj){
				showLoadingView(getResources().getText(R.string.logining_to_dazuiba)
						.toString());
			}else{
				ToastUtil.showToast(R.string.login_to_weixin_fail);
				hideLoadingView();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * If either the local or the recommend operations list is still empty, schedules
	 * pageResumeTask one second later on the app message handler; removing it first keeps at most
	 * one copy pending.
	 */
	@Override
	public final void onUserVisible(boolean visible) {
		Logger.debug(TAG, "-----------onPageResume----------");
		// 列表数据为空时延迟刷新
		if (feedManager != null
				&& (feedManager.getLocalOperationsList(false).isEmpty() 
				|| feedManager.getRecommendOperationsList(false)
				.isEmpty())) {
			PaoMoApplication.getInstance().getMessageHandler()
					.removeCallbacks(pageResumeTask);
			PaoMoApplication.getInstance().getMessageHandler()
					.postDelayed(pageResumeTask, 1000);

		}
	}

	/**
	 * 刷新首页任务
	 */
	private Runnable pageResumeTask = new RefreshFirstPageTask(this);

	/**
	 * Shows and starts the full-screen loader; calling it while it is already visible does
	 * nothing.
	 */
	private void showAllLoading() {
		if (loadingDriver.getVisibility() != View.VISIBLE) {
			loadingDriver.setVisibility(View.VISIBLE);
			loadingDriver.start();
		}
	}

	/**
	 * Hides and stops the full-screen loader; calling it when it is already gone does nothing.
	 */
	private void hideAllLoading() {
		if (loadingDriver.getVisibility() != View.GONE) {
			loadingDriver.setVisibility(View.GONE);
			loadingDriver.stop();
		}
	}

	/**
	 * 通用加载中界面
	 * 
	 * @param infoText
	 */
	private void showLoadingView(String infoText) {
		Logger.debug(TAG, "showLoadingView --- infoText = " + infoText);
		// The text is set on every call, so a second call while the overlay is shown only changes
		// its message.
		loadingEarth.setLoadingInfo(infoText);
		loadingEarth.setLoadingInfoVisibile(true);
		if (loadingEarth.getVisibility() != View.VISIBLE) {
			loadingEarth.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadingView() {
		Logger.debug(TAG, "--- hideLoadingView ---");
		if (loadingEarth.getVisibility() != View.GONE) {
			loadingEarth.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns 0 because the layout is inflated directly in onCreate through inflateLayout.
	 */
	@Override
	public final int getLayoutResId() {
		return 0;
	}

	@Override
	public final int getTitleResId() {
		return 0;
	}

	/**
	 * These BaseFragment hooks only log; the loading and binding are done in onCreate, createPage
	 * and handleUIEvent.
	 */
	@Override
	public final void bindViews() {
		Logger.debug(TAG, "--- onPageTurnBackground ---");
	}

	@Override
	public final void loadData() {
		Logger.debug(TAG, "--- onTabReClicked ---");
	}
	@Override
	public final void onTabReselected(int position) {
		Logger.debug(TAG, "onTabReselected --- position = " + position);
	}

	@Override
	public final void refreshData() {
		Logger.debug(TAG, "--- onPageReportWhenViSible  ---");
	}

	@Override
	public void onPageScrollStateChanged(int position) {
		Logger.debug(TAG, "onPageScrollStateChanged --- getCurrentItem = "
				+ viewPager.getCurrentItem());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * On the focus (1) or local (2) page, requests the matching hot user list when its cache is
	 * empty and registers the four login events, since those pages hold the login buttons; any
	 * other page removes them. Example: moving to page 1 with focusList empty calls getUserList
	 * with UGT_HOT1, whose result arrives as event 1076.
	 */
	@Override
	public void onPageSelected(int arg0) {
		Logger.debug(TAG, "onPageSelected --- arg0 = " + arg0);
		// 如果切换到第二页关注界面
		if (arg0 == 1) {
			if (focusList.isEmpty()) {
				UserManager.getInstance().getUserList(0,
						UserGetType.UGT_HOT1, 0);
				SysApi.checkNew(context, createRequestCallback());
			}
		} else if (arg0 == 2) {
			// 如果切换到第三页本地界面
			if (localList.isEmpty()) {
				UserManager.getInstance().getUserList(0,
						UserGetType.UGT_HOT2, 0);
				SysApi.checkNew(context, createRequestCallback());
			}
		}
		// 如果不是关注页或者本地页
		if (arg0 != 1 && arg0 != 2) {
			PaoMoApplication.getInstance().getAppHelper()
					.removeUiListener(1066,
							this);
			PaoMoApplication.getInstance().getAppHelper()
					.removeUiListener(1063,
							this);
			PaoMoApplication.getInstance().getAppHelper()
			.removeUiListener(1065,
					this);
			PaoMoApplication.getInstance().getAppHelper()
					.removeUiListener(1088,
							this);
		} else {
			PaoMoApplication.getInstance().getAppHelper()
					.addUiListener(1066,
							this);
			PaoMoApplication.getInstance().getAppHelper()
					.addUiListener(1063,
							this);
			PaoMoApplication.getInstance().getAppHelper()
			.addUiListener(1065,
					this);
			PaoMoApplication.getInstance().getAppHelper()
					.addUiListener(1088,
							this);
		}
	}

	private void initAnimations() {
		slideInAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		slideOutAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		slideInAnimation.setDuration(600);
		slideOutAnimation.setDuration(500);
	}

	@Override
	public final void onRefresh() {
	}

	/**
	 * 为列表加载设置监听器
	 * 
	 */
	private XListView.XListViewListener createListListener(
			int postsSource) {
		// The listener gets this fragment and the posts source; createPage passes 0 for the
		// recommend list.
		return new RefreshListenerImpl(this, postsSource);
	}

	/**
	 * 刷新帖子列表
	 */
	private void refreshAdapter(List<PostInfo> dataList) {
		// Reads the adapter back from listView rather than using postListAdapter, so it updates
		// whatever adapter the list holds, in the same steps as case 1008.
		PostsListAdapter adapter = (PostsListAdapter) listView
				.getCurrentAdapter();
		if (adapter != null) {
			adapter.setItems(dataList);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 第三方登录按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// These buttons exist only on the focus and local pages, which createPage wires to this
		// fragment.
		switch (v.getId()) {
		case R.id.iv_qq_login:// 第三方QQ登录
			thirdPartyLogin.clearAllData();
			Logger.debug(TAG, "--- StartQQLogin ---");
			// Logging out first clears the stored QQ session, so the check below goes on to start
			// a fresh login; the else branch only logs.
			tencent.logout(context);
			if (!tencent.isSessionValid()) {
				// 注册QQ SDK 事件回调
				tencent.login(
						getActivity(),
						"all",
						new HomePostsListGuestActivity.QqLoginListener());
				showLoadingView(getResources().getText(
						R.string.logining_to_qq).toString());
				break;
			} else {
				Logger.debug(TAG,
						"StartQQLogin --- isSessionValid is ture！");
			}
			break;
		case R.id.iv_weixin_login:// 第三方微信登录
			thirdPartyLogin.clearAllData();// 清空第三方用户信息
			Logger.debug(TAG, "--- StartWinXinLogin ---");
			try {
				// The Weixin API object is created on the first tap and reused by later taps.
				if (wxApi == null) {
					// 通过WXAPIFactory工厂，获取IWXAPI的实例
					wxApi = WXAPIFactory.createWXAPI(
							this.getActivity(),
							"YOUR_WEIXIN_APP_ID", false);
				}
				// Without the Weixin app installed, only a toast is shown and no request is sent.
				boolean isInstalled = wxApi.isWXAppInstalled();
				if (isInstalled) {
					// 注册appId到微信
					wxApi.registerApp("YOUR_WEIXIN_APP_ID");
					// 发送授权登陆请求
					SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "weixin_state_send_auth";
					wxApi.sendReq(req);
					showLoadingView(getResources()
							.getText(
									R.string.logining_to_winxin)
							.toString());
					// Registers this fragment as the ThirdPartyLogin callback, so its
					// onLoginResult receives the openId and token.
					thirdPartyLogin.setCallback(this);
				} else {
					Logger.debug(TAG,
							"StartWinXinLogin --- weixin is not install!");
					ToastUtil
							.showToast(R.string.weixin_uninstall);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_mobile_registe:
			thirdPartyLogin.clearAllData();// 清空第三方用户信息
			// 跳转到注册界面
			Intent mobileRegistIntent = new Intent(
					context,
					MobileRegistActivity.class);
			startActivity(mobileRegistIntent);
			break;
		case R.id.btn_mobile_login:// 手机号登录
			// 进入登录
			Intent loginIntent = new Intent(context,
					LoginActivity.class);
			startActivity(loginIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 微信登录获取到openId后的回调
	 */
	@Override
	public final void onLoginResult(String openId,
			String accessToken) {
		Logger.debug(TAG, "notifyWeiXinOpenId --- " + "  openId = "
				+ openId);

		// Both values are required; the login task runs on the UI thread, and a result that comes
		// after the fragment is detached is dropped because getActivity() returns null.
		if (accessToken != null && openId != null) {
			if (getActivity() != null) {
				getActivity().runOnUiThread(
						new OpenIdLoginTask(this, openId,
								accessToken));
			}
		}
	}

	/**
	 * QQ成功登陆的时候需要申请用户信息--通过openId和accessToken
	 */
	private void requestQqUserInfo() {
		Logger.debug(TAG, "--- getQQUserInfo ---");
		// Builds a QQ UserInfo request from the token tencent kept after login; the reply goes to
		// a listener made by ThirdPartyLogin.
		UserInfo info = new UserInfo(context,
				tencent.getQQToken());
		info.getUserInfo(thirdPartyLogin.createQqListener());
	}

	/**
	 * Each call builds a new SysCheckCallback bound to this fragment, the callback for every
	 * SysApi.checkNew call here.
	 */
	private LoginStateChecker.DataCallback createRequestCallback() {
		return new SysCheckCallback(this);
	}

	/**
	 * 设置关注与本地页顶部的标题文字
	 */
	final void bindTitleViews(View focusPage, View localPage) {
		View ivNewDeviceBg;
		TextView tvTitleTop, tvTitleBottom;
		// Either page may still be null because pages are built one at a time; each non-null page
		// gets its big title, and newDevice picks the flag visibility and the small title.
		if (focusPage != null) {
			ivNewDeviceBg = (View) focusPage
					.findViewById(R.id.iv_new_device_flag_bg);
			tvTitleTop = (TextView) focusPage
					.findViewById(R.id.tv_title_top);
			tvTitleBottom = (TextView) focusPage
					.findViewById(R.id.tv_title_bottom);
			tvTitleTop.setText(context
					.getString(R.string.home_posts_focus_big_title));
			// 新设备显示
			if (newDevice) {
				ivNewDeviceBg.setVisibility(View.VISIBLE);
				tvTitleBottom
						.setText(context
								.getString(R.string.home_posts_focus_new_device_small_title));
			} else {
				ivNewDeviceBg.setVisibility(View.GONE);
				tvTitleBottom
						.setText(context
								.getString(R.string.home_posts_focus_old_device_small_title));
			}
		}
		if (localPage != null) {
			ivNewDeviceBg = (View) localPage
					.findViewById(R.id.iv_new_device_flag_bg);
			tvTitleTop = (TextView) localPage
					.findViewById(R.id.tv_title_top);
			tvTitleBottom = (TextView) localPage
					.findViewById(R.id.tv_title_bottom);
			tvTitleTop.setText(context
					.getString(R.string.home_posts_local_big_title));
			// 本地新设备显示
			if (newDevice) {
				ivNewDeviceBg.setVisibility(View.VISIBLE);
				tvTitleBottom
						.setText(context
								.getString(R.string.home_posts_local_new_device_small_title));
			} else {
				ivNewDeviceBg.setVisibility(View.GONE);
				tvTitleBottom
						.setText(context
								.getString(R.string.home_posts_local_old_device_small_title));
			}
		}
	}

	/**
	 * 刷新关注或者本地Cover的显示和数据
	 * 
	 * @param focus
	 */
	private void refreshUserList(final boolean focus) {
		
		final List<UserInfo2> userlist;
		final View page;
		// focus picks focusPage with focusList, otherwise localPage with localList.
		if (focus) {
			page = focusPage;
			userlist = focusList;
			Logger.debug(TAG, "refreshUserListView focus userlist size="
					+ userlist.size());
		} else {
			page = localPage;
			userlist = localList;
			Logger.debug(TAG, "refreshUserListView local userlist size="
					+ userlist.size());
		}
		// Nothing happens until the page is built and its list has users; a list that arrives
		// before its page exists stays in the cache and is not shown by this call.
		if (page != null && userlist != null && !userlist.isEmpty()) {
			// A new adapter is made on each call, so the cover flow is rebuilt from the full list.
			UserCoverAdapter coverAdapter = new UserCoverAdapter(
					context, userlist);
			FancyCoverFlow fancyCoverFlow = (FancyCoverFlow) page
					.findViewById(R.id.fancyCoverFlow);
			// Negative spacing makes neighbouring covers overlap by 72 pixels.
			fancyCoverFlow.setSpacing(-72);
			fancyCoverFlow.setAdapter(coverAdapter);
			fancyCoverFlow
					.setOnItemSelectedListener(new SpinnerSelectionListener(
							this));
			fancyCoverFlow
					.setOnItemClickListener(new ItemClickListener(this));

			final FancyCoverFlow tmp = fancyCoverFlow;
			// Centers the flow on the middle user: 7 users select index 3, 6 users select index 3
			// and 1 user selects index 0.
			final int position = userlist.size() / 2;
			Handler handler = new Handler();
			Runnable movePostion = new Runnable() {
				@Override
				public void run() {
					tmp.setSelection(position);
				}
			};
			// The selection is applied 100 ms after the new adapter is set.
			handler.postDelayed(movePostion, 100L);
		}
	}

	/**
	 * 登录结果处理
	 */
	private void loginCallBackDispose(int uId, int errType,
			Response.ResponseHead head, boolean isSucceed, int loginState) {
		Logger.debug(TAG, "loginCallBackDispose --- uId = " + uId
				+ " --- errType = " + errType + " --- isSucceed = "
				+ isSucceed + " --- loginState = " + loginState);
		// Same decisions as the 1063/1066 case of handleUIEvent, with the values passed in as
		// parameters instead of read from a Bundle.
		if (!isSucceed) {
			if (errType > 0) {
				ToastUtil.showToast(context.getString(R.string.login_fail));
			}
		} else {
			try {
				ErrMsgUser errMsgUser = com.squareup.wire.Message
						.enumFromInt(ErrMsgUser.class, errType);
				switch (errMsgUser) {
				case EM_USER_SUC:
					if (loginState == REGSTATUS.RS_NORMAL.getValue()) {
						accountManager.getArea();
					} else if (loginState == REGSTATUS.RS_UNDONE.getValue()) {
						thirdPartyLogin.startLoadingHeadImage();
						HandlerUtils.getHandler2("")
								.postDelayed(new GuestProfileUpdater(this), 2000L);
					} else if (loginState == REGSTATUS.RS_BAN.getValue()) {
						ToastUtil.showToast(R.string.login_state_forbidden);
					}
					break;
				case EM_USER_INVALID:
					ToastUtil.showToast(context
							.getString(R.string.forget_password_update_invalid));
					break;
				case EM_USER_PSWINVALID:
					ToastUtil.showToast(context
							.getString(R.string.login_fail_pwd_err));
					break;
				case EM_USER_OPENID_NOTREG:
					break;
				default:
					String errText = null;
					if (head != null) {
						errText = DistrictApi.getErrorMessage(context, head);
					}
					if (TextUtils.isEmpty(errText)) {
						ToastUtil.showToast(context
								.getString(R.string.login_fail));
					} else {
						ToastUtil.showToast(errText);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showToast(context.getString(R.string.login_fail));
			}
		}
	}

	static LoginStateChecker.DataCallback createUpdateUserInfoCallback(
			HomePostsListGuestActivity activity, String nickname, int sex) {
		// Builds a UserInfoSaveCallback bound to the given fragment, carrying the nickname and sex
		// it was given.
		return new UserInfoSaveCallback(activity, nickname, sex);
	}

	/**
	 * 获取地区结果处理
	 */
	private void areaCallBackDispose(int errType, boolean isSucceed,
			boolean isAreaSucceed) {
		Logger.debug(TAG, "loginCallBackDispose --- errType = " + errType
				+ " --- isSucceed = " + isSucceed + " --- isAreaSucceed = "
				+ isAreaSucceed);
		// Same routing as case 1065: the success code plus a known area opens the LOCAL main tab,
		// any other result of a successful call opens the place search, and a failed call does
		// nothing.
		if (isSucceed) {
			if (errType == ErrMsgUser.EM_USER_SUC.getValue()
					&& isAreaSucceed) {
				LinkRouter2.openMainTab(context,
						MainTabAdapter.TabType.LOCAL, null);
				getActivity().finish();
			} else {
				startActivity(new Intent(context, SearchPoiActivity.class));
				getActivity().finish();
			}
		}
	}

	private void openLocalTab() {
		// Finishing the host activity removes the guest home from the back stack behind the main
		// tab.
		LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
		getActivity().finish();
	}

	private void openSearchPoi() {
		startActivity(new Intent(context, SearchPoiActivity.class));
		getActivity().finish();
	}

	/**
	 * The profile could not be saved: the user fills it in on the user info screen.
	 */
	final void onUserInfoSaveFailed() {
		LinkRouter2.openLoginUserInfo(context);
		getActivity().finish();
	}

	/**
	 * The third-party profile was saved: the location prompt comes next.
	 */
	final void onUserInfoSaved() {
		startActivity(new Intent(context, LocationPromptActivity.class));
		getActivity().finish();
	}

	/**
	 * Receives the QQ SDK result of tencent.login; error, cancel and complete each hide the
	 * overlay first.
	 */
	private final class QqLoginListener implements IUiListener {
		private int platformCode = 1;

		public QqLoginListener() {
		}

		@Override
		public final void onError(UiError arg0) {
			Logger
					.debug(TAG, "onError --- code:" + arg0.errorCode
							+ ", msg:" + arg0.errorMessage + ", detail:"
							+ arg0.errorDetail);
			hideLoadingView();
			ToastUtil
					.showToast(R.string.login_to_qq_fail);
		}

		@Override
		public final void onCancel() {

			Logger.debug(TAG, "--- onCancel ---");
			hideLoadingView();
		}

		/**
		 * QQ授权完成回调
		 */
		@Override
		public final void onComplete(Object arg0) {
			Logger.debug(TAG, "onComplete --- hasResult = " + (arg0 != null));
			// The overlay is hidden here and shown again with the app login text once the QQ
			// values are read.
			hideLoadingView();
			if (arg0 != null) {
				JSONObject jsonObj;
				try {// 获取openid、access_token等参数
					// get throws JSONException for a missing key and a cast throws on an
					// unexpected type; both are caught and only printed, so the attempt ends with
					// no toast.
					jsonObj = (JSONObject) arg0;
					openId = (String) jsonObj.get("openid");
					accessToken = (String) jsonObj
							.get("access_token");
					platform = (String) jsonObj.get("pf");
					// expires_in must be an Integer in the JSON; it is kept as text, so 3600
					// becomes "3600".
					expiresIn = String.valueOf((Integer) jsonObj
							.get("expires_in"));
					if (openId != null && accessToken != null
							&& platform != null && expiresIn != null) {
						
						// 根据OPENID,TOKEN登陆，并且显示登陆中
						showLoadingView(getResources()
								.getText(R.string.logining_to_dazuiba).toString());
						// The app login and the QQ profile request are started together with the
						// values just read.
						accountManager.login(
								AccountType.AT_QQ,
								openId, accessToken, platform, expiresIn);
						requestQqUserInfo();
					} else {
						ToastUtil
								.showToast(R.string.login_to_qq_fail);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Builds the three home pages on demand and stores the recommend ListView and the two login
	 * pages in the fragment's fields.
	 */
	final class HomePostsPagerAdapter extends PagerAdapter implements
			CountSource {

		/** The page host, for the listeners built with this adapter. */
		final HomePostsListGuestActivity outer = HomePostsListGuestActivity.this;

		@Override
		public final int getTotalCount() {
			return R.drawable.pageview_box_title_bg;
		}

		@Override
		public final int getCount() {
			// createPage builds views for positions 0 to 2 and returns null for any other
			// position.
			return Labels.ChatLabels.sameFactoryTabs.length;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// The modulo keeps the index in range; position 4 with three labels reads label 1.
			return Labels.ChatLabels.sameFactoryTabs
					[position % Labels.ChatLabels.sameFactoryTabs.length
					].toUpperCase();
		}

		private View createPage(ViewGroup container, int position) {
			Logger.debug(TAG, "instantiateItem --- position:" + position);
			Context context = container.getContext();
			View pageBasedView;

			switch (position) {
			case TAB_RECOMMEND:
				pageBasedView = LayoutInflater.from(context).inflate(
						R.layout.layout_home_posts_guest_recommend, container, false);
				XListView mListView = (XListView) pageBasedView
						.findViewById(R.id.xListView);
				mListView.setPullRefreshEnable(true);
				mListView.setDivider(null);
				// Storing the list in the fragment field is what lets event 1008 and
				// refreshAdapter reach it.
				listView = mListView;
				listView.setXListViewListener(createListListener(0));
				listView.setAdapter(postListAdapter);
				((TextView) pageBasedView.findViewById(R.id.tv_login))
						.setOnClickListener(new LoginClickListener(this));
				break;

			case TAB_FOCUS:
			case TAB_LOCAL:
				pageBasedView = LayoutInflater.from(context).inflate(
						R.layout.layout_home_posts_guest_other, container, false);
				pageBasedView.findViewById(R.id.btn_mobile_login)
						.setOnClickListener(HomePostsListGuestActivity.this);
				pageBasedView.findViewById(R.id.iv_qq_login)
						.setOnClickListener(HomePostsListGuestActivity.this);
				pageBasedView.findViewById(R.id.iv_weixin_login)
						.setOnClickListener(HomePostsListGuestActivity.this);
				pageBasedView.findViewById(R.id.iv_mobile_registe)
						.setOnClickListener(HomePostsListGuestActivity.this);
				// Each login page is kept in its own field, then titles are bound for whichever
				// pages exist so far.
				if (position == TAB_LOCAL) {
					HomePostsListGuestActivity.this.localPage = pageBasedView;
				} else if (position == TAB_FOCUS) {
					HomePostsListGuestActivity.this.focusPage = pageBasedView;
				}
				// 初始化标题内容
				bindTitleViews(focusPage, localPage);
				break;

			default:
				pageBasedView = null;
				break;
			}

			// A null page is not added; the page view itself is returned as the key, which
			// isViewFromObject compares by identity.
			if (pageBasedView != null) {
				container.addView(pageBasedView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			return pageBasedView;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			return createPage(container, position);
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key from instantiateItem is the view, so it can be removed from the container
			// directly.
			container.removeView((View) object);
		}
		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}

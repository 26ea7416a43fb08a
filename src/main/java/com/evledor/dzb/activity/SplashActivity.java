/*
 * Shows the launch screen and decides where the app goes next. onCreate handles a relaunch after
 * logout by jumping straight to the guest local tab. Otherwise it sets up analytics, starts
 * background init, sends an init log, listens for event 1064 and posts a delayed MSG_GUIDANCE to
 * the main-looper handler. Event 1064 reaches onAutoLoginResult through handleUIEvent, and that
 * method picks a destination. The goto methods navigate only after checkStartGuidance has set
 * readyToNavigate and guidance is off; until then they store the choice in gotoType for
 * navigateAfterInit to replay. onDestroy unregisters the listener and drops pending messages.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.CountSource;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewEarth;
import com.evledor.dzb.constant.ParamKeys;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.SysApi;
import com.evledor.dzb.util.AppPreferences;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.CirclePageIndicator;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SplashActivity extends Activity implements UIEventHandler {
	static final String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Deferred destinations stored in gotoType when a goto method runs before navigation is
	 * allowed; navigateAfterInit switches on them, and GOTO_NONE means nothing is pending.
	 */
	public static final int GOTO_NONE = -1;
	public static final int GOTO_LOCAL = 0;
	public static final int GOTO_LINK = 1;
	public static final int GOTO_HOME_OR_LOGIN = 2;

	/**
	 * Message codes for handler: MSG_GUIDANCE is posted from onCreate after splashDelay, while
	 * MSG_LOGIN and MSG_MAIN are posted with no delay from checkAccount and onAutoLoginResult.
	 */
	private static final int MSG_LOGIN = 0;
	private static final int MSG_MAIN = 1;
	private static final int MSG_GUIDANCE = 2;

	/**
	 * Value splashMaxTime keeps when the remote parameter splash_max_time is empty, and the
	 * fallback handed to the parser.
	 */
	private static final int DEFAULT_SPLASH_MAX_TIME = 2;

	Context context = null;

	Handler handler;

	/**
	 * Delay in milliseconds before MSG_GUIDANCE is delivered.
	 */
	private final int splashDelay = 1000;

	// intent param "parseIntent"
	private boolean selfLaunch = false;
	private boolean selfLaunchFromLogout = false;
	
	/**
	 * While true, the goto methods defer instead of navigating; onCreate forces it to false and
	 * checkStartGuidance replaces it with isGuidanceRequired().
	 */
	boolean showGuidance = false;
	int gotoType = GOTO_NONE;

	/**
	 * Set only by checkStartGuidance; until then every goto method just records gotoType and
	 * navigateAfterInit returns early.
	 */
	boolean readyToNavigate = false;

	int splashMaxTime = DEFAULT_SPLASH_MAX_TIME;

	/**
	 * Filled by checkAccount; onAutoLoginResult reads it to choose between the local link and home
	 * or login, and treats null as having no saved account.
	 */
	LoginAccount autoLoginAccount;
	String uinText;

	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;
	private LoadingViewEarth loadingView;

	/**
	 * The handler is built in the constructor on the main looper, so it already exists when
	 * onCreate posts MSG_GUIDANCE.
	 */
	public SplashActivity() {
		handler = new SplashHandler(this, Looper.getMainLooper());
	}

	/**
	 * The logout flag is read only when the self-launch flag is true, so an intent carrying only
	 * the logout flag stays a normal launch. An exception while reading is logged, and any flag
	 * not yet read stays false.
	 */
	private void parseIntent() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			try {
				if (bundle.containsKey(ParamKeys.appSelfLaunch)) {
					selfLaunch = bundle.getBoolean(ParamKeys.appSelfLaunch, false);
					if (selfLaunch && bundle != null && bundle.containsKey(ParamKeys.appSelfLaunchFromLogout)) {
						selfLaunchFromLogout = bundle.getBoolean(ParamKeys.appSelfLaunchFromLogout, false);
						
					} 
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		Logger.info(TAG, "parseIntent, mAppIsSelfLaunch=" + selfLaunch + ", mAppIsSelfLaunchFromLogout="+selfLaunchFromLogout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android only accepts window features before the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guidance);

		context = this;

		parseIntent();
		// A relaunch after logout skips the splash entirely: it opens the guest local tab and
		// finishes without registering the listener or scheduling any message.
		if (selfLaunchFromLogout) {
			LinkRouter2.openGuestTab(context, MainTabAdapter.TabType.LOCAL);
			finish();
		} else {
			try {
				MobclickAgent.updateOnlineConfig(context);
				AnalyticsConfig.setChannel(AppConfig.getChannelId());				
				AnalyticsConfig.enableEncrypt(true);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			new BackgroundInitThread(this).start();
			
			// The init log text is the formatted current time followed by |duzuiba run, and the
			// same string goes both into the callback and into the request.
			StringBuilder content = new StringBuilder(TimeUtil.formatDateTime(TimeUtil
					.now()));
			content.append("|duzuiba run");
			SysApi.sendInitLog(context, createCallback(content.toString()),
					content.toString());
	
			// 自动登录结果事件
			PaoMoApplication.getInstance().getAppHelper().addUiListener(1064, this);
	
			// The remote parameter overrides splashMaxTime; for example "5" gives 5, while an
			// empty value keeps the default of 2.
			String splashTime = MobclickAgent.getConfigParams(context,
					"splash_max_time");
			if (!TextUtils.isEmpty(splashTime)) {
				splashMaxTime = Integer.valueOf(StringUtils2.parseInt(splashTime,
						DEFAULT_SPLASH_MAX_TIME));
			}
			
			int version=AppPreferences.getGuidanceRunVersion();
			Logger.debug(TAG, "checkStartGuidance： lastGuidanceVersion = " + version);
			// Guidance stays off during the splash; checkStartGuidance computes it again later.
			showGuidance =false;
			handler.sendEmptyMessageDelayed(MSG_GUIDANCE, splashDelay);
	
			viewPager = (ViewPager) findViewById(R.id.pager);
			// With showGuidance false, the adapter is built in single-page mode: one page and no
			// join button.
			viewPager.setAdapter(new GuidancePagerAdapter(this, showGuidance));
	
			pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
			pageIndicator.setViewPager(viewPager);
			
			loadingView = (LoadingViewEarth) findViewById(R.id.loading);
	
			if (!showGuidance) {
				pageIndicator.setVisibility(View.GONE);
			}
			// A self launch hides the pager and indicator and shows the loading view with the
			// logging-in text; any other launch hides the loading view.
			if (selfLaunch) {
				viewPager.setVisibility(View.GONE);
				pageIndicator.setVisibility(View.GONE);
	
				String infoText = getResources().getText(
						R.string.logining_to_dazuiba).toString();
				Logger.debug(TAG, "showLoadingView --- infoText = " + infoText);
				loadingView.setLoadingInfo(infoText);
				loadingView.setLoadingInfoVisibile(true);
				if (loadingView.getVisibility() != View.VISIBLE) {
					loadingView.setVisibility(View.VISIBLE);
				}
				showGuidance = false;
			} else {
				Logger.debug(TAG, "--- hideLoadingView ---");
				if (loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
				}
			}
			MobclickAgent.onEvent(this.context, "20001");		
			Logger.verbose("pao_stat", TAG+" report 20001" );
		}
	}
	
	/**
	 * Repeats the remote splash-time read and the guidance scheduling from onCreate; each call
	 * posts another MSG_GUIDANCE after splashDelay.
	 */
	private void loadSplashConfig() {
		String splashTime = MobclickAgent.getConfigParams(context,
				"splash_max_time");
		if (!TextUtils.isEmpty(splashTime)) {
			splashMaxTime = StringUtils2.parseInt(splashTime,
					DEFAULT_SPLASH_MAX_TIME);
		}
		
		int version=AppPreferences.getGuidanceRunVersion();
		Logger.debug(TAG, "checkStartGuidance： lastGuidanceVersion = " + version);
		showGuidance =false;
		handler.sendEmptyMessageDelayed(MSG_GUIDANCE, splashDelay);
	}
	
	/**
	 * Builds the pager, indicator and loading view the same way onCreate does; it must run after
	 * setContentView because it looks views up by id.
	 */
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new GuidancePagerAdapter(this, showGuidance));
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		pageIndicator.setViewPager(viewPager);
		
		loadingView = (LoadingViewEarth) findViewById(R.id.loading);

		if (!showGuidance) {
			pageIndicator.setVisibility(View.GONE);
		}
		if (selfLaunch) {
			viewPager.setVisibility(View.GONE);
			pageIndicator.setVisibility(View.GONE);

			String infoText = getResources().getText(
					R.string.logining_to_dazuiba).toString();
			Logger.debug(TAG, "showLoadingView --- infoText = " + infoText);
			loadingView.setLoadingInfo(infoText);
			loadingView.setLoadingInfoVisibile(true);
			if (loadingView.getVisibility() != View.VISIBLE) {
				loadingView.setVisibility(View.VISIBLE);
			}
			showGuidance = false;
		} else {
			Logger.debug(TAG, "--- hideLoadingView ---");
			if (loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Same analytics setup, background thread and init log as in onCreate; each call starts a new
	 * BackgroundInitThread and sends another init log.
	 */
	private void initAnalytics() {
		try {
			MobclickAgent.updateOnlineConfig(context);
			AnalyticsConfig.setChannel(AppConfig.getChannelId());				
			AnalyticsConfig.enableEncrypt(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		new BackgroundInitThread(this).start();
		
		StringBuilder content = new StringBuilder(TimeUtil
				.formatDateTime(TimeUtil
				.now()));
		content.append("|duzuiba run");
		SysApi.sendInitLog(context, createCallback(content.toString()),
				content.toString());
	}
	
	/**
	 * Called when the splash has shown long enough: decides whether guidance is shown and from
	 * then on lets navigation happen.
	 */
	final void checkStartGuidance() {
		showGuidance = isGuidanceRequired();
		readyToNavigate = true;
	}

	/**
	 * Logs the stored guidance run version and returns false, so in this code guidance is never
	 * shown and the goto methods are held back only by readyToNavigate.
	 */
	private static Boolean isGuidanceRequired() {
		int version=AppPreferences.getGuidanceRunVersion();
		Logger.debug(TAG, "checkStartGuidance： lastGuidanceVersion = " + version);
		return false;
	}
	
	/**
	 * Passes data as an int extra, plays the slide transition and finishes the splash, so Back
	 * does not return to it.
	 */
	private void openGuidance(final int data) {
		Intent intent = new Intent(this, GuidanceActivity.class);
		intent.putExtra("intent_extra_guidance_data", data);
		
		startActivity(intent);
		overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
		finish();	
	}
	
	/**
	 * Takes the uin from uinText when it is set, else the session's current user, and loads the
	 * stored account only for a positive uin. The account counts as logged in only with a positive
	 * uin and a non-empty sid, which posts MSG_MAIN; a uin of 0 or a missing sid posts MSG_LOGIN.
	 */
	final void checkAccount() {
		long uin;
		if (TextUtils.isEmpty(uinText)) {
			uin = SessionManager.getInstance().getCurrentUserId();
		} else {
			uin = StringUtils2.parseLong(uinText);
		}
		Logger.debug(TAG, "checkAccount uin = "+uin);
		if (uin > 0) {
			autoLoginAccount = SessionManager.getInstance()
					.loadUserInfo(uin);
		}
	
		final LoginAccount account = autoLoginAccount;
		// 获取用户已登录
		if (account != null && account.getUin() > 0
				&& !TextUtils.isEmpty(account.getSid())) {
			// 跳转至首页
			Logger.debug(TAG, "checkAccount sucess, forward to main, uin="
					+account.uin);
			handler.sendEmptyMessageDelayed(MSG_MAIN, 0);
		} else {
			Logger.debug(TAG, "checkAccount fail, forward to login!");
			handler.sendEmptyMessageDelayed(MSG_LOGIN, 0);
		}		
	}
	
	
	@Override
	protected void onDestroy() {
		// Unregister first so no auto-login event reaches a finishing activity, then remove queued
		// messages, which would otherwise still be delivered on the main looper after destroy.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1064, this);

		handler.removeMessages(MSG_GUIDANCE);
		handler.removeMessages(MSG_MAIN);
		handler.removeMessages(MSG_LOGIN);
		
		super.onDestroy();
	}
	
	/**
	 * On success the cached config decides: a null config, or one of the listed user error codes,
	 * logs out and posts MSG_LOGIN. A positive factory id together with a saved account that has a
	 * factory name goes to the local link; anything else goes home or to login. On failure only a
	 * valid saved account is used, split the same way by its own factory id and name; without one,
	 * MSG_LOGIN is posted.
	 */
	final void onAutoLoginResult(int errorCode, boolean isSucceed) {
		Logger.debug(TAG,
				"getAutoLoginCallBackDispose --- errType = " + errorCode
						+ " --- isSucceed = " + isSucceed);
		if (isSucceed) {
			final LoginAccount account = AppConfig.getCachedConfig();
			if (account == null
					|| errorCode == ErrMsgUser.EM_USER_PSWINVALID.getValue()
					|| errorCode == ErrMsgUser.EM_USER_NOTLOGIN.getValue()
					|| errorCode == ErrMsgUser.EM_USER_SESEXPIRE.getValue()
					|| errorCode == ErrMsgUser.EM_USER_SESERR.getValue()
					|| errorCode == ErrMsgUser.EM_USER_INVALID.getValue()) {
				SessionManager.getInstance().logout();
				handler.sendEmptyMessageDelayed(MSG_LOGIN, 0);
			} else if (account != null && account.getFactoryId() > 0
					&& autoLoginAccount != null
					&& !TextUtils.isEmpty(autoLoginAccount.getFactoryName())) {
				gotoLocalLink();
			} else {
				gotoHomeOrLogin();
			}
			
		} else {
			Logger.debug(TAG,
					"getAutoLoginCallBackDispose --- autoLoginAccount is  null = "
							+ (autoLoginAccount == null));
			if (autoLoginAccount != null && autoLoginAccount.isValid()) {
				if (autoLoginAccount.getFactoryId() > 0
						&& !TextUtils
								.isEmpty(autoLoginAccount.getFactoryName())) {
					gotoLocalLink();
				} else {
					gotoHomeOrLogin();
				}
			} else {
				handler.sendEmptyMessageDelayed(MSG_LOGIN, 0);
			}
		}	
	}

	final void gotoLocal() {
		// Gate shared by the three goto methods: while guidance is on or readyToNavigate is false,
		// they only record gotoType for navigateAfterInit.
		if (showGuidance || !readyToNavigate) {
			gotoType = GOTO_LOCAL;
			return;
		}

		// Opens the guest tab, whereas gotoLocalLink opens the main tab.
		LinkRouter2.openGuestTab(context, MainTabAdapter.TabType.LOCAL);
		finish();
	}

	private void gotoLocalLink() {
		if (showGuidance || !readyToNavigate) {
			gotoType = GOTO_LINK;
			return;
		}

		LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
		finish();		
	}

	
	final void gotoHomeOrLogin() {
		if (showGuidance || !readyToNavigate) {
			gotoType = GOTO_HOME_OR_LOGIN;
			return;
		}
		Intent intent = null;
		// A cached config with a non-zero gender goes to SearchPoiActivity; a missing config or a
		// gender of 0 goes to LoginUserInfoActivity.
		if (AppConfig.getCachedConfig() != null && AppConfig.getCachedConfig().gender != 0) {
			intent = new Intent(this, SearchPoiActivity.class);
		} else {
			intent = new Intent(context, LoginUserInfoActivity.class);
		}
		startActivity(intent);	
		finish();		
	}
	

	/**
	 * Replays the destination a goto method stored while navigation was blocked. It returns early
	 * when readyToNavigate is false or nothing is pending, and shows a toast only if guidance is
	 * on. For example, if onAutoLoginResult ran before checkStartGuidance, gotoHomeOrLogin stored
	 * GOTO_HOME_OR_LOGIN; this call later opens the same activity and finishes.
	 */
	final void navigateAfterInit() {
		Logger.debug(TAG, "toLoginBrowse --- mGotoActivityType = " + gotoType);

		if (!readyToNavigate || gotoType == GOTO_NONE) {
			if (showGuidance) {
				ToastUtil.show(R.string.splash_info);
			}
			return;
		}
		if (showGuidance) {
			// Records that guidance has run, only once navigation is actually leaving the splash.
			AppPreferences.markGuidanceRun();
		}

		switch (gotoType) {
		case GOTO_LOCAL:
			gotoLocal();
			break;
		case GOTO_LINK:
			LinkRouter2.openMainTab(this, MainTabAdapter.TabType.LOCAL, null);
			break;
		case GOTO_HOME_OR_LOGIN:
			Intent intent = null;
			if (AppConfig.getCachedConfig() != null && AppConfig.getCachedConfig().gender != 0) {
				intent = new Intent(this, SearchPoiActivity.class);
			} else {
				intent = new Intent(context, LoginUserInfoActivity.class);
			}
			startActivity(intent);	
			break;
		// Any unknown type falls back to the guest local tab.
		default:
			gotoLocal();
			break;
		}

		finish();
	}

	/**
	 * Wraps this activity and the log text in the response handler that SysApi.sendInitLog calls
	 * back.
	 */
	private LoginStateChecker.DataCallback createCallback(String content) {
		return new ProtoResponseHandler(this, content);
	}

	@Override
	public void handleUIEvent(Message msg) {
		Boolean isSucceed = false;
		// Only event 1064 is handled: msg.obj carries the success flag as a Boolean and arg1
		// carries the error code.
		switch (msg.what) {
		case 1064:
			isSucceed = (Boolean) msg.obj;
			Logger.debug(TAG,
					"handleUIEvent --- msg.arg1 = " + msg.arg1
							+ " --- isSucceed = " + isSucceed);
			onAutoLoginResult(msg.arg1, isSucceed);
			break;
		default:
			break;
		}
	}

	private void showLoadingInfo(String infoText) {
		Logger.debug(TAG, "showLoadingView --- infoText = " + infoText);
		loadingView.setLoadingInfo(infoText);
		loadingView.setLoadingInfoVisibile(true);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadingView() {
		Logger.debug(TAG, "--- hideLoadingView ---");
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds all page views in the constructor and reuses them, so instantiateItem and destroyItem
	 * only add and remove existing views. With full=false the adapter is limited to one page.
	 */
	final class GuidancePagerAdapter extends android.support.v4.view.PagerAdapter
			implements CountSource {
		
		private final int[] pages = {
				R.drawable.splash_bg,
				};
		
		Activity activity;
		
		private ArrayList<View> views = new ArrayList<View>();
		private int pageCount = pages.length;

		public GuidancePagerAdapter(Activity activity, boolean full) {
			this.activity = activity;
			// With one drawable, pageCount is 1 whether full is true or false.
			if (!full) pageCount = 1;
			init();
		}

		private void init() {
			for (int i = 0; i < pageCount; i++) {
				View item = LayoutInflater.from(activity).inflate(R.layout.adapter_guidance_item, null);
				try {
					// Catching Throwable also covers errors such as OutOfMemoryError while loading
					// the background; memory is released and the page is kept without a
					// background.
					item.findViewById(R.id.rl_item_bg).setBackgroundResource(pages[i%pages.length]);
				} catch (Throwable e) {
					NetworkStateManager.getInstance().releaseMemory();
				}
				
				// The join button appears only on the last page and only when there is more than
				// one page, so the single-page splash has none.
				if (pageCount > 1) {
					if (i == pageCount - 1) {
						item.findViewById(R.id.btn_join_app).setVisibility(View.VISIBLE);
						item.findViewById(R.id.btn_join_app).setOnClickListener(new JoinButtonListener(this));
					}
				}	
				
				views.add(item);
			}
		}
		
		private View getPageView(int position) {
			// The modulo keeps positions inside the list as long as pageCount does not exceed
			// pages.length.
			return views.get(position%pages.length);
		}
		
		@Override
		public final int getCount() {
			return pageCount;
		}

		@Override
		public final int getTotalCount() {
			// Reports 0 to CountSource, whatever getCount returns.
			return 0;
		}

		@Override
		public final boolean isViewFromObject(View arg0, Object arg1) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// the key.
			return arg0 == arg1;
		}

		@Override
		public final void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public final Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	
		@Override
		public final CharSequence getPageTitle(int position) {
			return null;
		}
	}		

}

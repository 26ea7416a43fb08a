/*
 * Presents a login chooser window with QQ, WeChat, mobile login and mobile registration options,
 * and turns a chosen third-party sign-in into the app's own account login. For QQ, the Tencent SDK
 * listener pulls openid and token fields from the response, passes them to UserManager.login and
 * fetches the QQ profile. For WeChat, an auth request is sent and ThirdPartyLogin later calls
 * onLoginResult with the code and token. Login, area and finish results come back as Messages
 * through handleUIEvent, registered in onCreate and removed in onDestroy. A normal login triggers
 * getArea, whose result opens the main tab or the place search screen, while one shared loading
 * view tracks progress across these asynchronous steps.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evledor.app.R;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewEarth;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.ThirdPartyLogin;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.AccountType;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.REGSTATUS;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives app-wide messages through UIEventHandler, and WeChat results through LoginCallback once
 * startWeixinLogin registers it on ThirdPartyLogin.
 */
public class LoginBrowseActivity extends Activity implements UIEventHandler,
		ThirdPartyLogin.LoginCallback {

	static final String logTag = LoginBrowseActivity.class.getSimpleName();

	/**
	 * The same singletons are fetched in onCreate and again by initManagers.
	 */
	private UserManager loginManager;
	ThirdPartyLogin loginHelper;

	// qq
	private String openId;
	/**
	 * Together with openId, these hold the fields of the last QQ login response, sent on to
	 * loginManager.login only when openid, access_token and pf are all non-null.
	 */
	private String accessToken;
	private String platformFlag;
	private String expiresIn;

	Tencent tencent;

	// weixin
	IWXAPI wxApi;

	Context context;

	// about view
	private RelativeLayout rootLayout;
	LinearLayout loginLayout;
	private ImageView qqLoginView;
	private ImageView weixinLoginView;
	private ImageView mobileLoginView;
	private ImageView mobileRegisterView;
	private LoadingViewEarth loadingView;

	/**
	 * Cleared on the first onResume, so the slide-in plays once and not again when the user
	 * returns from a screen started here.
	 */
	private boolean animationPending = true;

	/**
	 * Starts at 1 and is overwritten from each login message bundle, then compared against the
	 * REGSTATUS values in loginCallBackDispose.
	 */
	private int loginState = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_browse);
		Window w = getWindow();
		// Width fills the screen while height wraps the content, so the window is only as tall as
		// the layout.
		w.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		context = LoginBrowseActivity.this;

		// One Tencent instance per activity, used later for logout, login, handleLoginData and
		// getQQToken.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

		loginManager = UserManager.getInstance();
		loginHelper = ThirdPartyLogin.getInstance();

		rootLayout = (RelativeLayout) findViewById(R.id.layout_parent);
		rootLayout
				.setOnClickListener(new LoginBrowseFinishClickListener(this));

		// option area
		loginLayout = (LinearLayout) findViewById(R.id.layout_login);
		int sdkVersion = Build.VERSION.SDK_INT;
		// onResume starts the slide-in animation only on API 11 and above, so below 11 the option
		// panel has to be visible from the start.
		if (sdkVersion >= 11) {
			loginLayout.setVisibility(android.view.View.INVISIBLE);
		} else {
			loginLayout.setVisibility(android.view.View.VISIBLE);
		}

		qqLoginView = (ImageView) findViewById(R.id.iv_qq_login);
		qqLoginView.setOnClickListener(new LoginBrowseOption1ClickListener(this));

		weixinLoginView = (ImageView) findViewById(R.id.iv_weixin_login);
		weixinLoginView.setOnClickListener(new LoginBrowseOption2ClickListener(
				this));

		mobileLoginView = (ImageView) findViewById(R.id.iv_mobile_login);
		mobileLoginView.setOnClickListener(new LoginBrowseOption3ClickListener(
				this));

		mobileRegisterView = (ImageView) findViewById(R.id.iv_mobile_registe);
		mobileRegisterView.setOnClickListener(new LoginBrowseOption4ClickListener(this));

		loadingView = (LoadingViewEarth) findViewById(R.id.loading);

		// onDestroy removes exactly these four ids, so the two lists must stay in step.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1079, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1063, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1065, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1088, this);

		// 进入登录窗口，总量统计
		MobclickAgent.onEvent(context, "20002");

		Logger.info("pao_stat", logTag + " report 20002");

	}

	private void startSlideInAnimation() {
		// The panel starts half a screen below its place and moves up; on a 1920-pixel-high screen
		// it starts 960 pixels lower and travels for 100 ms.
		TranslateAnimation anim = new TranslateAnimation(0, 0,
				ScreenUtil.getScreenHeight() / 2, 0);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(100);
		anim.setAnimationListener(new LoginBrowseAnimationListener(this));

		// A Handler built here binds to the calling thread's looper; from onResume that is the
		// main thread, so the animation starts on the UI thread after 80 ms.
		Handler handler = new Handler();
		handler.postDelayed(new SlideAnimationRunnable(this, anim), 80);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	private void initManagers() {

		loginManager = UserManager.getInstance();
		loginHelper = ThirdPartyLogin.getInstance();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return false;
	}

	/**
	 * Repeats the view wiring done in onCreate; calling it again replaces every listener with a
	 * new instance.
	 */
	private void initViews() {

		rootLayout = (RelativeLayout) findViewById(R.id.layout_parent);
		rootLayout
				.setOnClickListener(new LoginBrowseFinishClickListener(this));

		// option area
		loginLayout = (LinearLayout) findViewById(R.id.layout_login);
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 11) {
			loginLayout.setVisibility(android.view.View.INVISIBLE);
		} else {
			loginLayout.setVisibility(android.view.View.VISIBLE);
		}

		qqLoginView = (ImageView) findViewById(R.id.iv_qq_login);
		qqLoginView.setOnClickListener(new LoginBrowseOption1ClickListener(this));

		weixinLoginView = (ImageView) findViewById(R.id.iv_weixin_login);
		weixinLoginView.setOnClickListener(new LoginBrowseOption2ClickListener(
				this));

		mobileLoginView = (ImageView) findViewById(R.id.iv_mobile_login);
		mobileLoginView.setOnClickListener(new LoginBrowseOption3ClickListener(
				this));
		
		mobileRegisterView = (ImageView) findViewById(R.id.iv_mobile_registe);
		mobileRegisterView.setOnClickListener(new LoginBrowseOption4ClickListener(this));

		loadingView = (LoadingViewEarth) findViewById(R.id.loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {

		super.onResume();

		// The flag is cleared before the version check, so below API 11 no later resume retries
		// the animation.
		if (animationPending) {
			animationPending = false;
			int sdkVersion = Build.VERSION.SDK_INT;
			if (sdkVersion >= 11) {
				startSlideInAnimation();
			}
		}

		// Analytics failures are caught and printed so they cannot abort the resume.
		try{
			MobclickAgent.onResume(this);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {

		super.onPause();

		try{
			MobclickAgent.onPause(this);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		// Hides the loading overlay whenever the activity leaves the screen, including while the
		// QQ or WeChat app is in front.
		hideLoadingView();
	}

	@Override
	public void onDestroy() {

		// Listeners are removed before super.onDestroy so no further messages reach this activity.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1079, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1063, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1065, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1088, this);

		super.onDestroy();
	}

	@Override
	public void handleUIEvent(Message msg) {

		Boolean isSucceed = false;

		Logger.debug(logTag, "handleUIEvent --- msg.what = " + msg.what);
		Logger.debug(logTag, "handleUIEvent --- msg.arg1 = " + msg.arg1
				+ " --- msg.arg2 = " + msg.arg2);

		switch (msg.what) {
		// weixin login return
		case 1088: {

			// msg.obj must carry a non-null Boolean here; unboxing it in the if throws otherwise.
			isSucceed = (Boolean) msg.obj;

			if (isSucceed) {

				showLoadingView(getResources().getText(R.string.logining_to_dazuiba).toString());

			} else {
				ToastUtil.showRes(R.string.login_to_weixin_fail);
				hideLoadingView();
			}

		}
			break;

		// login return
		case 1063: {

			// Missing keys fall back to failure, user 0, error 0 and state 1.
			Bundle bundle = msg.getData();

			isSucceed = bundle.getBoolean("handler_key_success", false);

			Logger.debug(logTag, "handleUIEvent --- isSucceed = " + isSucceed);

			int uId = bundle.getInt("handler_key_user", 0);
			int errType = bundle.getInt("handler_key_err_type", 0);
			
			Response.ResponseHead head = (Response.ResponseHead) bundle
					.getSerializable("handler_key_response_head");
			loginState = bundle.getInt("handler_key_login_state", 1);

			loginCallBackDispose(uId, errType, head, isSucceed, loginState);
		}
			break;

		// setarea callback
		case 1065: {
			// For the area message, obj holds overall success, arg2 equal to 1 marks a found area
			// and arg1 holds the error code.
			isSucceed = ((Boolean) msg.obj).booleanValue();
			boolean isAreaSucceed = (msg.arg2 == 1);

			Logger.debug(logTag, "--- isSucceed = " + isSucceed
					+ " --- isAreaSucceed = " + isAreaSucceed);

			int errType = msg.arg1;

			setAreaCallBackDispose(errType, isSucceed, isAreaSucceed);

		}
			break;

		// finish
		case 1079: {

			finish();
		}

			break;

		default:
			break;
		}

	}

	/**
	 * Reports the tap, clears ThirdPartyLogin data and logs out first; with the session cleared,
	 * the check normally takes the branch that opens QQ authorization and shows the loading view.
	 */
	void startQqLogin() {

		Logger.debug(logTag, "--- clickOnQQLogin ---");

		// 统计登陆次数
		MobclickAgent.onEvent(context, "20002003");
		Logger.info("pao_stat", logTag + " report " + "20002003");
		loginHelper.clearAllData();

		Logger.debug(logTag, "--- StartQQLogin ---");
		tencent.logout(context);

		if (!tencent.isSessionValid()) {
			IUiListener listener = new QqLoginListener();
			tencent.login(this, "all", listener);
			showLoadingView(getResources().getText(R.string.logining_to_qq).toString());
		} else {
			Logger.debug(logTag, "StartQQLogin --- isSessionValid is ture！");
		}
	}

	/**
	 * The WeChat API object is created lazily once and reused; on a missing WeChat app only a
	 * toast appears, and any exception is printed without touching the loading view.
	 */
	void startWeixinLogin() {

		Logger.debug(logTag, "--- clickOnWeiXinLogin ---");

		// 统计登陆次数
		MobclickAgent.onEvent(context, "20002004");
		Logger.info("pao_stat", logTag + " report " + "20002004");
		loginHelper.clearAllData();

		Logger.debug(logTag, "--- StartWinXinLogin ---");

		try {

			if (wxApi == null) {
				wxApi = WXAPIFactory.createWXAPI(this,
						"YOUR_WEIXIN_APP_ID", false);
			}
			if (wxApi.isWXAppInstalled()) {

				wxApi.registerApp("YOUR_WEIXIN_APP_ID");

				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "weixin_state_send_auth";
				wxApi.sendReq(req);

				showLoadingView(getResources().getText(R.string.logining_to_winxin).toString());

				// The result arrives later through onLoginResult, which is called only once this
				// callback is set.
				loginHelper.setCallback(this);

			} else {
				Logger.debug(logTag,
						"StartWinXinLogin --- weixin is not install!");
				ToastUtil.showRes(R.string.weixin_uninstall);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other options this neither clears ThirdPartyLogin data nor finishes, so the
	 * chooser stays below the login screen.
	 */
	void startLoginActivity() {
		MobclickAgent.onEvent(context, "20002002");

		Logger.info("pao_stat", logTag + " report 20002002");

		Intent intent = new Intent(LoginBrowseActivity.this,
				LoginActivity.class);
		startActivity(intent);
	}
	
	void startMobileRegister() {
		MobclickAgent.onEvent(context, "20002001");
		Logger.info("pao_stat", logTag + " report 20002001");
		loginHelper.clearAllData();

		Intent intent = new Intent(LoginBrowseActivity.this,
				MobileRegistActivity.class);
		startActivity(intent);
		
	}

	/**
	 * Same steps as startQqLogin without the analytics report or clearing ThirdPartyLogin data.
	 */
	private void doQqLogin() {

		Logger.debug(logTag, "--- StartQQLogin ---");

		tencent.logout(context);

		if (!tencent.isSessionValid()) {
			IUiListener listener = new QqLoginListener();
			tencent.login(this, "all", listener);
			showLoadingView(getResources().getText(R.string.logining_to_qq).toString());
		} else {
			Logger.debug(logTag, "StartQQLogin --- isSessionValid is ture！");
		}

	}

	/**
	 * Same steps as startWeixinLogin without the analytics report or clearing ThirdPartyLogin
	 * data.
	 */
	private void doWeixinLogin() {

		Logger.debug(logTag, "--- StartWinXinLogin ---");

		try {

			if (wxApi == null) {
				wxApi = WXAPIFactory.createWXAPI(this,
						"YOUR_WEIXIN_APP_ID", false);
			}
			if (wxApi.isWXAppInstalled()) {

				wxApi.registerApp("YOUR_WEIXIN_APP_ID");

				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "weixin_state_send_auth";
				wxApi.sendReq(req);

				showLoadingView(getResources().getText(R.string.logining_to_winxin).toString());

				loginHelper.setCallback(this);

			} else {
				Logger.debug(logTag,
						"StartWinXinLogin --- weixin is not install!");
				ToastUtil.showRes(R.string.weixin_uninstall);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Uses the token the Tencent instance holds after login; it runs right after
	 * loginManager.login, so both requests are in flight together and the profile goes to
	 * ThirdPartyLogin's listener.
	 */
	private void fetchQqUserInfo() {
		Logger.debug(logTag, "--- getQQUserInfo ---");

		UserInfo info = new UserInfo(this, tencent.getQQToken());
		info.getUserInfo(loginHelper.createQqListener());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		Logger.debug(logTag, "onActivityResult --- requestCode = "
				+ requestCode + " resultCode = " + resultCode);

		// result of the QQ login page
		if (requestCode == 10100
				&& resultCode == 10101) {
			tencent.handleLoginData(data, new QqLoginListener());
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Serves both tencent.login and handleLoginData; every callback hides the loading view first.
	 */
	private final class QqLoginListener implements IUiListener {

		private int attempt = 1;

		@Override
		public final void onError(UiError error) {

			Logger.debug(
					logTag,
					"onError --- code:" + error.errorCode + ", msg:"
							+ error.errorMessage + ", detail:"
							+ error.errorDetail);
			hideLoadingView();
			ToastUtil.showRes(R.string.login_to_qq_fail);
		}

		@Override
		public final void onCancel() {
			Logger.debug(logTag, "--- onCancel ---");
			hideLoadingView();
		}

		@Override
		public final void onComplete(Object response) {

			Logger.debug(logTag, "onComplete --- hasResponse = " + (response != null));

			hideLoadingView();

			if (response == null) {
				return;
			} else {

				try {
					// A non-JSONObject response or a missing key throws here, and the catches end
					// the attempt with no toast and the loading view hidden.
					JSONObject json = (JSONObject) response;
					openId = (String) json
							.get("openid");
					accessToken = (String) json
							.get("access_token");
					platformFlag = (String) json
							.get("pf");
					expiresIn = String
							.valueOf((Integer) json
									.get("expires_in"));

					if (openId == null || accessToken == null
							|| platformFlag == null || expiresIn == null) {

						ToastUtil.showRes(R.string.login_to_qq_fail);

					} else {

						// The loading view, just hidden, reappears with the app login text while
						// UserManager works.
						showLoadingView(getResources().getText(R.string.logining_to_dazuiba).toString());
						// login and fetch userinfo
						loginManager.login(AccountType.AT_QQ, openId,
								accessToken, platformFlag, expiresIn);
						fetchQqUserInfo();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void loginCallBackDispose(int uId, int errType,
			Response.ResponseHead head, boolean isSucceed, int loginState) {

		Logger.debug(logTag, "loginCallBackDispose --- uId = " + uId
				+ " --- errType = " + errType + " --- isSucceed = "
				+ isSucceed + " --- loginState = " + loginState);

		hideLoadingView();

		if (isSucceed) {

			try {

				// Any exception from converting errType or from the switch lands in the catch
				// below, which shows the generic failure toast.
				ErrMsgUser errMsg = com.squareup.wire.Message.enumFromInt(
						ErrMsgUser.class, errType);
				switch (errMsg) {

				case EM_USER_SUC:
					// A normal account requests its area; the answer returns as the area message
					// handled by setAreaCallBackDispose.
					if (loginState == REGSTATUS.RS_NORMAL.getValue()) {
						// get area info
						loginManager.getArea();

						showLoadingView(getResources().getText(
								R.string.logining_to_dazuiba).toString());
					
					} else if (loginState == REGSTATUS.RS_UNDONE.getValue()) {
						
						// An unfinished registration starts loading the head image, then submits
						// the user info 2000 ms later on the shared handler with this activity
						// passed along.
						loginHelper.startLoadingHeadImage();
						
						// submit the user info a little later
						HandlerUtils.getHandler2("").postDelayed(new UserInfoSubmitRunnable(this), 2000);
						
						showLoadingView(getResources().getText(R.string.logining_to_dazuiba).toString());
					
					} else if (loginState == REGSTATUS.RS_BAN.getValue()) {
						ToastUtil.showRes(R.string.login_state_forbidden);
					}
					break;

				case EM_USER_INVALID:
					ToastUtil.show(context
							.getString(R.string.forget_password_update_invalid));
					break;

				case EM_USER_PSWINVALID:
					ToastUtil.show(context
							.getString(R.string.login_fail_pwd_err));
					break;

				// An unregistered openid shows nothing.
				case EM_USER_OPENID_NOTREG:
					break;

				default:
					String errorMsg = null;

					// The server's message from the response head is preferred; without a head or
					// with empty text the generic failure string is shown.
					if (head != null) {
						errorMsg = DistrictApi.getErrorMessage(context, head);
					}
					if (TextUtils.isEmpty(errorMsg)) {
						ToastUtil.show(context
								.getString(R.string.login_fail));
					} else {
						ToastUtil.show(errorMsg);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(context
						.getString(R.string.login_fail));
			}
		} else {

			// A failed login toasts only for a positive error code; zero or negative fails
			// silently.
			if (errType > 0) {

				ToastUtil.show(context
						.getString(R.string.login_fail));
			}
		}
	}

	/**
	 * On failure only the loading view is hidden and the chooser stays open; on success the window
	 * always finishes, going to the main tab when both the login code and the area succeed, else
	 * to place search, e.g. EM_USER_SUC with arg2 of 0 opens SearchPoiActivity.
	 */
	private void setAreaCallBackDispose(int errType, boolean isSucceed,
			boolean isAreaSucceed) {

		Logger.debug(logTag, "loginCallBackDispose --- errType = " + errType
				+ " --- isSucceed = " + isSucceed + " --- isAreaSucceed = "
				+ isAreaSucceed);

		if (!isSucceed) {
			hideLoadingView();

		} else {

			// setarea and login are both successed
			if (errType == ErrMsgUser.EM_USER_SUC.getValue() && isAreaSucceed) {

				LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
				finish();

			} else {

				Intent intent = new Intent(context, SearchPoiActivity.class);

				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * Wraps nickname and gender in a SetUserInfoCallback bound to this activity.
	 */
	LoginStateChecker.DataCallback createLoginCallback(
			final String nickName, final int gender) {
		return new SetUserInfoCallback(this, nickName, gender);
	}

	/**
	 * Same outcome as a fully successful area callback: main tab on the local page, then this
	 * window closes.
	 */
	void finishToHome() {

		LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
		finish();
	}

	void goToSearchPoi() {

		Intent intent = new Intent(LoginBrowseActivity.this,
				SearchPoiActivity.class);
		startActivity(intent);
		finish();
	}

	void openLinkAndFinish() {

		LinkRouter2.openLoginUserInfo(context);

		finish();
	}

	void startLocationPrompt() {

		Intent intent = null;
		intent = new Intent(LoginBrowseActivity.this,
				LocationPromptActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The text is replaced on every call, even when the view is already showing.
	 */
	final void showLoadingView(String str) {

		Logger.debug(logTag, "showLoadingView --- infoText = " + str);

		loadingView.setLoadingInfo(str);
		loadingView.setLoadingInfoVisibile(true);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	final void hideLoadingView() {
		
		Logger.debug(logTag, "--- hideLoadingView ---");
		
		// Safe to call repeatedly; GONE also removes the view from layout, unlike INVISIBLE.
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * runOnUiThread runs the work at once on the UI thread or posts it there otherwise; if either
	 * value is null nothing happens and the loading view stays as it was.
	 */
	@Override
	public final void onLoginResult(final String openCode, final String token) {
		Logger.debug(logTag, "notifyWeiXinOpenId ---   openId = "
				+ openCode + " hasAccessToken = " + (token != null));

		if (token != null && openCode != null) {
			runOnUiThread(new WeixinLoginRunnable(this, openCode, token));
		}
	}
}

/*
 * Runs the second step of phone binding. It takes the phone number, password, invite code and bind
 * source from the intent, and it finishes at once if the phone or password is missing. The
 * send-code and submit buttons pass this activity to their listeners. VerifyCodeTimer counts down
 * 120 seconds on the send button, and resetVerifyButton restores the button when the countdown
 * ends. UI event 1005 fills in the verification code, and event 1067 carries the bind result to
 * handleApplyResult. On success, handleApplyResult updates the session's user text, posts message
 * 1081 to the app message handler, may open DuibaLauncher and then finishes. onDestroy unregisters
 * both events and cancels the timer.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.app.AppConfig;
import com.evledor.dzb.activity.duiba.DuibaLauncher;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class MobileBindCommonVerifyActivity extends Activity implements UIEventHandler {

	private static final String LOG_TAG = MobileBindCommonVerifyActivity.class
			.getSimpleName();

	/**
	 * 120 * 1000 = 120000 ms, which is two minutes, counted down in one-second ticks.
	 */
	private static final int COUNTDOWN_MILLIS = 120 * 1000;

	private SecondNavigationTitleView titleView;
	LoadingView loadingView;
	private TextView messageView;
	InputBox verifyCodeInput;
	Button sendCodeButton;
	Button signupButton;
	Context context;

	/**
	 * Created in the constructor, so it already exists when onCreate posts MSG_SET_INVITE_CODE.
	 */
	Handler handler;
	/**
	 * Null until a countdown is assigned, which is why onDestroy checks it before cancelling.
	 */
	VerifyCodeTimer countDownTimer;// 验证码倒计时

	String mobileNo;
	String password;
	private String inviteCode;

	/**
	 * Holds UserManager.getInstance(), assigned by initSessionManager during onCreate.
	 */
	UserManager sessionManager;
	private int bindFrom = 0;
	/**
	 * Cached account read once in onCreate; its uin is used when a bind succeeds.
	 */
	private LoginAccount userInfo = null;

	InputBox inviteCodeInput;
	/**
	 * What-code this activity sends to its own handler, with the invite code as obj.
	 */
	private static final int MSG_SET_INVITE_CODE = 100001;
	
	/**
	 * The handler receives this activity before any lifecycle method runs.
	 */
	public MobileBindCommonVerifyActivity() {
		handler = new MobileBindCommonVerifyHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.activity_mobile_bind_common_verify);
		context = this;

		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.title_mobile_bind_common_verify));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setLoadingInfoVisibile(false);
		loadingView.setVisibility(View.GONE);

		messageView = (TextView) findViewById(R.id.tv_msg);
		messageView.setVisibility(View.INVISIBLE);

		verifyCodeInput = (InputBox) findViewById(R.id.txt_verify_code);
		verifyCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
		// Numeric keyboard plus a LengthLimitFilter built with 8 for the verification code field.
		verifyCodeInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(8) });
		verifyCodeInput.setInputHint(context.getString(R.string.register_label_verify_code));
		verifyCodeInput.setParentLayoutBackground(R.color.transparent);
		verifyCodeInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 15.0F),
				0, ScreenUtil.dip2px(context, 15.0F), 0);

		inviteCodeInput = (InputBox) findViewById(R.id.txt_invite_code);
		inviteCodeInput.setInputHint(context.getString(R.string.register_label_invite_code));
		inviteCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_TEXT);
		inviteCodeInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		inviteCodeInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 15.0F),
				0, ScreenUtil.dip2px(context, 15.0F), 0);

		sendCodeButton = (Button) findViewById(R.id.btn_verify_code);
		sendCodeButton.setOnClickListener(new MobileBindCommonVerifyClickListener(this));

		signupButton = (Button) findViewById(R.id.btn_signup);
		signupButton.setOnClickListener(new MobileBindCommonVerifySubmitListener(this));

		// getStringExtra returns null for a missing key, so inviteCode can be null and is placed
		// into the input as is.
		Intent intent = getIntent();
		if (intent != null) {
			bindFrom = intent.getIntExtra(MobileBindCommonActivity.EXTRA_BIND_FROM, 0);
			inviteCode = intent.getStringExtra("INTENT_PARAM_REG_INVITE_CODE");
			inviteCodeInput.setInputText(inviteCode);
			mobileNo = intent.getStringExtra("INTENT_PARAM_REG_MOBILE_NO");
			password = intent.getStringExtra("INTENT_PARAM_REG_PWD");
			if (bindFrom == MobileBindCommonActivity.BIND_FROM_COIN_MALL) {
				signupButton.setText(context.getString(R.string.mobile_bind_common_coin_mall_btn_text));
			} else if (bindFrom == MobileBindCommonActivity.BIND_FROM_DRAW) {
				signupButton.setText(context.getString(R.string.mobile_bind_common_draw_btn_text));
			}

			// The password shows only as "***" or null in the log, never as its value.
			Logger.debug(LOG_TAG, "onCreate, bindFrom=" + bindFrom + ", mMobileNo="
					+ mobileNo + ", mPassword=" + (password == null ? null : "***")
					+ ", mInviteCodeContent=" + inviteCode);
		}

		// finish() does not return from onCreate, so the rest of setup still runs, including the
		// listener registration that onDestroy later undoes.
		if (TextUtils.isEmpty(mobileNo) || TextUtils.isEmpty(password)) {
			finish();
		}

		// Read only here; a later change to the cached config is not seen by handleApplyResult.
		userInfo = AppConfig.getCachedConfig();
		initSessionManager();
		
		// 监听验证码获取与手机绑定结果
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1005, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1067, this);
		
		// The invite code is applied again through the handler, on a later message pass rather
		// than inside onCreate.
		Message msg = new Message();
		msg.what = MSG_SET_INVITE_CODE;
		msg.obj = inviteCode;
		handler.sendMessage(msg);
	}

	/**
	 * Not calling super drops all saved state, including typed text; the fields come back from the
	 * intent in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	private void initSessionManager() {
		sessionManager = UserManager.getInstance();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.title_mobile_bind_common_verify));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setLoadingInfoVisibile(false);
		loadingView.setVisibility(View.GONE);

		messageView = (TextView) findViewById(R.id.tv_msg);
		messageView.setVisibility(View.INVISIBLE);

		verifyCodeInput = (InputBox) findViewById(R.id.txt_verify_code);
		verifyCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(8) });
		verifyCodeInput.setInputHint(context.getString(R.string.register_label_verify_code));
		verifyCodeInput.setParentLayoutBackground(R.color.transparent);
		verifyCodeInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 15.0F),
				0, ScreenUtil.dip2px(context, 15.0F), 0);

		inviteCodeInput = (InputBox) findViewById(R.id.txt_invite_code);
		inviteCodeInput.setInputHint(context.getString(R.string.register_label_invite_code));
		inviteCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_TEXT);
		inviteCodeInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		inviteCodeInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 15.0F),
				0, ScreenUtil.dip2px(context, 15.0F), 0);

		sendCodeButton = (Button) findViewById(R.id.btn_verify_code);
		sendCodeButton.setOnClickListener(new MobileBindCommonVerifyClickListener(this));

		signupButton = (Button) findViewById(R.id.btn_signup);
		signupButton.setOnClickListener(new MobileBindCommonVerifySubmitListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			MobclickAgent.onResume(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Both registrations from onCreate are removed, and the timer is cancelled so onTick and
		// onFinish no longer touch this activity's views.
		PaoMoApplication.getInstance().getAppHelper()
		.removeUiListener(1005, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1067, this);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void handleUIEvent(Message msg) {
		Bundle bundle = null;
		boolean isSucceed = false;

		switch (msg.what) {
		case 1005:
			// A payload that is not a String, such as null, is ignored and the field is left
			// unchanged.
			if (verifyCodeInput != null && msg.obj instanceof String) {
				verifyCodeInput.setInputText((String)msg.obj);
			}
			break;
			
		case 1067:
			// The flag defaults to false and errType defaults to 0 when the bundle lacks them;
			// head may be null.
			bundle = msg.getData();
			isSucceed = bundle.getBoolean("handler_key_success", false);
			Logger.debug(LOG_TAG, "handleUIEvent --- isSucceed = "
					+ isSucceed);
			int errType = bundle.getInt("handler_key_err_type", 0);
			Response.ResponseHead head = (Response.ResponseHead) bundle
					.getSerializable("handler_key_response_head");
			handleApplyResult(errType, head, isSucceed);
			break;

		default:
			break;
		}
	}

	/**
	 * Each call builds a new callback bound to this activity.
	 */
	DataCallback createCallback() {
		return new MobileBindCommonVerifyCallback(this);
	}

	/**
	 * Both branches first re-enable the submit button and hide the loading view. Transport failure
	 * gives the generic failure dialog. On success, errType is matched against ErrMsgUser values.
	 * For example, isSucceed true with errType equal to EM_USER_DUP shows the duplicate-number
	 * dialog and keeps the screen open. Only EM_USER_SUC finishes the activity.
	 */
	private void handleApplyResult(int errType, Response.ResponseHead head, boolean isSucceed) {
		Logger.debug(LOG_TAG, "mobileBindApplyCallBackDispose --- errType = "
				+ errType + " --- isSucceed = " + isSucceed);

		if (!isSucceed) {
			signupButton.setEnabled(true);
			signupButton.setClickable(true);
			loadingView.setVisibility(View.GONE);

			showMessage(context.getString(R.string.mobile_bind_apply_fail));
		} else {
			signupButton.setEnabled(true);
			signupButton.setClickable(true);
			loadingView.setVisibility(View.GONE);

			if (errType == ErrMsgUser.EM_USER_SUC.getValue()) {
				
				// Records mobileNo as the user text for the cached uin, narrowed from long to int.
				SessionManager.getInstance().updateUserText((int) userInfo.getUin(), mobileNo);

				ToastUtil.show(R.string.mobile_bind_apply_success);

				// Obtains message 1081 from the application-wide message handler and sends it
				// there.
				Message msg = PaoMoApplication.getInstance().getMessageHandler()
						.obtainMessage(1081);
				PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);

				// Only the coin-mall source opens DuibaLauncher; the draw source and 0 simply
				// finish.
				if (bindFrom == MobileBindCommonActivity.BIND_FROM_COIN_MALL) {
					DuibaLauncher.launch(context);
				} 
				
				finish();

			} else if (errType == ErrMsgUser.EM_USER_MBCODE.getValue()) {
				showMessage(context.getString(R.string.mobile_bind_apply_fail_verify_code_err));
			} else if (errType == ErrMsgUser.EM_USER_DUP.getValue()) {
				showMessage(context.getString(R.string.mobile_bind_apply_fail_dup));
			} else if (errType == ErrMsgUser.EM_USER_MBERR.getValue()) {
				showMessage(context.getString(R.string.mobile_bind_apply_fail_mobileno_error));
			} else {
				// A message from the response head, read through DistrictApi, is preferred; the
				// generic failure text is used when head is null or yields an empty message.
				String message = null;
				if (head != null) {
					message = DistrictApi.getErrorMessage(context, head);
				}
				if (TextUtils.isEmpty(message)) {
					showMessage(context.getString(R.string.mobile_bind_apply_fail));
				} else {
					showMessage(message);
				}
			}
		}
	}

	/**
	 * Undoes what onTick sets: the original label, enabled state, green background and text color.
	 * The code input is again set not clickable.
	 */
	void resetVerifyButton() {
		sendCodeButton.setText(context.getResources().getString(
				R.string.register_verify_code));
		sendCodeButton.setClickable(true);
		sendCodeButton.setEnabled(true);
		sendCodeButton.setBackgroundResource(R.drawable.btn_green_selector);
		sendCodeButton.setTextColor(context.getResources().getColor(
				R.color.btn_green_text_color));

		verifyCodeInput.setClickable(false);
	}

	/**
	 * Inner class so its callbacks can reach the activity's views; 120 s total with a 1000 ms
	 * interval.
	 */
	final class VerifyCodeTimer extends CountDownTimer {
		public VerifyCodeTimer() {
			super(COUNTDOWN_MILLIS, 1000L);
		}

		@Override
		public final void onFinish() {
			// Runs after the full 120 s unless cancel() was called first.
			resetVerifyButton();
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Integer division truncates, so 119500 ms left shows as 119 followed by the
			// R.string.second text. The button is disabled again on each tick.
			verifyCodeInput.setClickable(false);

			sendCodeButton.setEnabled(false);
			sendCodeButton.setClickable(false);
			sendCodeButton.setText(millisUntilFinished / 1000L
					+ context.getResources().getString(R.string.second));
		}

	}

	/**
	 * Null or empty messages are ignored. The cast holds because context is set to this in
	 * onCreate.
	 */
	final void showMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			DialogUtils.showMessageDialogInActivity(
					(Activity) context,
					DialogUtils.createMessageParams(message));
		}
	}
}

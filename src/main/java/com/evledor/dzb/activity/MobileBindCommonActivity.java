/*
 * Collects the phone number and password for binding a phone to the account, then hands them to
 * MobileBindCommonVerifyActivity. The bind source comes from the launching intent and picks the
 * heading; it is also forwarded to the next screen. The submit button gets a
 * MobileBindCommonSubmitListener built with this activity, and openVerifyScreen reads both inputs
 * when it builds the next screen's intent. The activity listens for UI event 1067 from onCreate
 * until onDestroy, and it closes itself when that event reports success, so the screen also goes
 * away once the bind finishes on the verify screen.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class MobileBindCommonActivity extends BaseActivity implements UIEventHandler {

	private static final String LOG_TAG = MobileBindCommonActivity.class.getSimpleName();

	private SecondNavigationTitleView titleView;
	LoadingView loadingView;
	private TextView titleText;
	InputBox mobileInput;
	InputBox passwordInput;
	Button verifyButton;
	Context context;

	// 记录绑定的来源
	public static final String EXTRA_BIND_FROM = "bind_from";
	public static final int BIND_FROM_COIN_MALL = 1001;
	public static final int BIND_FROM_DRAW = 1002;
	/**
	 * Stays 0 when the intent has no bind_from extra; only 1001 and 1002 change the heading below.
	 */
	int bindFrom = 0;

	String inviteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.activity_mobile_bind_common);
		context = this;

		Intent intent = getIntent();
		// getIntExtra already falls back to 0, so a missing extra and an absent intent both leave
		// bindFrom at 0.
		if (intent != null) {
			if (intent.hasExtra(EXTRA_BIND_FROM)) {
				bindFrom = intent.getIntExtra(EXTRA_BIND_FROM, 0);
			}
		}

		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.title_mobile_bind_common));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setLoadingInfoVisibile(false);
		loadingView.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.tv_title);
		// For example, bind_from=1002 shows the draw heading; any other value leaves titleText as
		// the layout defines it.
		if (bindFrom == BIND_FROM_COIN_MALL) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(context.getString(R.string.mobile_bind_common_coin_mall_title));

		} else if (bindFrom == BIND_FROM_DRAW) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(context.getString(R.string.mobile_bind_common_draw_title));
		}

		mobileInput = (InputBox) findViewById(R.id.txt_mobile_no);
		// Numeric keyboard plus a LengthLimitFilter built with 11 for the phone number field.
		mobileInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(11) });
		mobileInput.setInputHint(context.getString(R.string.register_input_hint_mobile));
		mobileInput.setParentLayoutBackground(R.color.white);
		mobileInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10.0F), 0,
				ScreenUtil.dip2px(context, 15.0F), 0);

		passwordInput = (InputBox) findViewById(R.id.txt_psw);
		passwordInput.setInputHint(context.getString(R.string.register_label_psw));
		// The two InputType constants are separate bit flags, so adding them gives the same value
		// as OR-ing them: masked text input.
		passwordInput.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		passwordInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10.0F), 0,
				ScreenUtil.dip2px(context, 15.0F), 0);
		passwordInput.setParentLayoutBackground(R.color.transparent);
		passwordInput.getInputBox().setLongClickable(false);// 禁止长按粘贴密码

		verifyButton = (Button) findViewById(R.id.btn_verify_code);
		verifyButton.setOnClickListener(new MobileBindCommonSubmitListener(this));

		// 监听手机绑定结果
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1067, this);

	}

	/**
	 * Not calling super means even the view hierarchy state is dropped, so typed phone and
	 * password text is not restored after recreation; bindFrom is read again from the intent in
	 * onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	private static void loadIntentExtras() {
	}

	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Returning false lets normal menu handling go on.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.title_mobile_bind_common));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setLoadingInfoVisibile(false);
		loadingView.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.tv_title);
		if (bindFrom == BIND_FROM_COIN_MALL) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(context.getString(R.string.mobile_bind_common_coin_mall_title));

		} else if (bindFrom == BIND_FROM_DRAW) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(context.getString(R.string.mobile_bind_common_draw_title));
		}

		mobileInput = (InputBox) findViewById(R.id.txt_mobile_no);
		mobileInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(11) });
		mobileInput.setInputHint(context.getString(R.string.register_input_hint_mobile));
		mobileInput.setParentLayoutBackground(R.color.white);
		mobileInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10.0F), 0,
				ScreenUtil.dip2px(context, 15.0F), 0);

		passwordInput = (InputBox) findViewById(R.id.txt_psw);
		passwordInput.setInputHint(context.getString(R.string.register_label_psw));
		passwordInput.getInputBox().setInputType(
				InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.getInputBox().setFilters(
				new InputFilter[] { new LengthLimitFilter(16) });
		passwordInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10.0F), 0,
				ScreenUtil.dip2px(context, 15.0F), 0);
		passwordInput.setParentLayoutBackground(R.color.transparent);
		passwordInput.getInputBox().setLongClickable(false);// 禁止长按粘贴密码

		verifyButton = (Button) findViewById(R.id.btn_verify_code);
		verifyButton.setOnClickListener(new MobileBindCommonSubmitListener(this));
	}

	/**
	 * Each call builds a new callback bound to this activity.
	 */
	DataCallback createApplyCallback() {
		return new MobileBindCommonApplyCallback(this);
	}

	/**
	 * The inputs are read and trimmed at call time, so "  12345 " is sent as "12345". The extra
	 * keys must match the ones MobileBindCommonVerifyActivity reads, and that screen finishes at
	 * once if the phone or password is empty. This activity stays on the back stack until event
	 * 1067 reports success.
	 */
	void openVerifyScreen() {
		Intent i = new Intent(context, MobileBindCommonVerifyActivity.class);
		i.putExtra(EXTRA_BIND_FROM, bindFrom);
		i.putExtra("INTENT_PARAM_REG_MOBILE_NO",
				mobileInput.getInputText().toString().trim());
		i.putExtra("INTENT_PARAM_REG_INVITE_CODE", inviteCode);
		i.putExtra("INTENT_PARAM_REG_PWD", passwordInput.getInputText()
				.toString().trim());
		startActivity(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		// An exception from the analytics SDK is only printed, so the lifecycle call still
		// completes.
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
		// Unregistering here stops the app helper from holding this activity and from delivering
		// event 1067 after it is destroyed.
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1067, this);
		super.onDestroy();
	}

	@Override
	public void handleUIEvent(Message msg) {
		// Only event 1067 is handled. A missing "handler_key_success" flag counts as false, which
		// leaves the screen open.
		switch (msg.what) {
		case 1067:
			boolean isSucceed = msg.getData().getBoolean(
					"handler_key_success", false);
			Logger.debug(LOG_TAG, "handleUIEvent --- isSucceed = " + isSucceed);
			if (isSucceed) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Null or empty messages are ignored. The cast holds because context is set to this in
	 * onCreate.
	 */
	void showMessage(String message) {
		if (!TextUtils.isEmpty(message)) {
			DialogUtils.showMessageDialogInActivity(
					(Activity) context, DialogUtils.createMessageParams(message));
		}
	}
}

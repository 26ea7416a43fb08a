/*
 * Lets the logged-in user bind a mobile number, or shows the number already bound. onCreate
 * forwards to MobileBindCommonActivity and finishes when the intent carries a positive bind_from.
 * Otherwise it builds either the input form or the success panel, depending on whether the cached
 * LoginAccount has a mobile number. It also requests account info and registers for UI events
 * 1005, 1067, 1081 and 1090. A bind result arrives as event 1067 and goes through
 * handleBindApplyResult, which on success posts 1081 so handleUIEvent swaps to the success panel.
 * VerifyCountDownTimer locks the code button for 120 seconds, and onDestroy unregisters the events
 * and cancels the timer.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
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

/**
 * 手机绑定.
 *
 */
public class MobileBindActivity extends BaseActivity implements UIEventHandler {

    /**
     * Used as the log tag and in the analytics log lines.
     */
    static final String TAG = MobileBindActivity.class.getSimpleName();

    // 验证码倒数秒（120s）
    private static final int COUNTDOWN_MILLIS = 120000;

    // 验证码发送倒数TASK
    VerifyCountDownTimer verifyCountDownTimer;

    // 绑定相关组件
    InputBox mobileInput;
    /**
     * Filled by event 1005 when the message object is a String.
     */
    InputBox verifyCodeInput;
    InputBox passwordInput;
    /**
     * Locked by VerifyCountDownTimer.onTick and unlocked by onFinish or resetVerifyCodeButton.
     */
    Button verifyCodeButton;
    /**
     * Both branches of handleBindApplyResult re-enable this button, so a failed bind can be
     * retried.
     */
    Button bindButton;
    LoadingView loadingView;
    /**
     * Lives inside inviteCodeLayout, which onCreate hides.
     */
    InputBox inviteCodeInput;

    // 用户登录SESSION信息
    private LoginAccount userInfo = null;

    // 用户输入手机号码
    String mobileNumber = "";

    // 用户输入验证码
    String verifyCode = "";

    // 用户更新的设置信息
    UserManager settings;
    /**
     * Always this activity; showToast casts it back to Activity.
     */
    Context hostContext;

    /**
     * inputLayout and msgLayout are shown together and are swapped with bindSuccessLayout once a
     * number is bound.
     */
    private View inputLayout;
    private SecondNavigationTitleView navigationView;
    private TextView msgText;
    private View msgLayout;

    /**
     * Shown when the cached account already has a number, or after event 1081.
     */
    private View bindSuccessLayout;
    private View modifyPasswordLayout;
    /**
     * Hidden once a number is bound and on event 1090.
     */
    View inviteEntry;
    private TextView mobileDisplay;

    /**
     * Read from the intent extra; any positive value makes onCreate redirect and finish.
     */
    private int bindFrom = 0;
    RelativeLayout inviteCodeLayout;

    /**
     * Because super is not called, nothing, view state such as typed text included, goes into
     * outState, so a recreated activity starts from onCreate's defaults.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reported before the redirect check, so the event is counted even when this activity
        // forwards and finishes.
        MobclickAgent.onEvent(this, "20042");
        Logger.info("pao_stat", new StringBuilder(String.valueOf(TAG)).append(" report ").append("20042").toString());

        Intent intent = getIntent();
        // Example: bind_from 2 starts MobileBindCommonActivity with bind_from 2 and finishes. A
        // missing extra or 0 falls through to the normal form. The return keeps setContentView
        // from running on a finishing activity.
        if (intent != null && intent.hasExtra("bind_from")) {
            bindFrom = intent.getIntExtra("bind_from", 0);
            if (bindFrom > 0) {
                Intent intent2 = new Intent(this, MobileBindCommonActivity.class);
                intent2.putExtra("bind_from", bindFrom);
                startActivity(intent2);
                finish();
                return;
            }
        }

        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_mobile_bind);

        hostContext = this;
        // May be null; the check below treats null like an account with no number.
        userInfo = AppConfig.getCachedConfig();

        // initial title
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.title_mobile_bind));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        loadingView = (LoadingView) findViewById(R.id.loading);

        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);

        msgLayout = findViewById(R.id.layout_msg);
        msgText = (TextView) findViewById(R.id.tv_msg);
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        msgText.setVisibility(View.INVISIBLE);

        inputLayout = findViewById(R.id.ll_input);

        // initial member variable.
        mobileInput = (InputBox) findViewById(R.id.txt_mobile_no);
        mobileInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        mobileInput.getInputBox().setFilters(new InputFilter[] {new LengthLimitFilter(11)});
        mobileInput.setInputHint(hostContext.getString(R.string.register_input_hint_mobile));
        mobileInput.setParentLayoutBackground(R.color.transparent);
        mobileInput.getInputBox().setPadding(ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);

        verifyCodeInput = (InputBox) findViewById(R.id.txt_verify_code);
        verifyCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.getInputBox().setFilters(new InputFilter[] {new LengthLimitFilter(8)});
        verifyCodeInput.setInputHint(hostContext.getString(R.string.register_label_verify_code));
        verifyCodeInput.setParentLayoutBackground(R.color.transparent);
        verifyCodeInput.getInputBox().setPadding(ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);

        inviteCodeLayout = (RelativeLayout) findViewById(R.id.rl_invite_layout);
        inviteCodeInput = (InputBox) findViewById(R.id.txt_invite_code);
        inviteCodeInput.setInputHint(hostContext
                .getString(R.string.register_label_invite_code));
        inviteCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_TEXT);
        inviteCodeInput.getInputBox().setFilters(
                new InputFilter[] {new LengthLimitFilter(16)});
        inviteCodeInput.setParentLayoutBackground(R.color.transparent);
        inviteCodeInput.getInputBox().setPadding(
                ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);
        inviteCodeLayout.setVisibility(View.GONE);

        passwordInput = (InputBox) findViewById(R.id.txt_password);
        passwordInput.setInputHint(getString(R.string.mobile_bind_set_mobile_password));
        // Combining the text class with the password variation masks the typed characters.
        passwordInput.getInputBox().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setParentLayoutBackground(R.color.transparent);
        passwordInput.getInputBox().setFilters(
                new InputFilter[] {new LengthLimitFilter(16)});
        passwordInput.getInputBox().setPadding(ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);

        bindButton = (Button) findViewById(R.id.btn_bind);
        verifyCodeButton = (Button) findViewById(R.id.btn_verify_code);

        // Each listener is given this activity, so the listeners can act on its views and fields.
        verifyCodeButton.setOnClickListener(new SendVerifyCodeClickListener(
                this));
        bindButton.setOnClickListener(new MobileBindSubmitListener(this));

        bindSuccessLayout = findViewById(R.id.ll_bind_sucess);
        mobileDisplay = (TextView) findViewById(R.id.tv_mobile_display);
        modifyPasswordLayout = findViewById(R.id.modify_password_layout);
        modifyPasswordLayout.setOnClickListener(new OpenUpdatePasswordListener(
                this));

        inviteEntry = findViewById(R.id.invite_layout);
        inviteEntry.setOnClickListener(new OpenInviteCodeListener(this));

        // Example: a cached account with a non-empty number shows the success panel with that
        // number and hides the invite entry. A null account or empty number shows the form and
        // leaves the invite entry as the layout defines it.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobileNo())) {
            mobileNumber = userInfo.getMobileNo();
            msgLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            bindSuccessLayout.setVisibility(View.VISIBLE);
            inviteEntry.setVisibility(View.GONE);
            mobileDisplay.setText(mobileNumber);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            bindSuccessLayout.setVisibility(View.GONE);
        }

        settings = UserManager.getInstance();

        // Requested whether or not a number is bound; the result goes to an
        // AccountRegisterDateCallback built around this activity.
        DistrictApi.requestAccountInfo(hostContext, createAccountInfoCallback());

        // All four registrations are removed again in onDestroy.
        PaoMoApplication.getInstance().getUIEventDispatcher().addUIEventListener(1005, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().addUIEventListener(1067, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().addUIEventListener(1081, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().addUIEventListener(1090, this);
    }

    /**
     * Repeats the settings lookup and account-info request from the end of onCreate; hostContext
     * must be set first.
     */
    private void initData() {
        settings = UserManager.getInstance();

        DistrictApi.requestAccountInfo(hostContext, createAccountInfoCallback());
    }

    /**
     * Returning false means the options menu is not displayed.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    /**
     * Returning false lets normal menu processing continue.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Repeats the view setup from onCreate; hostContext and userInfo must already be set, since it
     * reads both.
     */
    private void initViews() {
        // initial title
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.title_mobile_bind));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        loadingView = (LoadingView) findViewById(R.id.loading);

        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);

        msgLayout = findViewById(R.id.layout_msg);
        msgText = (TextView) findViewById(R.id.tv_msg);
        msgText.setVisibility(View.INVISIBLE);

        inputLayout = findViewById(R.id.ll_input);

        // initial member variable.
        mobileInput = (InputBox) findViewById(R.id.txt_mobile_no);
        mobileInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        mobileInput.getInputBox().setFilters(new InputFilter[] {new LengthLimitFilter(11)});
        mobileInput.setInputHint(hostContext.getString(R.string.register_input_hint_mobile));
        mobileInput.setParentLayoutBackground(R.color.transparent);
        mobileInput.getInputBox().setPadding(ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);

        verifyCodeInput = (InputBox) findViewById(R.id.txt_verify_code);
        verifyCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.getInputBox().setFilters(new InputFilter[] {new LengthLimitFilter(8)});
        verifyCodeInput.setInputHint(hostContext.getString(R.string.register_label_verify_code));
        verifyCodeInput.setParentLayoutBackground(R.color.transparent);
        verifyCodeInput.getInputBox().setPadding(ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);

        inviteCodeLayout = (RelativeLayout) findViewById(R.id.rl_invite_layout);
        inviteCodeInput = (InputBox) findViewById(R.id.txt_invite_code);
        inviteCodeInput.setInputHint(hostContext
                .getString(R.string.register_label_invite_code));
        inviteCodeInput.getInputBox().setInputType(InputType.TYPE_CLASS_TEXT);
        inviteCodeInput.getInputBox().setFilters(
                new InputFilter[] {new LengthLimitFilter(16)});
        inviteCodeInput.setParentLayoutBackground(R.color.transparent);
        inviteCodeInput.getInputBox().setPadding(
                ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);
        inviteCodeLayout.setVisibility(View.GONE);

        passwordInput = (InputBox) findViewById(R.id.txt_password);
        passwordInput.setInputHint(getString(R.string.mobile_bind_set_mobile_password));
        passwordInput.getInputBox().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setParentLayoutBackground(R.color.transparent);
        passwordInput.getInputBox().setFilters(
                new InputFilter[] {new LengthLimitFilter(16)});
        passwordInput.getInputBox().setPadding(ScreenUtil.dip2px(hostContext, 10), 0,
                ScreenUtil.dip2px(hostContext, 15), 0);

        bindButton = (Button) findViewById(R.id.btn_bind);
        verifyCodeButton = (Button) findViewById(R.id.btn_verify_code);

        verifyCodeButton.setOnClickListener(new SendVerifyCodeClickListener(
                this));
        bindButton.setOnClickListener(new MobileBindSubmitListener(this));

        bindSuccessLayout = findViewById(R.id.ll_bind_sucess);
        mobileDisplay = (TextView) findViewById(R.id.tv_mobile_display);
        modifyPasswordLayout = findViewById(R.id.modify_password_layout);
        modifyPasswordLayout.setOnClickListener(new OpenUpdatePasswordListener(
                this));

        inviteEntry = findViewById(R.id.invite_layout);
        inviteEntry.setOnClickListener(new OpenInviteCodeListener(this));

        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobileNo())) {
            mobileNumber = userInfo.getMobileNo();
            msgLayout.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
            bindSuccessLayout.setVisibility(View.VISIBLE);
            inviteEntry.setVisibility(View.GONE);
            mobileDisplay.setText(mobileNumber);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
            inputLayout.setVisibility(View.VISIBLE);
            bindSuccessLayout.setVisibility(View.GONE);
        }
    }

    private LoginStateChecker.DataCallback createAccountInfoCallback() {
        return new AccountRegisterDateCallback(this);
    }

    /**
     * 绑定结果回调.
     */
    LoginStateChecker.DataCallback createBindCallback(final String mobile) {
        return new MobileBindApplyCallback(this, mobile);
    }

    /**
     * 处理绑定请求结果.
     */
    private void handleBindApplyResult(int errType, Response.ResponseHead responseHead, boolean isSucceed) {
        Logger.debug(TAG, "mobileBindApplyCallBackDispose --- errType = " + errType
                + " --- isSucceed = " + isSucceed);

        if (!isSucceed) {
            bindButton.setEnabled(true);
            bindButton.setClickable(true);
            loadingView.setVisibility(View.GONE);
            showToast(hostContext.getString(R.string.mobile_bind_apply_fail));
        } else {
            bindButton.setEnabled(true);
            bindButton.setClickable(true);
            loadingView.setVisibility(View.GONE);

            // On success, the session text is updated with the mobileNumber field when an account
            // config is cached. Event 1081 is then posted, and this activity's own handler
            // switches to the success layout and refreshes account info.
            if (errType == ErrMsgUser.EM_USER_SUC.getValue()) {
                SessionManager.getInstance();
                if (userInfo != null) {
                    SessionManager.updateUserText((int) userInfo.getUin(), mobileNumber);
                }
                ToastUtil.show(R.string.mobile_bind_apply_success);
                Message msg = PaoMoApplication.getInstance()
                        .getUIHandler().obtainMessage(1081);
                PaoMoApplication.getInstance().getUIHandler().sendMessage(msg);
            } else if (errType == ErrMsgUser.EM_USER_MBCODE.getValue()) {
                showToast(hostContext.getString(R.string.mobile_bind_apply_fail_verify_code_err));
            } else if (errType == ErrMsgUser.EM_USER_DUP.getValue()) {
                showToast(hostContext.getString(R.string.mobile_bind_apply_fail_dup));
            } else if (errType == ErrMsgUser.EM_USER_MBERR.getValue()) {
                showToast(hostContext.getString(R.string.mobile_bind_apply_fail_mobileno_error));
            } else {
                String errMsg = null;
                if (null != responseHead) {
                    errMsg = DistrictApi.getErrorMessage(hostContext, responseHead);
                }

                if (TextUtils.isEmpty(errMsg)) {
                    showToast(hostContext.getString(R.string.mobile_bind_apply_fail));
                } else {
                    showToast(errMsg);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Analytics failures are only printed, so they cannot break the lifecycle call.
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity onDestroy method.
     */
    @Override
    public void onDestroy() {
        PaoMoApplication.getInstance().getUIEventDispatcher().removeUIEventListener(1005, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().removeUIEventListener(1067, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().removeUIEventListener(1081, this);
        PaoMoApplication.getInstance().getUIEventDispatcher().removeUIEventListener(1090, this);
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch this
        // activity's views after it is destroyed.
        if (verifyCountDownTimer != null) {
            verifyCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 绑定手机返回数据回调.
     */
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1005:
                // instanceof is false for null, so an empty or non-String payload is ignored.
                if (verifyCodeInput != null && msg.obj instanceof String) {
                    verifyCodeInput.setInputText((String) msg.obj);
                }
                break;

            case 1067:
                Bundle bundle = msg.getData();
                // Missing keys fall back to false and 0, so a bundle without a result is handled
                // as a failure.
                boolean isSucceed = bundle.getBoolean("handler_key_success", false);
                Logger.debug(TAG, "handleUIEvent --- isSucceed = " + isSucceed);

                int uin = bundle.getInt("handler_key_user", 0);
                int errType = bundle.getInt("handler_key_err_type", 0);
                // May be null; handleBindApplyResult checks for that before reading an error
                // message.
                Response.ResponseHead responseHead = (Response.ResponseHead) bundle
                        .getSerializable("handler_key_response_head");

                handleBindApplyResult(errType, responseHead, isSucceed);
                break;

            case 1081:
                // Same layout as the already-bound branch of onCreate, showing mobileNumber as the
                // field currently holds it.
                msgLayout.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                bindSuccessLayout.setVisibility(View.VISIBLE);
                mobileDisplay.setText(mobileNumber);
                inviteEntry.setVisibility(View.GONE);

                // Refreshes account info now that the number is bound.
                DistrictApi.requestAccountInfo(hostContext, createAccountInfoCallback());
                break;

            case 1090:
                inviteEntry.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Restores the same button state as VerifyCountDownTimer.onFinish; it does not cancel
     * verifyCountDownTimer, so a running timer keeps ticking.
     */
    void resetVerifyCodeButton() {
        verifyCodeButton.setText(hostContext.getResources().getString(
                R.string.register_verify_code));
        verifyCodeButton.setClickable(true);
        verifyCodeButton.setEnabled(true);
        verifyCodeButton.setBackgroundResource(R.drawable.btn_green_selector);
        verifyCodeButton.setTextColor(hostContext.getResources().getColor(
                R.color.btn_green_text_color));
        verifyCodeInput.setClickable(false);
    }

    /**
     * Runs for COUNTDOWN_MILLIS with a tick every 1000 ms.
     */
    final class VerifyCountDownTimer extends CountDownTimer {

        public VerifyCountDownTimer() {
            super(COUNTDOWN_MILLIS, 1000);
        }

        @Override
        public final void onFinish() {
            verifyCodeButton.setText(hostContext.getResources().getString(
                    R.string.register_verify_code));
            verifyCodeButton.setClickable(true);
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setBackgroundResource(R.drawable.btn_green_selector);
            verifyCodeButton.setTextColor(hostContext.getResources().getColor(
                    R.color.btn_green_text_color));
            verifyCodeInput.setClickable(false);
        }

        @Override
        public final void onTick(long paramLong) {
            verifyCodeInput.setClickable(false);
            verifyCodeButton.setEnabled(false);
            verifyCodeButton.setClickable(false);
            verifyCodeButton.setText(String.valueOf(paramLong / 1000L)
                    + hostContext.getResources().getString(R.string.second));
        }
    }

    /**
     * Shows a message dialog rather than a toast; TextUtils.isEmpty treats null as empty, so null
     * and empty messages show nothing.
     */
    final void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showMessageDialogInActivity(
                    (Activity) hostContext, DialogUtils
                            .createMessageParams(message));
        }
    }
}

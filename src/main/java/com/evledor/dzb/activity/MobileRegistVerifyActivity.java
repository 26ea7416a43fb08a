/*
 * Runs the second registration step: it takes the mobile number, password and invite code passed
 * in the intent, lets the user enter a verification code and an invite code, and shows the outcome
 * of the registration request. Clicks go to GetVerifyCodeClickListener and RegisterClickListener,
 * and each is given this activity. Results come back through handleUIEvent: event 1005 fills the
 * code field, and event 1066 carries the registration result into onRegistApplyResult. A
 * SendCodeTimer held in codeTimer counts down on the code button and restores the button when the
 * count ends. onDestroy cancels that timer and drops both UI subscriptions.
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
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class MobileRegistVerifyActivity extends Activity implements UIEventHandler {
    private static final String TAG = MobileRegistVerifyActivity.class.getSimpleName();

    /**
     * msg.what value of the message that onCreate posts to handler, carrying the invite code in
     * obj.
     */
    private static final int MSG_SET_INVITE_CODE = 100001;

    /**
     * With the 1000 ms interval used by SendCodeTimer, this gives about 120 one-second updates of
     * the button label.
     */
    private static final int COUNTDOWN_MILLIS = 120000; // 2*60*1000，即2分钟

    /** 页面控件 start **/

    Context context;
    private SecondNavigationTitleView navigationView;
    LoadingView loadingView;
    TextView msgView;
    TextView mobileNoView;
    InputBox verifyCodeBox;
    InputBox inviteCodeBox;
    Button verifyCodeButton;
    Button signupButton;

    /** 页面控件 end **/

    String mobileNo;
    /**
     * Mobile number and password come only from the intent extras; onCreate finishes the activity
     * when either one is empty.
     */
    String password;
    private String inviteCode;

    UserManager dataManager;
    /**
     * Created with the field, before onCreate runs, so it already exists when onCreate posts
     * MSG_SET_INVITE_CODE to it.
     */
    Handler handler = new VerifyCodeHandler(this);
    /**
     * Cancelled in onDestroy when set, so a running countdown stops updating the views of a
     * destroyed activity.
     */
    SendCodeTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_mobile_regist_verify);
        context = this;

        this.initViews();

        // 准备数据
        Intent inputIntent = getIntent();
        if (inputIntent != null) {
            // getStringExtra returns null for an absent extra, so inviteCode may be null here, and
            // it is passed to the box as-is.
            inviteCode = inputIntent.getStringExtra("INTENT_PARAM_REG_INVITE_CODE");
            inviteCodeBox.setInputText(inviteCode);

            mobileNo = inputIntent.getStringExtra("INTENT_PARAM_REG_MOBILE_NO");
            password = inputIntent.getStringExtra("INTENT_PARAM_REG_PWD");

            Logger.d(TAG, "onCreate, mMobileNo=" + mobileNo + ", mInviteCodeContent=" + inviteCode);
        }
        // finish() does not return from onCreate: the code below still runs, so the listeners are
        // registered, and onDestroy removes them as usual.
        if (TextUtils.isEmpty(mobileNo) || TextUtils.isEmpty(password)) {
            finish();
        }

        // 数据处理
        this.initDataManager();

        // 注册 UI 事件处理
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1005, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1066, this);

        // 使用Handler处理
        Message msg = new Message();
        // Posting the invite code to handler means it is processed later, when the handler's queue
        // reaches it, rather than inside onCreate.
        msg.what = MSG_SET_INVITE_CODE;
        msg.obj = inviteCode;
        handler.sendMessage(msg);

    }

    private void initViews() {
        /** 获取页面控件引用 **/
        // 一级导航控件
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(this.getResources().getString(R.string.title_register_verify));
        navigationView.setRightButtonVisible(false);
        navigationView.setActivityContext(this);

        // 进度条
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);

        // 消息框
        msgView = (TextView) findViewById(R.id.tv_msg);
        mobileNoView = (TextView) findViewById(R.id.tv_msg_mobile_no);

        // 验证码
        verifyCodeBox = (InputBox) findViewById(R.id.txt_verify_code);
        // Numeric keyboard, plus a single LengthLimitFilter with 8 for the code; setFilters
        // replaces any filters already on the field.
        verifyCodeBox.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeBox.getInputBox().setFilters(
                new InputFilter[] { new LengthLimitFilter(8) });
        verifyCodeBox.setInputHint(context.getString(R.string.register_label_verify_code));
        verifyCodeBox.setParentLayoutBackground(R.color.transparent);
        verifyCodeBox.getInputBox().setPadding(ScreenUtil.dip2px(context, 15f), 0, ScreenUtil.dip2px(context, 15f), 0);

        // 邀请码
        inviteCodeBox = (InputBox) findViewById(R.id.txt_invite_code);
        inviteCodeBox.setInputHint(context.getString(R.string.register_label_invite_code));
        inviteCodeBox.getInputBox().setInputType(InputType.TYPE_CLASS_TEXT);
        inviteCodeBox.getInputBox().setFilters(new InputFilter[] { new LengthLimitFilter(16)});
        inviteCodeBox.getInputBox().setPadding(ScreenUtil.dip2px(context, 15f), 0, ScreenUtil.dip2px(context, 15f), 0);

        // 获取验证码按钮
        verifyCodeButton = (Button) findViewById(R.id.btn_verify_code);
        verifyCodeButton.setOnClickListener(new GetVerifyCodeClickListener(this));

        // 注册按钮
        signupButton = (Button) findViewById(R.id.btn_signup);
        signupButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {// 重写onSaveInstanceState方法
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    private void initDataManager() {
        dataManager = UserManager.getInstance();
    }

    /**
     * Each call creates a new VerifyCodeCallback bound to this activity.
     */
    LoginStateChecker.DataCallback newCallback() {
        return new VerifyCodeCallback(this);
    }

    // ////////////////////////////////////// 接口处理
    private void onRegistApplyResult(int uId, int errType, Response.ResponseHead response, boolean isSucceed) {

        // Both outcomes first re-enable the signup button and hide the loading view, then choose a
        // message. A failed request shows the generic failure text, and a completed request is
        // judged by errType.
        Logger.d(TAG, "registApplyCallBackDispose --- uId = " + uId + " --- errType = " + errType + " --- isSucceed = "
                + isSucceed);

        if (isSucceed == false) { // 失败更新UI

            signupButton.setEnabled(true);
            signupButton.setClickable(true);

            loadingView.setVisibility(View.GONE);
            showMessage(context.getString(R.string.register_apply_fail));
        } else { // 成功则更新本地数据，UI
            {
                signupButton.setEnabled(true);
                signupButton.setClickable(true);

                loadingView.setVisibility(View.GONE);
                // errType is compared against ErrMsgUser values. On success the session is updated
                // and the screen is left; the wrong-code, duplicate and bad-number cases each get
                // their own message. For example, an errType equal to EM_USER_DUP shows
                // register_apply_fail_dup.
                if (errType == ErrMsgUser.EM_USER_SUC.getValue()) {
                    // Stores the trimmed mobile number against the new user id, then posts message
                    // 1079 to the app handler before leaving.
                    SessionManager.getInstance().updateUserText(uId, mobileNo.trim());

                    Message msg = PaoMoApplication.getInstance().getMessageHandler()
                            .obtainMessage(1079);
                    PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
                    goToMain();
                } else if (errType == ErrMsgUser.EM_USER_MBCODE.getValue()) {
                    showMessage(context.getString(R.string.register_apply_fail_verify_code_err));
                } else if (errType == ErrMsgUser.EM_USER_DUP.getValue()) {
                    showMessage(context.getString(R.string.register_apply_fail_dup));
                } else if (errType == ErrMsgUser.EM_USER_MBERR.getValue()) {
                    showMessage(context.getString(R.string.register_apply_fail_mobileno_error));
                } else {
                    // Any other errType shows the server's message from DistrictApi when a
                    // response head arrived and yields non-empty text; otherwise it shows the
                    // generic failure text.
                    String systemErr = null;
                    if (response != null) {
                        systemErr = DistrictApi.getErrorMessage(context, response);
                    }
                    if (TextUtils.isEmpty(systemErr)) {
                        showMessage(context.getString(R.string.register_apply_fail));
                    } else {
                        showMessage(systemErr);
                    }
                }
            }
        }
    }

    /**
     * Opens the logged-in user info screen through LinkRouter2, then finishes this activity so it
     * is removed from the back stack.
     */
    private void goToMain() {
        LinkRouter2.openLoginUserInfo(context);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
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

    @Override
    public void onDestroy() {
        // 注销UI事件，注意：要和onCreate里面的注册对应
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1005, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1066, this);
        // codeTimer is null until a countdown is set; cancelling it stops onTick and onFinish from
        // running after destruction.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {

        // Only String payloads are used; any other obj type, or a null box, leaves the field
        // unchanged.
        case 1005: {
            // 填入收到的验证码
            if (verifyCodeBox != null) {
                if (msg.obj instanceof String) {
                    verifyCodeBox.setInputText((String) msg.obj);
                }
            }
        }
            break;
        case 1066: {

            Bundle bundle = msg.getData();
            // Absent keys default to false, 0 and 0, and getSerializable gives null for a missing
            // head, which onRegistApplyResult checks before using it.
            boolean isSucceed = bundle.getBoolean("handler_key_success", false);
            Logger.d(TAG, "handleUIEvent --- isSucceed = " + isSucceed);
            int uId = bundle.getInt("handler_key_user", 0); // 0是`无效的ID`
            int errType = bundle.getInt("handler_key_err_type", 0);
            Response.ResponseHead response = (Response.ResponseHead) bundle.getSerializable("handler_key_response_head");
            onRegistApplyResult(uId, errType, response, isSucceed); // 注册结果处理
        }
            break;

        }
    }

    /**
     * Returns the code button to its idle label, green style and enabled state; like onTick, it
     * also leaves verifyCodeBox not clickable.
     */
    void resetVerifyButton() {
        verifyCodeButton.setText(context.getResources().getString(R.string.register_verify_code));
        verifyCodeButton.setClickable(true);
        verifyCodeButton.setEnabled(true);
        verifyCodeButton.setBackgroundResource(R.drawable.btn_green_selector);
        verifyCodeButton.setTextColor(context.getResources().getColor(R.color.btn_green_text_color));
        verifyCodeBox.setClickable(false);
    }

    /**
     * Countdown shown on the code button: each tick disables the button and shows the remaining
     * whole seconds, and onFinish restores the button through resetVerifyButton.
     */
    final class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer() {
            // 参数依次是： 总倒计时时间millisInFuture,时间间隔countDownInterval
            super(COUNTDOWN_MILLIS, 1000 /** countDownInterval */
            );
        }

        @Override
        public final void onFinish() {
            resetVerifyButton();
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            verifyCodeBox.setClickable(false);
            verifyCodeButton.setEnabled(false);
            verifyCodeButton.setClickable(false);
            // Integer division drops the fraction, so 65400 ms left shows 65 followed by the
            // seconds string.
            verifyCodeButton.setText(millisUntilFinished / 1000 + context.getResources().getString(R.string.second));
        }
    }

    /**
     * Null or empty messages are skipped; the cast holds because context is this activity.
     */
    final void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showMessageDialogInActivity((Activity) context, DialogUtils.createMessageParams(message));
        }
    }
}

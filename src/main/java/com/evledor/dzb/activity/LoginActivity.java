/*
 * Phone-and-password sign-in screen. onCreate builds the form and wires the click listeners. It
 * also subscribes this activity to UI events 1063 and 1065 through the application helper, and
 * handleUIEvent reacts to both. Event 1063 carries the login outcome in a Bundle. On success with
 * a normal or undone registration state, it records the user in SessionManager and calls
 * UserManager.getArea. Otherwise it re-enables the sign-in button and shows a dialog or toast.
 * Event 1065 picks the next screen from the loginState field that 1063 stored, so 1063 has to be
 * handled before 1065. onDestroy removes both subscriptions.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.REGSTATUS;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity implements UIEventHandler {

    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate; showMessage casts it back to Activity, and initViews reads
     * strings through it, so it must be assigned first.
     */
    Context context;
    InputBox mobileInput;
    InputBox passwordInput;
    private TextView messageText;
    private TextView forgetPasswordView;

    /**
     * UserManager singleton, fetched in onCreate; in this class it is only used to call getArea
     * after a successful login.
     */
    UserManager loginManager;
    Button signinButton;

    /**
     * Registration state from the latest 1063 event. It starts at 1, the same default used when
     * the Bundle lacks the key. The 1065 branch reads it to choose between the user-info screen
     * and the main tab.
     */
    private int loginState = 1;
    Handler handler = new LoginHandler(this);

    LoadingView loadingView;
    /**
     * The value 1 equals Window.FEATURE_NO_TITLE, so the system title bar is dropped in favour of
     * the custom navigation view.
     */
    private static final int TITLE_FEATURE = 1;

    private SecondNavigationTitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws an
        // AndroidRuntimeException if the content is already set.
        requestWindowFeature(TITLE_FEATURE);
        // 强制显示状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_login);
        context = this;
        SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.title_login));
        titleView.setBackHidden(false);
        titleView.setActivityContext(this);
        
        // The loading overlay starts hidden and without its info text. Every failure branch and
        // the 1065 branch set it back to GONE.
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);
        
        messageText = (TextView) findViewById(R.id.tv_msg);
        // INVISIBLE keeps the text's layout space; errors are shown through dialogs in showMessage
        // rather than here.
        messageText.setVisibility(View.INVISIBLE);

        mobileInput = (InputBox) findViewById(R.id.txt_mobile_no);
        mobileInput.setParentLayoutBackground(R.color.transparent);
        // The numeric keyboard plus LengthLimitFilter(11) cap the account field. setFilters
        // replaces any filters the box already had.
        mobileInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter lengthLimitFilter = new LengthLimitFilter(11);
        mobileInput.getInputBox().setFilters(new InputFilter[] { lengthLimitFilter });
        mobileInput.setInputHint(context.getString(R.string.label_account));
        // Padding is 10dp on the left and 15dp on the right, converted to pixels for the current
        // screen density.
        mobileInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10), 0, ScreenUtil.dip2px(context, 15), 0);
        passwordInput = (InputBox) findViewById(R.id.txt_psw);
        passwordInput.setParentLayoutBackground(R.color.transparent);
        passwordInput.setInputHint(context.getString(R.string.label_psw));
        // The password variation masks the typed characters, and the 16-character filter below
        // caps the length.
        passwordInput.getInputBox().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        lengthLimitFilter = new LengthLimitFilter(16);
        passwordInput.getInputBox().setFilters(new InputFilter[] { lengthLimitFilter });
        passwordInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10), 0, ScreenUtil.dip2px(context, 15), 0);
        // 关闭 passwordInput 的长按事件，关闭弹出选择
        passwordInput.getInputBox().setLongClickable(false);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_psw);
        signinButton = (Button) findViewById(R.id.btn_signin);
        forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));
        signinButton.setOnClickListener(new LoginSubmitClickListener(this));
        loginManager = UserManager.getInstance();
        // Both ids are routed to handleUIEvent. Each add is paired with a removeUiListener in
        // onDestroy.
        PaoMoApplication.getInstance().getAppHelper()
                .addUiListener(1063, this);
        PaoMoApplication.getInstance().getAppHelper()
                .addUiListener(1065, this);
        // Counts analytics event "20004" each time the screen is created, and logs the report
        // under the tag "pao_stat".
        MobclickAgent.onEvent(context, "20004");
        Logger.info("pao_stat", TAG + " report 20004");

    }

    /**
     * super is not called, so the typed number and other view state are not restored when the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // 不保存界面状态
    }

    /**
     * Re-fetches the UserManager singleton and subscribes to 1063 and 1065 exactly as onCreate
     * does.
     */
    private void registerListeners() {
        loginManager = UserManager.getInstance();
        PaoMoApplication.getInstance().getAppHelper()
                .addUiListener(1063, this);
        PaoMoApplication.getInstance().getAppHelper()
                .addUiListener(1065, this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown at all.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves any menu item unhandled by this activity.
        return false;
    }

    /**
     * Repeats the view setup of onCreate without subscribing to events. context must already be
     * assigned because strings are read through it.
     */
    private void initViews() {
        SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.title_login));
        titleView.setBackHidden(false);
        titleView.setActivityContext(this);
        
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);
        
        messageText = (TextView) findViewById(R.id.tv_msg);
        messageText.setVisibility(View.INVISIBLE);

        mobileInput = (InputBox) findViewById(R.id.txt_mobile_no);
        mobileInput.setParentLayoutBackground(R.color.transparent);
        mobileInput.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter lengthLimitFilter = new LengthLimitFilter(11);
        mobileInput.getInputBox().setFilters(new InputFilter[] { lengthLimitFilter });
        mobileInput.setInputHint(context.getString(R.string.label_account));
        mobileInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10), 0, ScreenUtil.dip2px(context, 15), 0);
        passwordInput = (InputBox) findViewById(R.id.txt_psw);
        passwordInput.setParentLayoutBackground(R.color.transparent);
        passwordInput.setInputHint(context.getString(R.string.label_psw));
        passwordInput.getInputBox().setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        lengthLimitFilter = new LengthLimitFilter(16);
        passwordInput.getInputBox().setFilters(new InputFilter[] { lengthLimitFilter });
        passwordInput.getInputBox().setPadding(ScreenUtil.dip2px(context, 10), 0, ScreenUtil.dip2px(context, 15), 0);
        // 关闭 passwordInput 的长按事件，关闭弹出选择
        passwordInput.getInputBox().setLongClickable(false);
        forgetPasswordView = (TextView) findViewById(R.id.tv_forget_psw);
        signinButton = (Button) findViewById(R.id.btn_signin);
        forgetPasswordView.setOnClickListener(new ForgetPasswordClickListener(this));
        signinButton.setOnClickListener(new LoginSubmitClickListener(this));

    }


    /**
     * Applies the same decision tree as the 1063 branch, but takes the values as arguments. A
     * transport failure (isSucceed false) wins over any errType. For a ban state it only shows a
     * toast and leaves the button and loading view as they are. Any other state under a success
     * code does nothing.
     */
    private void handleLoginCallback(
            int uId, int errType, Response.ResponseHead head, boolean isSucceed, int loginState) {
        Logger.debug(TAG, "loginCallBackDispose --- uId = " + uId + " --- errType = " + errType + " --- isSucceed = " + isSucceed + " --- loginState = " + loginState);
        if (!isSucceed) {
            signinButton.setEnabled(true);
            signinButton.setClickable(true);
            loadingView.setVisibility(View.GONE);
            showMessage(context.getString(R.string.login_fail));
        } else {
            // 登录响应成功
            if (errType == ErrMsgUser.EM_USER_SUC.getValue() /* 请求成功 */) {
                if (loginState == REGSTATUS.RS_NORMAL.getValue() /* 正常状态 */|| loginState == REGSTATUS.RS_UNDONE.getValue() /* 未完成 */) {
                    SessionManager.getInstance();
                    // Stores uId with the trimmed account text, so leading or trailing spaces in
                    // the input are not saved.
                    SessionManager.updateUserText(uId, mobileInput.getInputText().toString().trim());
                    loginManager.getArea();
                } else if (loginState == REGSTATUS.RS_BAN.getValue() /* 封禁状态 */) {
                    ToastUtil.show(R.string.login_state_forbidden);
                }
            } else if (errType == ErrMsgUser.EM_USER_INVALID.getValue() /* 用户无效 */) {
                signinButton.setEnabled(true);
                signinButton.setClickable(true);
                loadingView.setVisibility(View.GONE);
                showMessage(context.getString(R.string.forget_password_update_invalid));
            } else if (errType == ErrMsgUser.EM_USER_PSWINVALID.getValue() /* 密码错误 */) {
                signinButton.setEnabled(true);
                signinButton.setClickable(true);
                loadingView.setVisibility(View.GONE);
                showMessage(context.getString(R.string.login_fail_pwd_err));
            } else {
                // 登录失败
                signinButton.setEnabled(true);
                signinButton.setClickable(true);
                loadingView.setVisibility(View.GONE);
                // 显示后台返回的错误码信息
                String message = null;
                // With no response head there is nothing to translate. A null or empty message
                // from getErrorMessage falls back to the generic login_fail text.
                if (head != null) {
                    message = DistrictApi.getErrorMessage(context, head);
                }
                if (TextUtils.isEmpty(message)) {
                    showMessage(context.getString(R.string.login_fail));
                } else {
                    showMessage(message);
                }
            }
        }
    }

    /**
     * Same routing as the 1065 branch, using the loginState field. Example: isSucceed true, uId
     * equal to the EM_USER_SUC value, isAreaSucceed true and loginState RS_UNDONE opens the
     * user-info screen; any other state opens the LOCAL main tab. If uId or the area flag fails,
     * SearchPoiActivity opens instead. If isSucceed is false, nothing opens.
     */
    private void navigateAfterLogin(int uId, boolean isSucceed, boolean isAreaSucceed) {
        if (isSucceed) {
            if (uId == ErrMsgUser.EM_USER_SUC.getValue() && isAreaSucceed) {
                if (loginState == REGSTATUS.RS_UNDONE.getValue()) {
                    // 跳转到完善用户信息
                    LinkRouter2.openLoginUserInfo(context);
                    finish();
                } else {
                    // 跳转到首页
                    LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
                    finish();
                }
            } else {
                // 跳转到POI
                startActivity(new Intent(context, SearchPoiActivity.class));
                finish();
            }
        }

        // Runs on every path, even after finish(), so the button is usable again whenever the
        // activity stays on screen.
        signinButton.setEnabled(true);
        signinButton.setClickable(true);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics call is wrapped so that an exception from it only prints a trace and does
        // not break the lifecycle callback; it pairs with onPause below.
        try {
            MobclickAgent.onResume(LoginActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPause(LoginActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the two ids registered in onCreate, before the superclass tears down the
        // activity.
        PaoMoApplication.getInstance().getAppHelper()
                .removeUiListener(1063, this);
        PaoMoApplication.getInstance().getAppHelper()
                .removeUiListener(1065, this);
        super.onDestroy();
    }

    @SuppressWarnings("unused")
    private void navigateToLocal() {
        LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
        finish();
    }

    @SuppressWarnings("unused")
    private void navigateToSearchPoi() {
        startActivity(new Intent(context, SearchPoiActivity.class));
        finish();
    }

    @SuppressWarnings("unused")
    private void navigateToMain() {
        LinkRouter2.openLoginUserInfo(context);
        finish();
    }

    /**
     * Null or empty text is silently skipped. The cast is valid because onCreate sets context to
     * this activity.
     */
    final void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showMessageDialogInActivity((Activity)context, DialogUtils.createMessageParams(message));
        }
    }

    /**
     * Dispatches on msg.what: 1063 carries the login result in a Bundle, 1065 carries its values
     * in obj/arg1/arg2, and any other id is ignored.
     */
    @Override
    public void handleUIEvent(Message msg) {
        Boolean isSucceed = false;
        Boolean isAreaSucceed = false;
        final Message message = msg;
        switch (message.what) {
            case 1063: {
                Bundle data = message.getData();
                // Bundle defaults are success false, user 0, error type 0 and login state 1, so a
                // missing success key is treated as a failed login.
                isSucceed = data.getBoolean("handler_key_success", false);
                Logger.debug(TAG, "handleUIEvent --- isSucceed = " + isSucceed);
                int uId = data.getInt("handler_key_user", 0);
                int errType = data.getInt("handler_key_err_type", 0);
                Response.ResponseHead head = (Response.ResponseHead)data.getSerializable("handler_key_response_head");
                // The field keeps the state for the later 1065 event; the local copy shadows it
                // for the checks in this branch.
                loginState = data.getInt("handler_key_login_state", 1);
                int loginState = this.loginState;
                Logger.debug(TAG, "loginCallBackDispose --- uId = " + uId + " --- errType = " + errType + " --- isSucceed = " + isSucceed + " --- loginState = " + loginState);
                // Checks run in order: transport failure first, then the success code, invalid
                // user, wrong password, and finally a server-supplied message.
                if (!isSucceed) {
                    signinButton.setEnabled(true);
                    signinButton.setClickable(true);
                    loadingView.setVisibility(View.GONE);
                    showMessage(context.getString(R.string.login_fail));
                } else if (errType == ErrMsgUser.EM_USER_SUC.getValue() /* 请求成功 */) {
                    // This is the only path that calls getArea, and it does not re-enable the
                    // button. The 1065 branch restores the button and loading view afterwards.
                    if (loginState == REGSTATUS.RS_NORMAL.getValue() /* 正常状态 */|| loginState == REGSTATUS.RS_UNDONE.getValue() /* 未完成 */) {
                        SessionManager.getInstance();
                        SessionManager.updateUserText(uId, mobileInput.getInputText().toString().trim());
                        loginManager.getArea();
                    } else {
                        signinButton.setEnabled(true);
                        signinButton.setClickable(true);
                        loadingView.setVisibility(View.GONE);
                        if (loginState == REGSTATUS.RS_BAN.getValue() /* 封禁状态 */) {
                            ToastUtil.show(R.string.login_state_forbidden);
                        }
                    }
                } else if (errType == ErrMsgUser.EM_USER_INVALID.getValue() /* 用户无效 */) {
                    signinButton.setEnabled(true);
                    signinButton.setClickable(true);
                    loadingView.setVisibility(View.GONE);
                    showMessage(context.getString(R.string.forget_password_update_invalid));
                } else if (errType == ErrMsgUser.EM_USER_PSWINVALID.getValue() /* 密码错误 */) {
                    signinButton.setEnabled(true);
                    signinButton.setClickable(true);
                    loadingView.setVisibility(View.GONE);
                    showMessage(context.getString(R.string.login_fail_pwd_err));
                } else {
                    // 登录失败
                    signinButton.setEnabled(true);
                    signinButton.setClickable(true);
                    loadingView.setVisibility(View.GONE);
                    // 显示后台返回的错误码信息
                    String message1 = null;
                    if (head != null) {
                        message1 = DistrictApi.getErrorMessage(context, head);
                    }
                    if (TextUtils.isEmpty(message1)) {
                        showMessage(context.getString(R.string.login_fail));
                    } else {
                        showMessage(message1);
                    }
                }
            } break;
            case 1065: {
                // obj holds the overall success flag and arg2 == 1 marks the area result. arg1 is
                // read as uId and compared against the EM_USER_SUC code value.
                isSucceed = (Boolean) message.obj;
                isAreaSucceed = message.arg2 == 1 ? true : false;
                Logger.debug(TAG, "handleUIEvent --- msg.arg1 = " + message.arg1 + " --- isSucceed = " + isSucceed + " --- isAreaSucceed = " + isAreaSucceed);
                int uId = message.arg1;
                if (isSucceed) {
                    if (uId == ErrMsgUser.EM_USER_SUC.getValue() && isAreaSucceed) {
                        // Reads the loginState stored by the 1063 branch. Example: if 1063 stored
                        // RS_UNDONE, the user-info screen opens; if it stored RS_NORMAL, the LOCAL
                        // tab opens.
                        if (loginState == REGSTATUS.RS_UNDONE.getValue()) {
                            // 跳转到完善用户信息
                            LinkRouter2.openLoginUserInfo(context);
                            finish();
                        } else {
                            // 跳转到首页
                            LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
                            finish();
                        }
                    } else {
                        // 跳转到POI
                        startActivity(new Intent(context, SearchPoiActivity.class));
                        finish();
                    }
                }

                // Runs on every 1065 event, including after finish(), so the form is usable again
                // if nothing was opened.
                signinButton.setEnabled(true);
                signinButton.setClickable(true);
                loadingView.setVisibility(View.GONE);
            } break;
            default:
                break;
        }
    }
}

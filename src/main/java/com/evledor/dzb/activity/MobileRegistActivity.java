/*
 * Runs the first registration step: it collects a mobile number and a password, shows an
 * underlined agreement link next to a checkbox, and passes the entered values to
 * MobileRegistVerifyActivity through goToVerify. Clicks go to MobileRegistSubmitListener and
 * MobileRegistLicenseListener, and each is given this activity. The package-private fields and
 * methods such as goToVerify, newCallback and showMessage are open to code in the same package.
 * From onCreate until onDestroy the activity is subscribed to app UI event 1066, and it closes
 * itself when that event reports success with a positive user id.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.umeng.analytics.MobclickAgent;

public class MobileRegistActivity extends Activity implements UIEventHandler {
    private static final String TAG = MobileRegistActivity.class.getSimpleName();

    /** 页面控件 start **/

    Context context;
    private SecondNavigationTitleView navigationView;
    LoadingView loadingView;
    private TextView msgView;
    InputBox mobileNoBox;
    InputBox passwordBox;
    CheckBox firstCheckBox;
    private TextView firstLinkView;
    Button verifyCodeButton;

    /** 页面控件 end **/

    String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws; together with
        // the force-not-fullscreen flag it removes the title bar and keeps the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_mobile_regist);
        context = this;
        this.initViews();

        // Subscribes to event 1066; onDestroy removes the subscription with the same id, so the
        // two ids must change together.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1066, this);

        // Reports analytics event 20003 once per creation and logs the same id under the pao_stat
        // tag.
        MobclickAgent.onEvent(context, "20003");
        Logger.i("pao_stat", TAG + " report 20003");
    }

    private void initViews() {

        /** 获取页面控件引用 **/
        // 一级导航控件
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(this.getResources().getString(R.string.title_register));
        navigationView.setRightButtonVisible(false);
        navigationView.setActivityContext(this);

        // 进度条
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);

        // 消息框
        msgView = (TextView) findViewById(R.id.tv_msg);
        msgView.setVisibility(View.GONE);

        // 手机号码
        mobileNoBox = (InputBox) findViewById(R.id.txt_mobile_no);
        // Numeric keyboard for the mobile number; setFilters replaces any filters already on the
        // field, leaving only LengthLimitFilter with 11.
        mobileNoBox.getInputBox().setInputType(InputType.TYPE_CLASS_NUMBER);
        mobileNoBox.getInputBox().setFilters(new InputFilter[] { new LengthLimitFilter(11) });
        mobileNoBox.setInputHint(context.getString(R.string.register_input_hint_mobile));
        mobileNoBox.setParentLayoutBackground(R.color.white);
        mobileNoBox.getInputBox().setPadding(ScreenUtil.dip2px(context, 10f), 0, ScreenUtil.dip2px(context, 15f), 0);

        // 密码
        passwordBox = (InputBox) findViewById(R.id.txt_psw);
        passwordBox.setInputHint(context.getString(R.string.register_label_psw));
        // The text class combined with the password variation masks the typed characters.
        passwordBox.getInputBox().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordBox.getInputBox().setFilters(new InputFilter[] { new LengthLimitFilter(16)});
        passwordBox.getInputBox().setPadding(ScreenUtil.dip2px(context, 10f), 0, ScreenUtil.dip2px(context, 15f), 0);
        passwordBox.setParentLayoutBackground(R.color.transparent);
        // Disabling long-press keeps the text-selection menu from opening on the password field.
        passwordBox.getInputBox().setLongClickable(false);

        // 按钮
        verifyCodeButton = (Button) findViewById(R.id.btn_verify_code);
        verifyCodeButton.setOnClickListener(new MobileRegistSubmitListener(this));

        // 使用协议
        firstCheckBox = (CheckBox) findViewById(R.id.register_first_checkbox);
        firstLinkView = (TextView) findViewById(R.id.register_first_linktxt);
        // Wrapping the agreement text in u tags makes Html.fromHtml render it underlined, so it
        // reads as a tappable link.
        String firstLink = "<u>" + context.getString(R.string.register_first_link) + "</u>";
        firstLinkView.setText(Html.fromHtml(firstLink));
        firstLinkView.setOnClickListener(new MobileRegistLicenseListener(this));

    }

    private static void doNothing() {
    };

    /**
     * The body is empty and super is not called, so the framework records no view state, and
     * recreated inputs start from their layout defaults.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {// 重写onSaveInstanceState方法
    }

    /**
     * Returning false keeps the options menu from being shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Each call builds a new MobileRegistApplyCallback bound to this activity.
     */
    LoginStateChecker.DataCallback newCallback() {
        return new MobileRegistApplyCallback(this);
    }

    /**
     * The extra keys must match the ones MobileRegistVerifyActivity reads in onCreate. Mobile
     * number and password are trimmed, so surrounding spaces are dropped, and the verify screen
     * finishes at once if either one ends up empty.
     */
    void goToVerify() {
        Intent intent = new Intent(context, MobileRegistVerifyActivity.class);
        // 完成注册
        intent.putExtra("INTENT_PARAM_REG_MOBILE_NO", mobileNoBox.getInputText().toString().trim());
        intent.putExtra("INTENT_PARAM_REG_PWD", passwordBox.getInputText().toString().trim());
        intent.putExtra("INTENT_PARAM_REG_INVITE_CODE", inviteCode);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exception is caught and printed, so an analytics failure doesn't interrupt the
        // resume.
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
        // Matches the subscription made in onCreate; it runs before super.onDestroy.
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1066, this);
        super.onDestroy();
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        case 1066: {

            Bundle bundle = msg.getData();
            // Missing keys fall back to false and 0, and 0 counts as no user. For example, success
            // true with user 0 leaves the screen open, while success true with user 42 finishes
            // it.
            boolean isSucceed = bundle.getBoolean("handler_key_success", false);
            Logger.d(TAG, "handleUIEvent --- isSucceed = " + isSucceed);
            int userId = bundle.getInt("handler_key_user", 0); // 0是`无效的ID`
            if (isSucceed) {
                if (userId > 0) {
                    finish();
                }
            }
            break;
        }
        }
    }

    void showMessage(String message) {
        // Null or empty messages are ignored; the cast holds because onCreate sets context to this
        // activity.
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.showMessageDialogInActivity((Activity) context, DialogUtils.createMessageParams(message));
        }
    }

}

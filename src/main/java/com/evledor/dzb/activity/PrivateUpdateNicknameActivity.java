/*
 * Lets the user change their nickname, starting from the name in the cached login account. The
 * input is capped at 20 characters by `LengthLimitFilter`. The navigation bar's right button sends
 * the edit through `NicknameSubmitClickListener`, and a separate button asks for a random name
 * through `RandomNicknameClickListener`. The two `create…Callback` methods give those listeners
 * fresh response handlers bound to this activity. `showMessage` is the shared way to show or clear
 * the status line under the form.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 更新昵称Activity
 */
public class PrivateUpdateNicknameActivity extends BaseActivity {
    Context context;

    private SecondNavigationTitleView navigationTitleView;
    LoadingView loadingView;
    private TextView messageText;
    InputBox nicknameInput;

    private Button randomNickButton;

    /**
     * Cached account read once in onCreate. It may be null, which every use below checks for.
     */
    LoginAccount user;

    /**
     * Holds a nickname value for the other classes in this package.
     */
    String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before `setContentView`, as the window API requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_private_update_nickname);
        context = this;

        // Read before the input is filled so the current name can be placed in the box.
        user = AppConfig.getCachedConfig();

        navigationTitleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationTitleView.setTitle(getResources().getString(
                R.string.title_update_nickname));
        navigationTitleView.setBackHidden(false);
        navigationTitleView.setActivityContext(this);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        // Hidden at start, since no request runs until the user submits or asks for a random name.
        loadingView.setVisibility(View.GONE);

        messageText = (TextView) findViewById(R.id.tv_msg);
        // Starts with the message line hidden and empty.
        showMessage("");// 清空提示信息

        nicknameInput = (InputBox) findViewById(R.id.txt_nickname);
        nicknameInput.setParentLayoutBackground(getResources().getColor(
                R.color.transparent));
        // 可能会返回空的,需要进行空异常判断
        nicknameInput.setInputText(user != null ? user.getName() : "");
        // Replaces any filters already on the inner edit text with a single 20-character length
        // limit.
        nicknameInput.getInputBox().setFilters(
                new InputFilter[] { new LengthLimitFilter(20) });

        // The right button of the navigation view is shown here and acts as the submit button.
        navigationTitleView.showRightButton();
        navigationTitleView.setRightButtonText(context
                .getString(R.string.btn_update_nickname));
        navigationTitleView
                .setRightButtonClickListener(new NicknameSubmitClickListener(
                        this));

        randomNickButton = (Button) findViewById(R.id.btn_get_random_nick);
        randomNickButton
                .setOnClickListener(new RandomNicknameClickListener(this));

        MobclickAgent.onEvent(context, "20034");

        Logger.stat("pao_stat", PrivateUpdateNicknameActivity.class
                .getSimpleName() + " report " + "20034");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown on this screen.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false means no menu item is handled here.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private static void loadIntentExtras() {

    }

    private void initView() {
        navigationTitleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationTitleView.setTitle(getResources().getString(
                R.string.title_update_nickname));
        navigationTitleView.setBackHidden(false);
        navigationTitleView.setActivityContext(this);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);

        messageText = (TextView) findViewById(R.id.tv_msg);
        showMessage("");// 清空提示信息

        nicknameInput = (InputBox) findViewById(R.id.txt_nickname);
        nicknameInput.setParentLayoutBackground(getResources().getColor(
                R.color.transparent));
        // 可能会返回空的,需要进行空异常判断
        nicknameInput.setInputText(user != null ? user.getName() : "");
        nicknameInput.getInputBox().setFilters(
                new InputFilter[] { new LengthLimitFilter(20) });

        navigationTitleView.showRightButton();
        navigationTitleView.setRightButtonText(context
                .getString(R.string.btn_update_nickname));
        navigationTitleView
                .setRightButtonClickListener(new NicknameSubmitClickListener(
                        this));

        randomNickButton = (Button) findViewById(R.id.btn_get_random_nick);
        randomNickButton
                .setOnClickListener(new RandomNicknameClickListener(this));
    }

    /**
     * Empty or null text hides the view and clears it, so no blank gap remains. Any other text
     * makes it visible with that text.
     */
    void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            messageText.setVisibility(View.GONE);
            messageText.setText("");
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(msg);
        }
    }

    /**
     * Each call returns a new callback bound to this activity.
     */
    LoginStateChecker.DataCallback createRandomNicknameCallback() {
        return new RandomNicknameCallback2(this);
    }

    /**
     * Same pattern as above, used for the nickname update response.
     */
    LoginStateChecker.DataCallback createNicknameUpdateCallback() {
        return new NicknameUpdateCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

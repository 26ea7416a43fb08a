/*
 * First step of profile setup: it prefills the nickname input from
 * ThirdPartyLogin.getWeChatAccessToken, then from the cached account name, or else from a random
 * nickname requested from DistrictApi. checkNick stores the trimmed text in nickName and decides
 * nickAvailable, either directly for the unchanged account name or through a
 * DistrictApi.checkNickname request with NicknameCheckCallback. clickJoinButton re-validates
 * nickName, requires nickAvailable and passes the name to LoginUserGenderActivity as the
 * "intent_extra_user_nick" extra.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.ThirdPartyLogin;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.util.CommonUtil;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;

public class LoginUserInfoActivity extends Activity {

    static final String TAG = LoginUserInfoActivity.class.getSimpleName();

    Context context;

    /**
     * Assigned only in checkNick, so joining validates the text checkNick last read, not the live
     * input.
     */
    String nickName;
    /**
     * Must be true before joining can proceed; it starts false in onCreate, and this class sets it
     * true only for an unchanged account name.
     */
    boolean nickAvailable;

    LoginAccount userInfo;
    private ThirdPartyLogin profileManager;

    private LoadingView loadingView;
    private TextView messageView;

    InputBox nickInput;
    TextWatcher nickWatcher;
    private Button randomNickButton;

    private RadioGroup genderGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nickName = "";
        nickAvailable = false;
        // Created before the views exist, then attached to the input box in initViews.
        nickWatcher = new NicknameTextWatcher(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user_info);
        initViews();
    }

    private void initViews() {
        userInfo = AppConfig.getCachedConfig();

        loadingView = (LoadingView) findViewById(R.id.loading);
        messageView = (TextView) findViewById(R.id.tv_msg);
        showMessage("", false);

        nickInput = (InputBox) findViewById(R.id.txt_nickname);
        nickInput.setParentLayoutBackground(getResources().getColor(R.color.transparent));
        // Input length is capped by LengthLimitFilter at 20.
        nickInput.getInputBox().setFilters(new InputFilter[]{new LengthLimitFilter(20)});
        nickInput.getInputBox().addTextChangedListener(nickWatcher);

        randomNickButton = (Button) findViewById(R.id.btn_get_random_nick);
        randomNickButton.setOnClickListener(new InfoClickListener(this));

        loadSavedNick();
    }

    private void loadSavedNick() {

        // context is assigned here, at the end of initViews; fetchRandomNick and checkNick both
        // use it.
        context = LoginUserInfoActivity.this;

        profileManager = ThirdPartyLogin.getInstance();
        // Starts the head image load early; LoginUserGenderActivity reads the head image name at
        // join time.
        profileManager.startLoadingHeadImage();

        String nick = profileManager.getWeChatAccessToken();
        // Fallback order: the profile value first, then the cached account name, then a random
        // nickname from the server.
        if (userInfo != null && (nick == null || TextUtils.isEmpty(nick.trim()))) {
            nick = userInfo.name;
        }

        if (nick == null || TextUtils.isEmpty(nick.trim())) {
            // The request is made before setInputText below, which still sets the blank or null
            // value.
            fetchRandomNick();
        }

        nickInput.setInputText(nick);
    }

    @Override
    public void onBackPressed() {
        Logger.log(TAG, "--- onBackPressed ---");

        // Leaving asks for confirmation through UserInfoExitCallback instead of finishing.
        DialogUtils.showCustomDialogInActivity(LoginUserInfoActivity.this, createGiveUpDialogOptions());
    }

    private DialogUtils.CustomDialogParams createGiveUpDialogOptions() {
        DialogUtils.CustomDialogParams options = new UserInfoExitCallback(this);
        options.cancelable = false;
        options.message = this.getResources().getString(R.string.give_up_set_user_info_confirm);

        return options;
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unlike the gender screen, failures here stay on this screen. The order is empty, blanks,
     * dirty words, then availability, which only shows a toast.
     */
    public void clickJoinButton(View v) {
        Logger.log(TAG, "--- clickJoinButton ---");

        if (TextUtils.isEmpty(nickName)) {
            showMessage(context.getString(R.string.update_nickname_tip_cantnull), true);
            return;
        }

        if (!nickName.equals(StringUtils2.removeBlank(nickName))) {
            showMessage(context.getString(R.string.update_nickname_tip_cant_include_blank), true);
            return;
        }

        if (StringUtils2.containsDirtyWords(nickName)) {
            showMessage(context.getString(R.string.input_content_is_dirty), true);
            return;
        }

        if (!nickAvailable) {
            ToastUtil.show(R.string.nick_not_available);
            return;
        }

        // Hide input keyboard.
        CommonUtil.hideSoftInput(context, nickInput);

        String nick = nickName;
        Logger.log(TAG, "toLoginUserGenderActivity --- nickName = " + nick);
        Intent intent = new Intent(context, LoginUserGenderActivity.class);
        intent.putExtra("intent_extra_user_nick", nick);
        context.startActivity(intent);
        finish();
    }

    /**
     * The loading view is shown only after the request call returns; if the call throws, loading
     * stays hidden and the error is only printed.
     */
    final void fetchRandomNick() {
        // Hide input keyboard.
        CommonUtil.hideSoftInput(context, nickInput);

        try {
            DistrictApi.getRandomNickname(context, createRandomNickCallback());
            showLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private LoginStateChecker.DataCallback createRandomNickCallback() {
        return new RandomNicknameCallback(this);
    }

    void checkNick() {
        // For example, typed "  Tom " becomes "Tom" before the checks.
        nickName = nickInput.getInputText().toString().trim();
        Logger.log(TAG, "startCheckNick --- mNickName = " + nickName);

        if (TextUtils.isEmpty(nickName)) {
            showMessage(this.context.getString(R.string.update_nickname_tip_cantnull), true);
            return;
        }
        if (!nickName.equals(StringUtils2.removeBlank(nickName))) {
            showMessage(this.context.getString(R.string.update_nickname_tip_cant_include_blank), true);
            return;
        }

        // The current account name needs no server check.
        if (userInfo != null && userInfo.name != null && !TextUtils.isEmpty(userInfo.name.trim()) && userInfo.name.equals(nickName)) {
            nickAvailable = true;
            return;
        }

        try {
            // Clears any old message, then starts the server check with a callback built for the
            // name being checked.
            showMessage("", false);
            DistrictApi.checkNickname(this.context, createCheckNickCallback(nickName), nickName);
            showLoading();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private LoginStateChecker.DataCallback createCheckNickCallback(String nick) {
        return new NicknameCheckCallback(this, nick);
    }

    private void openGenderActivity(String nick) {
        Logger.log(TAG, "toLoginUserGenderActivity --- nickName = " + nick);
        Intent intent = new Intent(context, LoginUserGenderActivity.class);
        intent.putExtra("intent_extra_user_nick", nick);
        context.startActivity(intent);
        finish();
    }

    final void showLoading() {
        Logger.log(TAG, "--- showLoadingView --- ");
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void hideLoading() {
        Logger.log(TAG, "--- hideLoadingView ---");
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty message hides the view with INVISIBLE, keeping its space, and clears the text;
     * error text is red and other text is green.
     */
    final void showMessage(String msg, boolean isError) {
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.INVISIBLE);
            messageView.setText("");
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
            if (isError) {
                messageView.setTextColor(getResources().getColor(R.color.common_text_red_color));
            } else {
                messageView.setTextColor(getResources().getColor(R.color.common_text_green_color));
            }
        }
    }
}

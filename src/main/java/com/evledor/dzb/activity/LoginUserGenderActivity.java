/*
 * Second step of profile setup: it takes the nickname passed in the intent, preselects the gender
 * stored by ThirdPartyLogin, and lets the user pick male or female, with a frame animation on the
 * chosen button. On join it validates the nickname and sends the gender, nickname and head image
 * name through DistrictApi.updateUserInfo. The selection lives in gender, which the radio
 * listener, the initial view setup and the join handler all share. Between onCreate and onDestroy
 * the activity also listens for UI event 1065 and records whether that event reported success.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.ThirdPartyLogin;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.StringUtils2;

public class LoginUserGenderActivity extends Activity
        implements RadioGroup.OnCheckedChangeListener, UIEventHandler {

    private static final String TAG = LoginUserGenderActivity.class.getSimpleName();

    String nickName;
    String headImageUrl;
    private String headImageName;
    /**
     * Selected gender code: 1 is male, 2 is female, and any other value means none is chosen,
     * which blocks joining.
     */
    int gender;
    /**
     * Set by handleUIEvent; true only when event 1065 reports user success together with area
     * success.
     */
    boolean isSucceed = false;

    Context context;

    private UserManager sessionManager;
    private ThirdPartyLogin profileManager;
    LoginAccount userInfo;

    private LoadingView loadingView;
    private RadioGroup genderGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    TextView messageView;

    /**
     * Message codes posted to animHandler once a selection animation's total frame time has
     * elapsed.
     */
    private static final int MSG_MALE_ANIM_END = 10001;
    private static final int MSG_FEMALE_ANIM_END = 10002;

    AnimationDrawable maleAnimation;
    AnimationDrawable femaleAnimation;

    /**
     * Built during field initialization with this activity; its pending end messages are removed
     * in onDestroy.
     */
    private Handler animHandler = new GenderSelectHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nickName = "";
        gender = 0;
        isSucceed = false;

        super.onCreate(savedInstanceState);
        // The extra may be absent, which leaves nickName null; clickJoinButton treats null like
        // empty and sends the user back to the info screen.
        nickName = getIntent().getStringExtra("intent_extra_user_nick");
        Logger.log(TAG, "onCreate --- mNickName = " + nickName);
        setContentView(R.layout.activity_login_user_gender);
        initViews();

        // Registration for event 1065 is paired with removal in onDestroy, and handleUIEvent
        // receives these events.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1065, this);
    }

    private void initViews() {
        // Cached account, used at join time to tell whether the nickname is unchanged.
        userInfo = AppConfig.getCachedConfig();

        loadingView = (LoadingView) findViewById(R.id.loading);
        genderGroup = (RadioGroup) findViewById(R.id.rg_gender_layout);
        // The listener is attached before initFromProfile runs, so the check() calls in
        // updateGenderView already reach onCheckedChanged.
        genderGroup.setOnCheckedChangeListener(this);
        maleButton = (RadioButton) findViewById(R.id.rb_gender_male);
        femaleButton = (RadioButton) findViewById(R.id.rb_gender_female);
        messageView = (TextView) findViewById(R.id.tv_msg);

        initFromProfile();
    }

    private void initFromProfile() {

        context = LoginUserGenderActivity.this;

        sessionManager = UserManager.getInstance();
        sessionManager.getArea();
        this.profileManager = ThirdPartyLogin.getInstance();
        // The profile's gender drives the initial selection; headImageName is read again at join
        // time.
        this.gender = profileManager.getGender();
        this.headImageName = profileManager.getHeadImageName();

        updateGenderView();
    }

    /**
     * Draws the static selection state: the chosen gender gets its selected icon and green text,
     * and the other keeps the first animation frame and the default colour. With gender 0 nothing
     * is checked.
     */
    private void updateGenderView() {
        int maleTextColor = R.color.txt_default;
        int femaleTextColor = R.color.txt_default;
        int maleDrawableId = R.drawable.icon_male_set_anim_1;
        int femaleDrawableId = R.drawable.icon_female_set_anim_1;
        Drawable d;

        if (this.gender == 1) {
            // Checking a different id first fires onCheckedChanged, which starts the animation;
            // the lines below then replace its drawables and text colours with the static selected
            // ones.
            genderGroup.check(R.id.rb_gender_male);
            maleDrawableId = R.drawable.icon_male_set_selected;
            maleTextColor = R.color.common_text_green_color;
        } else if (this.gender == 2) {
            genderGroup.check(R.id.rb_gender_female);
            femaleDrawableId = R.drawable.icon_female_set_selected;
            femaleTextColor = R.color.common_text_green_color;
        }

        maleButton.setTextColor(context.getResources().getColor(maleTextColor));
        femaleButton.setTextColor(context.getResources().getColor(femaleTextColor));

        d = getResources().getDrawable(maleDrawableId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size; otherwise the icon would not be drawn at that size.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        maleButton.setCompoundDrawables(null, d, null, null);
        d = getResources().getDrawable(femaleDrawableId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        femaleButton.setCompoundDrawables(null, d, null, null);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int maleDrawableId = R.drawable.icon_male_set_anim_1;
        int femaleDrawableId = R.drawable.icon_female_set_anim_1;
        Drawable d;

        if (R.id.rb_gender_male == group.getCheckedRadioButtonId()) {
            this.gender = 1;
            // Checking the id that is already checked does not fire the listener again.
            genderGroup.check(R.id.rb_gender_male);
            maleDrawableId = R.anim.anim_male_set;

        } else if (R.id.rb_gender_female == group.getCheckedRadioButtonId()) {
            this.gender = 2;
            genderGroup.check(R.id.rb_gender_female);
            femaleDrawableId = R.anim.anim_female_set;
        }

        maleButton.setTextColor(context.getResources().getColor(R.color.txt_default));
        femaleButton.setTextColor(context.getResources().getColor(R.color.txt_default));

        d = getResources().getDrawable(maleDrawableId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        maleButton.setCompoundDrawables(null, d, null, null);
        if (maleDrawableId == R.anim.anim_male_set) {
            setGenderOptionsEnabled(false);
            // The cast relies on the anim resource being a frame animation.
            maleAnimation = (AnimationDrawable) d;
            maleAnimation.start();
            // The total run time is the sum of the frame durations; for example, four frames of 80
            // ms give a 320 ms delay before MSG_MALE_ANIM_END.
            int duration = 0;
            for (int i = 0; i < maleAnimation.getNumberOfFrames(); i++) {
                duration += maleAnimation.getDuration(i);
            }
            // Removing first keeps at most one pending end message per gender when the user
            // reselects quickly.
            animHandler.removeMessages(MSG_MALE_ANIM_END);
            animHandler.sendEmptyMessageDelayed(MSG_MALE_ANIM_END, duration);
        }

        d = getResources().getDrawable(femaleDrawableId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        femaleButton.setCompoundDrawables(null, d, null, null);
        if (femaleDrawableId == R.anim.anim_female_set) {
            setGenderOptionsEnabled(false);
            femaleAnimation = (AnimationDrawable) d;
            femaleAnimation.start();
            int duration = 0;
            for (int i = 0; i < femaleAnimation.getNumberOfFrames(); i++) {
                duration += femaleAnimation.getDuration(i);
            }
            animHandler.removeMessages(MSG_FEMALE_ANIM_END);
            animHandler.sendEmptyMessageDelayed(MSG_FEMALE_ANIM_END, duration);
        }

        Logger.log(TAG, "onCheckedChanged --- mGender = " + this.gender);
    }

    /**
     * Returns without change if either button has not been bound yet.
     */
    final void setGenderOptionsEnabled(boolean enable) {
        if (maleButton == null || femaleButton == null) {
            return;
        }
        maleButton.setEnabled(enable);
        maleButton.setClickable(enable);
        femaleButton.setEnabled(enable);
        femaleButton.setClickable(enable);
    }

    @Override
    public void onBackPressed() {
        Logger.log(TAG, "--- onBackPressed ---");

        // Leaving asks for confirmation instead of finishing; the dialog's handling comes from
        // GenderExitCallback.
        DialogUtils.showCustomDialogInActivity(LoginUserGenderActivity.this,
                createGiveUpDialogOptions());
    }

    private DialogUtils.CustomDialogParams createGiveUpDialogOptions() {
        DialogUtils.CustomDialogParams options = new GenderExitCallback(this);
        options.cancelable = false;
        options.message = this.getResources().getString(R.string.give_up_set_user_info_confirm);

        return options;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the spinner so it is not left showing when the activity becomes visible again.
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1065, this);

        // Pending animation-end messages are dropped so the handler does not act on a destroyed
        // activity.
        animHandler.removeMessages(MSG_MALE_ANIM_END);
        animHandler.removeMessages(MSG_FEMALE_ANIM_END);
    }

    /**
     * Checks run in order. An empty nickname, one with blanks or one with dirty words sends the
     * user back to LoginUserInfoActivity and finishes this screen. A missing gender only shows a
     * toast and stays here.
     */
    public void clickJoinButton(View v) {
        Logger.log(TAG, "--- clickJoinButton ---");

        GENDER gend = GENDER.GND_UNKNOW;

        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(R.string.update_nickname_tip_cantnull);

            backToUserInfo();
            return;
        }

        // Any change made by StringUtils2.removeBlank rejects the name.
        if (!nickName.equals(StringUtils2.removeBlank(nickName))) {
            ToastUtil.show(R.string.update_nickname_tip_cant_include_blank);

            backToUserInfo();
            return;
        }

        if (StringUtils2.containsDirtyWords(nickName)) {
            ToastUtil.show(R.string.input_content_is_dirty);

            backToUserInfo();
            return;
        }

        if (this.gender == 1) {
            gend = GENDER.GND_MALE;
        } else if (this.gender == 2) {
            gend = GENDER.GND_FEMALE;
        } else {
            ToastUtil.show(R.string.choose_gender_info);

            return;
        }

        // Read again at join time rather than reusing the value from initFromProfile; a null or
        // blank name becomes an empty string.
        this.headImageName = profileManager.getHeadImageName();
        if (this.headImageName == null || TextUtils.isEmpty(this.headImageName.trim())) {
            this.headImageName = "";
        }

        // An unchanged nickname is sent as empty.
        String nick = this.nickName;
        // For example, with a cached name "Tom", the nickname "Tom" is sent as "" while "Tommy" is
        // sent as is; a blank cached name never matches.
        if (userInfo.name != null && !TextUtils.isEmpty(userInfo.name.trim()) && userInfo.name.equals(this.nickName)) {
            nick = "";
        }

        // The loading view is shown before the request; if the call throws it is hidden again
        // here, and onStop also hides it.
        showLoading();
        Logger.log(TAG, "clickJoinButton --- mNickName = " + nickName + " mHeadImageName = " + headImageName);
        try {
            DistrictApi.updateUserInfo(context, createJoinCallback(), gend, nick,
                    this.headImageName, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            hideLoading();
        }

    }

    /**
     * Returns to nickname entry and finishes this activity so it does not stay on the back stack.
     */
    final void backToUserInfo() {
        Intent intent = new Intent(context, LoginUserInfoActivity.class);
        context.startActivity(intent);
        finish();
    }

    private LoginStateChecker.DataCallback createJoinCallback() {
        return new UserGenderCallback(this);
    }

    /**
     * Starts the location prompt and finishes this screen; openLocalRoute does the same for the
     * local main tab.
     */
    void goToLocationPrompt() {
        Intent intent = new Intent(context, LocationPromptActivity.class);
        startActivity(intent);
        finish();
    }

    void openLocalRoute() {
        // Go to main local page.
        LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
        finish();
    }

    private void showLoading() {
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
     * An empty message hides the view with INVISIBLE, which keeps its layout space, and clears its
     * text; otherwise error text is red and other text is green.
     */
    void showMessage(String msg, boolean isError) {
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

    @Override
    public void handleUIEvent(Message msg) {
        Boolean isSucceed = false;
        Boolean isAreaSucceed = false;
        Logger.log(TAG, "handleUIEvent --- msg.what = " + msg.what);
        Logger.log(TAG, "handleUIEvent --- msg.arg1 = " + msg.arg1 + " --- msg.arg2 = " + msg.arg2);

        switch (msg.what) {
            case 1065:

                isSucceed = (Boolean) msg.obj;
                isAreaSucceed = (msg.arg2 == 1);
                Logger.log(TAG, "--- isSucceed = " + isSucceed + " --- isAreaSucceed = " + isAreaSucceed);

                if (msg.arg1 == ErrMsgUser.EM_USER_SUC.getValue() && isAreaSucceed) {
                    this.isSucceed = true;
                } else {
                    this.isSucceed = false;
                }

                break;

        } // end switch
    }

}

/*
 * Gender-selection step. Tapping male or female calls onCheckedChanged, which stores 1 or 2 in the
 * gender field and plays that icon's frame animation. While the animation runs, both buttons are
 * disabled and a delayed MSG_*_ANIM_DONE message is posted to the handler after the summed frame
 * durations. clickJoinButton maps gender to a GENDER value and refuses 0 with a toast. Otherwise
 * it calls DistrictApi.updateUserInfo with the cached account's head image URL and shows the
 * loading view. Back press asks for confirmation through a custom dialog instead of closing, and
 * onDestroy drops pending animation messages.
 */
package com.evledor.dzb.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.DistrictApi;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.adapter.MainTabAdapter;

public class LoginChooseGenderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG = LoginChooseGenderActivity.class.getSimpleName();

    /**
     * What codes the delayed messages carry when an icon animation finishes; onCheckedChanged
     * posts them and onDestroy removes them.
     */
    private static final int MSG_MALE_ANIM_DONE = 10001;
    private static final int MSG_FEMALE_ANIM_DONE = 10002;

    /* 选择性别的性别控件 */
    private RadioGroup genderGroup;

    RadioButton maleButton;
    RadioButton femaleButton;

    private LoadingView loadingView;

    /**
     * Cached account from AppConfig. Its headImageUrl is sent with the chosen gender, so it must
     * be non-null when clickJoinButton runs.
     */
    LoginAccount userModel;
    /**
     * Hold the running animations started in onCheckedChanged, cast from the drawables set on the
     * buttons.
     */
    AnimationDrawable maleAnimation;
    AnimationDrawable femaleAnimation;

    /* 之前选择的性别 */
    int gender = 0;
    /**
     * Receives the delayed animation-done messages; they are removed in onDestroy.
     */
    private Handler handler = new LoginChooseGenderHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_gender);

        userModel = AppConfig.getCachedConfig();

        genderGroup = (RadioGroup) findViewById(R.id.rg_gender_layout);
        genderGroup.setOnCheckedChangeListener(this);

        maleButton = (RadioButton) findViewById(R.id.rb_gender_male);
        femaleButton = (RadioButton) findViewById(R.id.rb_gender_female);

        loadingView = (LoadingView) findViewById(R.id.loading);
        int maleColorId = R.color.txt_default;
        int femaleColorId = R.color.txt_default;
        int maleDrawableId = R.drawable.icon_male_set_anim_1;
        int femaleDrawableId = R.drawable.icon_female_set_anim_1;
        // gender still holds its initial 0 at this point, so the else branch runs. Both texts keep
        // the default colour and both icons show their first frame.
        if (gender == 1) {
            genderGroup.check(R.id.rb_gender_male);
            maleColorId = R.color.common_text_green_color;
            maleDrawableId = R.drawable.icon_male_set_selected;
        } else if (gender == 2) {
            genderGroup.check(R.id.rb_gender_female);
            femaleColorId = R.color.common_text_green_color;
            femaleDrawableId = R.drawable.icon_female_set_selected;
        } else {
            maleColorId = R.color.txt_default;
        }
        maleButton.setTextColor(context.getResources().getColor(maleColorId));
        femaleButton.setTextColor(context.getResources().getColor(femaleColorId));
        Drawable drawable_male = getResources().getDrawable(maleDrawableId);
        // setCompoundDrawables uses the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds. Without setBounds the icon would be drawn with
        // zero size.
        drawable_male.setBounds(0, 0, drawable_male.getMinimumWidth(), drawable_male.getMinimumHeight());
        maleButton.setCompoundDrawables(null, drawable_male, null, null);
        Drawable drawable_female = getResources().getDrawable(femaleDrawableId);
        drawable_female.setBounds(0, 0, drawable_female.getMinimumWidth(), drawable_female.getMinimumHeight());
        femaleButton.setCompoundDrawables(null, drawable_female, null, null);
    }

    /**
     * Re-finds the radio group, the two buttons and the loading view, and re-registers this
     * activity as the group's listener.
     */
    private void initViews() {
        genderGroup = (RadioGroup) findViewById(R.id.rg_gender_layout);
        genderGroup.setOnCheckedChangeListener(this);
        maleButton = (RadioButton) findViewById(R.id.rb_gender_male);
        femaleButton = (RadioButton) findViewById(R.id.rb_gender_female);
        loadingView = (LoadingView) findViewById(R.id.loading);
    }


    /**
     * Redraws the buttons from gender. With 1, male gets green text and its selected icon. With 2,
     * the colours swap and female gets its selected icon. With 0, both use default text and their
     * first frames. check() only fires onCheckedChanged when the selection actually changes.
     */
    private void restoreGenderViews() {
        int maleColorId = R.color.common_text_green_color;
        int femaleColorId = R.color.txt_default;
        int maleDrawableId = R.drawable.icon_male_set_anim_1;
        int femaleDrawableId = R.drawable.icon_female_set_anim_1;
        if (gender == 1) {
            genderGroup.check(R.id.rb_gender_male);
            maleDrawableId = R.drawable.icon_male_set_selected;
        } else if (gender == 2) {
            genderGroup.check(R.id.rb_gender_female);
            maleColorId = R.color.txt_default;
            femaleColorId = R.color.common_text_green_color;
            femaleDrawableId = R.drawable.icon_female_set_selected;
        } else {
            maleColorId = R.color.txt_default;
        }
        maleButton.setTextColor(context.getResources().getColor(maleColorId));
        femaleButton.setTextColor(context.getResources().getColor(femaleColorId));
        Drawable drawable_male = getResources().getDrawable(maleDrawableId);
        drawable_male.setBounds(0, 0, drawable_male.getMinimumWidth(), drawable_male.getMinimumHeight());
        maleButton.setCompoundDrawables(null, drawable_male, null, null);
        Drawable drawable_female = getResources().getDrawable(femaleDrawableId);
        drawable_female.setBounds(0, 0, drawable_female.getMinimumWidth(), drawable_female.getMinimumHeight());
        femaleButton.setCompoundDrawables(null, drawable_female, null, null);
    }


    /**
     * Same restore as restoreGenderViews.
     */
    private void updateGenderViews() {
        int maleColorId = R.color.common_text_green_color;
        int femaleColorId = R.color.txt_default;
        int maleDrawableId = R.drawable.icon_male_set_anim_1;
        int femaleDrawableId = R.drawable.icon_female_set_anim_1;
        if (gender == 1) {
            genderGroup.check(R.id.rb_gender_male);
            maleDrawableId = R.drawable.icon_male_set_selected;
        } else if (gender == 2) {
            genderGroup.check(R.id.rb_gender_female);
            maleColorId = R.color.txt_default;
            femaleColorId = R.color.common_text_green_color;
            femaleDrawableId = R.drawable.icon_female_set_selected;
        } else {
            maleColorId = R.color.txt_default;
        }
        maleButton.setTextColor(context.getResources().getColor(maleColorId));
        femaleButton.setTextColor(context.getResources().getColor(femaleColorId));
        Drawable drawable_male = getResources().getDrawable(maleDrawableId);
        drawable_male.setBounds(0, 0, drawable_male.getMinimumWidth(), drawable_male.getMinimumHeight());
        maleButton.setCompoundDrawables(null, drawable_male, null, null);
        Drawable drawable_female = getResources().getDrawable(femaleDrawableId);
        drawable_female.setBounds(0, 0, drawable_female.getMinimumWidth(), drawable_female.getMinimumHeight());
        femaleButton.setCompoundDrawables(null, drawable_female, null, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Uses the group's current checked id rather than the checkedId argument. Calling check()
        // with the id already checked does not fire this callback again.
        int maleDrawableId = R.drawable.icon_male_set_anim_1;
        int femaleDrawableId = R.drawable.icon_female_set_anim_1;
        if (R.id.rb_gender_male == group.getCheckedRadioButtonId()) {
            gender = 1;
            genderGroup.check(R.id.rb_gender_male);
            // The R.anim resources are loaded through getDrawable, and the AnimationDrawable casts
            // below rely on them being animation-list drawables.
            maleDrawableId = R.anim.anim_male_set;
            femaleDrawableId = R.drawable.icon_female_set_anim_1;
        } else if (R.id.rb_gender_female == group.getCheckedRadioButtonId()) {
            gender = 2;
            genderGroup.check(R.id.rb_gender_female);
            maleDrawableId = R.drawable.icon_male_set_anim_1;
            femaleDrawableId = R.anim.anim_female_set;
        } else {
            maleDrawableId = R.drawable.icon_male_set_anim_1;
            femaleDrawableId = R.drawable.icon_female_set_anim_1;
        }
        // Both texts are reset to the default colour whatever is chosen; only the icons show the
        // selection.
        maleButton.setTextColor(context.getResources().getColor(R.color.txt_default));
        femaleButton.setTextColor(context.getResources().getColor(R.color.txt_default));
        Drawable drawable_male = getResources().getDrawable(maleDrawableId);
        drawable_male.setBounds(0, 0, drawable_male.getMinimumWidth(), drawable_male.getMinimumHeight());
        maleButton.setCompoundDrawables(null, drawable_male, null, null);
        if (maleDrawableId == R.anim.anim_male_set) {
            // Disabling both buttons stops a second tap from starting another animation while one
            // plays; re-enabling is left to the handler's done message.
            setButtonsEnabled(false);
            maleAnimation = (AnimationDrawable) drawable_male;
            maleAnimation.start();
            // The delay is the sum of all frame durations. For example, 5 frames of 100 ms give a
            // 500 ms delay before MSG_MALE_ANIM_DONE.
            int duration = 0;
            for (int i = 0; i < maleAnimation.getNumberOfFrames(); i++) {
                duration += maleAnimation.getDuration(i);
            }
            // Removing a pending message first means repeated taps leave only one done message in
            // the queue.
            handler.removeMessages(MSG_MALE_ANIM_DONE);
            handler.sendEmptyMessageDelayed(MSG_MALE_ANIM_DONE, duration);
        }
        Drawable drawable_female = getResources().getDrawable(femaleDrawableId);
        drawable_female.setBounds(0, 0, drawable_female.getMinimumWidth(), drawable_female.getMinimumHeight());
        femaleButton.setCompoundDrawables(null, drawable_female, null, null);
        if (femaleDrawableId == R.anim.anim_female_set) {
            setButtonsEnabled(false);
            femaleAnimation = (AnimationDrawable) drawable_female;
            femaleAnimation.start();
            int duration = 0;
            for (int i = 0; i < femaleAnimation.getNumberOfFrames(); i++) {
                duration += femaleAnimation.getDuration(i);
            }
            handler.removeMessages(MSG_FEMALE_ANIM_DONE);
            handler.sendEmptyMessageDelayed(MSG_FEMALE_ANIM_DONE, duration);
        }
        Logger.debug(TAG, "onCheckedChanged --- mGender = " + gender);
    }

    /**
     * The null guard lets this run before the buttons have been looked up.
     */
    final void setButtonsEnabled(boolean bEnabled) {
        if (null != maleButton && null != femaleButton) {
            maleButton.setEnabled(bEnabled);
            maleButton.setClickable(bEnabled);
            femaleButton.setEnabled(bEnabled);
            femaleButton.setClickable(bEnabled);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed done messages so the handler does not act on them after the activity
        // is destroyed.
        handler.removeMessages(MSG_MALE_ANIM_DONE);
        handler.removeMessages(MSG_FEMALE_ANIM_DONE);
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "--- onBackPressed ---");
        DialogUtils.CustomDialogParams params = createGiveUpDialogParams();
        DialogUtils.showCustomDialog(params);
    }

    /**
     * Builds the dialog around LoginChooseGenderCallback with a title only, because hasMessage is
     * false.
     */
    private DialogUtils.CustomDialogParams createGiveUpDialogParams() {
        DialogUtils.CustomDialogParams params = new LoginChooseGenderCallback(
                this);
        params.hasMessage = false;
        params.title = getResources().getString(
                R.string.give_up_set_user_gender_confirm);
        return params;
    }


    /**
     * 点击加入按钮，提交所选性别
     */
    public void clickJoinButton(View view) {
        Logger.debug(TAG, "--- clickJoinButton ---");
        // GND_UNKNOW is never submitted, since gender 0 returns early after the choose_gender_info
        // toast.
        GENDER pGender = GENDER.GND_UNKNOW;
        if (gender == 1) {
            pGender = GENDER.GND_MALE;
        } else if (gender == 2) {
            pGender = GENDER.GND_FEMALE;
        } else {
            ToastUtil.show(R.string.choose_gender_info);
            return;
        }
        Logger.debug(TAG, "clickJoinButton --- mGender = " + gender);
        try {
            // Sends an empty string and a null as they are, together with the cached head image
            // URL. The loading view appears only after the call returns, and an exception hides it
            // again.
            DistrictApi.updateUserInfo(context,
                    createJoinCallback(), pGender, "",
                    userModel.headImageUrl, null);
            showLoadingView();
        } catch (Exception e) {
            e.printStackTrace();
            hideLoadingView();
        }
    }

    /**
     * Each submit gets a new ChooseGenderCallback bound to this activity.
     */
    private LoginStateChecker.DataCallback createJoinCallback() {
        return new ChooseGenderCallback(this);
    }

    private void showLoadingView() {
        Logger.debug(TAG, "--- showLoadingView --- ");
        // Skips setVisibility when the overlay is already visible; hideLoadingView applies the
        // same check for GONE.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void hideLoadingView() {
        Logger.debug(TAG, "--- hideLoadingView ---");
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the LOCAL main tab, hides the loading overlay and closes this screen. It is
     * package-private, so other classes in this package can call it.
     */
    void navigateToLocal() {
        LinkRouter2.openMainTab(context, MainTabAdapter.TabType.LOCAL, null);
        hideLoadingView();
        finish();
    }

}

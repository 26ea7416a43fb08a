/*
 * Privacy settings screen: a checkbox for the privacy state, an account-safety row flagged when no
 * mobile number is bound, and a blacklist row. The checkbox shows the inverse of UserManager's
 * isAllowViewState. When that state isn't valid yet, getUserPrivacyState is called and the screen
 * waits for UI event 1069. Event 1069 hides the loading view and re-syncs the checkbox. Event 1081
 * re-checks the mobile binding. Both listeners are registered in initData and removed in
 * onDestroy, and initData must run before initViews, which reads settings.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

public class PrivacyActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, UIEventHandler {
    private static final String TAG = PrivacyActivity.class.getSimpleName();
    Context context;

    private SecondNavigationTitleView titleView;
    private CheckBox privacyCheckBox;
    private LoadingView loadingView;
    /**
     * Shared UserManager instance that holds the privacy state read and written here.
     */
    private UserManager settings;

    private View accountSafetyLayout;
    private View blacklistLayout;
    private ImageView accountSafetyRedPoint;
    private TextView accountSafetyHint;

    /**
     * Cached inverse of the allow-view flag; true means others may not view.
     */
    private boolean privacyEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        context = this;

        initData();

        // UI
        initViews();

        // Sends an analytics event through MobclickAgent and logs the same id.
        MobclickAgent.onEvent(context, "20046");
        Logger.info("pao_stat", TAG + " report " + "20046");
    }

    private void initData() {

        settings = UserManager.getInstance();
        // Events 1069 and 1081 are both handled in handleUIEvent.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1069, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1081, this);
    }

    private void initViews() {
        // UI
        loadingView = (LoadingView) findViewById(R.id.loading);
        // Stays hidden unless a privacy request is pending.
        loadingView.setVisibility(View.GONE);
        titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.private_title_privacy));
        titleView.setBackHidden(false);
        titleView.setActivityContext(this);
        privacyCheckBox = (CheckBox) findViewById(R.id.cb_privacy);
        // The listener is attached before the initial setChecked calls, so those calls also reach
        // onCheckedChanged.
        privacyCheckBox.setOnCheckedChangeListener(this);

        accountSafetyLayout = findViewById(R.id.my_account_safety_layout);
        accountSafetyRedPoint = (ImageView) findViewById(R.id.iv_account_safety_red_point);
        accountSafetyHint = (TextView) findViewById(R.id.account_safety_item_content_hint);
        LoginAccount account = AppConfig.getLoginAccount();
        // With no account or an empty mobile number, the red point and hint are shown; event 1081
        // repeats this check.
        if (account == null || TextUtils.isEmpty(account.getMobileNo())) {
            accountSafetyRedPoint.setVisibility(View.VISIBLE);
            accountSafetyHint.setVisibility(View.VISIBLE);
        } else {
            accountSafetyRedPoint.setVisibility(View.GONE);
            accountSafetyHint.setVisibility(View.GONE);
        }
        accountSafetyLayout.setOnClickListener(new MobileBindClickListener(this));

        blacklistLayout = findViewById(R.id.my_blacklist_layout);
        blacklistLayout.setOnClickListener(new BlackUserListClickListener(this));

        // A valid cached state fills the checkbox at once; otherwise the checkbox waits for event
        // 1069.
        if (settings.isPrivacyStateValid()) {
            privacyEnabled = !settings.isAllowViewState();
            privacyCheckBox.setChecked(privacyEnabled);
        } else {
            showLoading();
            settings.getUserPrivacyState();
        }
    }

    @Override
    public void onDestroy() {
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1069, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1081, this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Logger.debug(TAG, "onCheckedChanged --- isChecked = " + isChecked);
        switch (buttonView.getId()) {
            case R.id.cb_privacy:
                // Comparing against the stored state filters out the callbacks caused by
                // setChecked in initViews and handleUIEvent, so they send no request.
                privacyEnabled = !settings.isAllowViewState();
                // Example: the stored flag allows viewing, so privacyEnabled is false; the user
                // checks the box, true differs from false, and setUserPrivacyState(false) is sent.
                if (privacyEnabled != isChecked) {
                    // The argument is the allow-view flag, the inverse of the checkbox.
                    settings.setUserPrivacyState(isChecked ? false : true);
                    // The loading view stays visible until event 1069, the only path that calls
                    // hideLoading.
                    showLoading();
                } else {
                    Logger.debug(TAG, "onCheckedChanged --- not need set.");
                }
                break;
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what);
        switch (msg.what) {
            case 1069: {
                ((Boolean) msg.obj).booleanValue();
                // The checkbox is reset from the stored state rather than from the user's tap, so
                // it shows whatever settings now holds.
                hideLoading();

                privacyCheckBox.setChecked(!settings.isAllowViewState());
                break;
            }

            // Re-runs the mobile-binding check from initViews so the hint reflects the current
            // account.
            case 1081: {
                LoginAccount account = AppConfig.getLoginAccount();
                if (account == null || TextUtils.isEmpty(account.getMobileNo())) {
                    accountSafetyRedPoint.setVisibility(View.VISIBLE);
                    accountSafetyHint.setVisibility(View.VISIBLE);
                } else {
                    accountSafetyRedPoint.setVisibility(View.GONE);
                    accountSafetyHint.setVisibility(View.GONE);
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Only toggles visibility; this LoadingView has no start or stop step here.
     */
    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
        }
    }

}

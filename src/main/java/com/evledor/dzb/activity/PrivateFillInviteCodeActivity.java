/*
 * Screen for entering an invite code. It has a title bar with a commit button, an input box
 * limited by a LengthLimitFilter, and a message line that is hidden when the message is empty. The
 * commit button's InviteCodeSubmitClickListener handles the submission. createInviteCodeCallback
 * returns a fresh InviteCodeRequestCallback for each request.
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
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.InputBox;
import com.evledor.dzb.component.LengthLimitFilter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;

public class PrivateFillInviteCodeActivity extends BaseActivity {
    Context context;

    private SecondNavigationTitleView titleView;
    LoadingView loadingView;
    private TextView messageView;
    InputBox inviteCodeBox;
    private LoginAccount userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Forces the status bar to stay visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_private_fill_invite_code);
        context = this;
        // Login account captured once at creation.
        userInfo = AppConfig.getLoginAccount();

        // UI
        initViews();
    }

    /**
     * super is not called, so the default saving of view state does not happen.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    private void initViews() {
        // UI
        titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.private_setting_title_invite_code));
        titleView.setBackHidden(false);
        titleView.setActivityContext(this);
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);
        messageView = (TextView) findViewById(R.id.tv_msg);
        // An empty message hides the message line at start.
        showMessage("");

        inviteCodeBox = (InputBox) findViewById(R.id.txt_invite_code);
        inviteCodeBox.setInputHint(context.getString(R.string.fill_invite_code_label));
        inviteCodeBox.setParentLayoutBackground(getResources().getColor(R.color.transparent));
        // setFilters replaces any filters already set on the input with just this length limit.
        inviteCodeBox.getInputBox().setFilters(
                new InputFilter[] {
                        new LengthLimitFilter(20)
                }
        );

        titleView.showRightButton();
        titleView.setRightButtonText(context.getString(R.string.commit));
        titleView.setRightButtonClickListener(new InviteCodeSubmitClickListener(this));
    }

    /**
     * TextUtils.isEmpty also covers null, so null hides and clears the line too.
     */
    void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            messageView.setVisibility(View.GONE);
            messageView.setText("");
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(msg);
        }
    }

    LoginStateChecker.DataCallback createInviteCodeCallback() {
        return new InviteCodeRequestCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

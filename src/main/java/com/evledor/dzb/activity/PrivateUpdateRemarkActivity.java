/*
 * Lets the user edit a free-text remark, starting from the remark in the cached login account. A
 * `RemarkTextWatcher` created with this activity watches the edit box, and a counter shows how
 * much of the 30-character limit is used. The save button hands off to
 * `RemarkSubmitClickListener`, and `createRemarkUpdateCallback` supplies the handler for the
 * update response. `showMessage` shows or clears the status line.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.net.request.LoginStateChecker;

/**
 * 更新备注Activity
 */
public class PrivateUpdateRemarkActivity extends BaseActivity {
    static final String TAG = PrivateUpdateRemarkActivity.class.getSimpleName();

    Context context;

    private SecondNavigationTitleView navigationTitleView;
    LoadingView loadingView;
    private TextView messageText;

    /**
     * Upper bound shown in the counter text, as in the initial "0/30".
     */
    private static final int MAX_LENGTH = 30;
    private static final int MIN_LINES = 2;
    private static final int MAX_LINES = 5;
    EditText remarkEdit;
    TextView leftSizeText;
    Button saveButton;

    /**
     * Cached account from `AppConfig`. It may be null, in which case the remark starts empty.
     */
    LoginAccount user;

    /**
     * Holds a remark value for the other classes in this package.
     */
    String remark;

    /**
     * Created at construction with this activity, so the watcher exists before onCreate attaches
     * it.
     */
    TextWatcher textWatcher = new RemarkTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before `setContentView` for the window feature to take effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_private_update_remark);
        context = this;

        user = AppConfig.getCachedConfig();

        navigationTitleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationTitleView.setTitle(getResources().getString(
                R.string.title_update_remark));
        navigationTitleView.setBackHidden(false);
        navigationTitleView.setActivityContext(this);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        // Hidden until a save request is running.
        loadingView.setVisibility(View.GONE);

        messageText = (TextView) findViewById(R.id.tv_msg);
        showMessage("");// 清空提示信息

        leftSizeText = (TextView) findViewById(R.id.tv_remark_content_left_size);
        // The counter starts at 0 of the limit before any text is placed in the edit box.
        leftSizeText.setText(0 + "/" + MAX_LENGTH);

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new RemarkSubmitClickListener(this));

        remarkEdit = (EditText) findViewById(R.id.remark_content);
        // The watcher is attached before the cached remark is set, so `setText` below passes
        // through the watcher just as typed text does.
        remarkEdit.addTextChangedListener(textWatcher);
        // 可能会返回空的,需要进行空异常判断
        remarkEdit.setText(user != null ? user.getRemark() : "");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu hidden here.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
                R.string.title_update_remark));
        navigationTitleView.setBackHidden(false);
        navigationTitleView.setActivityContext(this);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.GONE);

        messageText = (TextView) findViewById(R.id.tv_msg);
        showMessage("");// 清空提示信息

        leftSizeText = (TextView) findViewById(R.id.tv_remark_content_left_size);
        leftSizeText.setText(0 + "/" + MAX_LENGTH);

        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(new RemarkSubmitClickListener(this));

        remarkEdit = (EditText) findViewById(R.id.remark_content);
        remarkEdit.addTextChangedListener(textWatcher);
        // 可能会返回空的,需要进行空异常判断
        remarkEdit.setText(user != null ? user.getRemark() : "");
    }

    /**
     * Hides and clears the message view on null or empty text, otherwise shows the given text.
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
     * Returns a new response handler bound to this activity for each update request.
     */
    LoginStateChecker.DataCallback createRemarkUpdateCallback() {
        return new RemarkUpdateCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

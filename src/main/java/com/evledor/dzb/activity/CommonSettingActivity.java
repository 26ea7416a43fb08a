/*
 * Builds the settings screen. Each row is bound to a click listener constructed with this
 * activity. The cache row shows UselessCacheCleaner's status text, and the version row shows
 * whether AppConfig holds an update response. onCreate registers for UI events 1095 and 1096 with
 * the application helper, and onDestroy removes both. handleUIEvent uses those events to rewrite
 * the cache description: 1095 re-reads the cleaner's status, and 1096 shows the finished string.
 * createConfirmDialog and createLogoutCallback are package-private factories for other classes in
 * the package.
 */
package com.evledor.dzb.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.posts.UselessCacheCleaner;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.umeng.analytics.MobclickAgent;

/**
 * 通用设置页面
 */
public class CommonSettingActivity extends BaseActivity implements UIEventHandler {
	static final String         TAG                    = CommonSettingActivity.class.getSimpleName();
    LoadingView loadingView;
    private SecondNavigationTitleView navigationView;
    private View msgRemindLayout;
    private View privacyLayout;
    private View cleanCacheLayout;
    /**
     * Package-private because handleUIEvent rewrites it after the cleaner reports progress or
     * completion.
     */
    TextView cleanCacheDesc;
    private View checkUpdateLayout;
    private TextView versionDesc;
    private View appAboutLayout;
    private View logoutLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.private_setting_navigation_title));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        // 提醒设置
        msgRemindLayout = findViewById(R.id.msg_remind_layout);
        msgRemindLayout.setOnClickListener(new MsgRemindClickListener(this));

        // 隐私设置
        privacyLayout = findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(new PrivacyClickListener(this));

        // 清除缓存
        cleanCacheLayout = findViewById(R.id.clean_cache_layout);
        cleanCacheLayout.setOnClickListener(new CleanCacheClickListener(this));
        cleanCacheDesc = (TextView)findViewById(R.id.item_clean_cache_desc);
        // Initial text comes from the cleaner singleton's current status; later changes arrive
        // only through events 1095 and 1096.
        cleanCacheDesc.setText(UselessCacheCleaner.getInstance().getStatusText());

        // 检查更新
        checkUpdateLayout = findViewById(R.id.check_update_layout);
        checkUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));
        versionDesc = (TextView) findViewById(R.id.item_version_desc);

        // 关于应用
        appAboutLayout = findViewById(R.id.app_about_layout);
        appAboutLayout.setOnClickListener(new OpenAboutClickListener(this));
        // versionDesc must be bound before this call, because updateVersionDesc writes to it.
        updateVersionDesc();

        // 切换帐号并登录
        logoutLayout = findViewById(R.id.item_logout_layout);
        logoutLayout.setOnClickListener(new ClearCacheClickListener(this));
        updateVersionDesc();

        //监听UI事件
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1095, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1096, this);

        //统计
        MobclickAgent.onEvent(context, "20044");
        Logger.log("pao_stat", TAG+" report "+"20044");
    }

    private static void initData() {
    }

	/**
	 * Repeats the binding in onCreate. Calling it again sets fresh listeners on every row and
	 * re-reads the cache status and the version text.
	 */
	private void initViews() {
    	loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.private_setting_navigation_title));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        // 提醒设置
        msgRemindLayout = findViewById(R.id.msg_remind_layout);
        msgRemindLayout.setOnClickListener(new MsgRemindClickListener(this));

        // 隐私设置
        privacyLayout = findViewById(R.id.privacy_layout);
        privacyLayout.setOnClickListener(new PrivacyClickListener(this));
        
        // 清除缓存
        cleanCacheLayout = findViewById(R.id.clean_cache_layout);
        cleanCacheLayout.setOnClickListener(new CleanCacheClickListener(this));
        cleanCacheDesc = (TextView)findViewById(R.id.item_clean_cache_desc);
        cleanCacheDesc.setText(UselessCacheCleaner.getInstance().getStatusText());

        // 检查更新
        checkUpdateLayout = findViewById(R.id.check_update_layout);
        checkUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));
        versionDesc = (TextView) findViewById(R.id.item_version_desc);

        // 关于应用
        appAboutLayout = findViewById(R.id.app_about_layout);
        appAboutLayout.setOnClickListener(new OpenAboutClickListener(this));
        updateVersionDesc();

        // 切换帐号并登录
        logoutLayout = findViewById(R.id.item_logout_layout);
        logoutLayout.setOnClickListener(new ClearCacheClickListener(this));
        updateVersionDesc();
	}

    // 刷新版本号及是否有新版本的提示
    private void updateVersionDesc() {
        // Builds "version, note". When AppConfig.getUpdateResponse() is non-null, the note is the
        // has-new string and an icon is added. Otherwise it is the is-new string and the icon
        // stays null.
        String version = AppConfig.getVersionName();
        CharSequence desc = null;
        Drawable icon = null;
        if (AppConfig.getUpdateResponse() != null) {
            desc = version + ", " + context.getString(R.string.private_setting_title_check_update_has_new);
            icon = context.getResources().getDrawable(R.drawable.my_settings_new);
            // setCompoundDrawables draws a drawable only within its bounds, so the icon needs its
            // bounds set to its minimum size before it is attached.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        }
        else {
            desc = version + ", " + context.getString(R.string.private_setting_title_check_update_is_new);
        }
        // Passing a null icon when there is no update removes any icon left by an earlier call.
        versionDesc.setCompoundDrawables(icon, null, null, null);
        versionDesc.setText(desc);
    }

    /**
     * Returns dialog parameters whose button behaviour lives in CommonSettingCallback, a subclass
     * of CustomDialogParams holding this activity.
     */
    DialogUtils.CustomDialogParams createConfirmDialog() {
        DialogUtils.CustomDialogParams dp = new CommonSettingCallback(this);
        // The logout question is carried only in title, with hasMessage turned off.
        dp.hasMessage = false;
        dp.title = context.getString(R.string.logout_dialog_info);
        return dp;
    }

    /**
     * 退出账号
     */
    DataCallback createLogoutCallback(){
        // Each call creates a new LogoutCallback bound to this activity for a logout request made
        // elsewhere in the package.
        return new LogoutCallback(this);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            // 1095: the cleaner's state changed, so its status text is shown again.
            case 1095:
                cleanCacheDesc.setText(UselessCacheCleaner.getInstance().getStatusText());
                break;
            // 1096: cleaning has finished, so a fixed finished message replaces the status text.
            case 1096:
                cleanCacheDesc.setText(context.getString(R.string.private_clean_cache_clean_finished));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same two codes added in onCreate, so every addUiListener has a matching
        // removeUiListener.
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1095, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1096, this);
    }
}

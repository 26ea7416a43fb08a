/*
 * Shows a paged list of award records for one award type and reloads it when the activity is
 * reused with a new intent. The type index arrives as an intent extra and picks both the title
 * text and the `PointApi.getAwardFlow` request. Each request gets a fresh `ShareAwardLogCallback`
 * bound to this activity, and the shared `pageIndex` field decides which page is fetched.
 * `reloadAwardFlow` always restarts at page 1, while `onLoadMore` reuses whatever page number the
 * field holds. Click listeners and the `AwardListHandler` are separate classes that receive this
 * activity as their only constructor argument.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.AwardFlowAdapter;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PointApi;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 奖励列表
 */
public class PrivateShareAwardListActivity extends BaseActivity implements XListView.XListViewListener {

    private static final int REQUEST_CODE = 1002;

    /**
     * Log tag, also used as the prefix of the statistics line written in onCreate.
     */
    static final String TAG = PrivateShareAwardListActivity.class
            .getSimpleName();

    Context context;

    private ImageView backImageView;// 返回按钮
    TextView titleHintText;// 标题提示
    LoadingView loadingView;

    TextView resultTipsText;// 结果显示

    TextView resultAmountText;

    private Button earnCoinButton;// 赢取金币按钮
    XListView awardListView;
    AwardFlowAdapter awardAdapter;

    public final static String EXTRA_AWARD_TYPE = "award_type";
    /**
     * Index into the `arr_my_point_awardlist_type_menu` string array, so it must stay within that
     * array's bounds or the title lookup throws. It defaults to 0 when no extra is supplied.
     */
    int currentType = 0;

    // 数据参数
    int pageIndex = 1;

    Handler handler;

    /**
     * The handler is created at construction, before onCreate, so it exists even before any view
     * is set up.
     */
    public PrivateShareAwardListActivity() {
        handler = new AwardListHandler(PrivateShareAwardListActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before `setContentView`, so this call has to stay
        // ahead of the layout inflation below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_private_share_award_list);
        context = this;

        // data
        Intent intent = getIntent();
        // Without the extra, `currentType` keeps its field value, which is 0 on first creation.
        if (intent != null && intent.hasExtra(EXTRA_AWARD_TYPE)) {
            currentType = intent.getIntExtra(EXTRA_AWARD_TYPE, 0);
            Logger.d(TAG, "==========onCreate()===========, mCurrentType="
                    + currentType);
        }

        // view
        backImageView = (ImageView) findViewById(R.id.navigation_backImg);
        // The back image is looked up with a null guard, but the title layout below is not, so
        // that id must exist in the layout.
        if (backImageView != null) {
            backImageView
                    .setOnClickListener(new ShareAwardListCloseClickListener(
                            this));
        }

        View titleLayout = findViewById(R.id.navigation_title_layout);
        titleLayout
                .setOnClickListener(new ShareAwardListShareClickListener(this));
        titleHintText = (TextView) findViewById(R.id.navigation_title_hint_txt);

        String[] types = this.getResources().getStringArray(
                R.array.arr_my_point_awardlist_type_menu);
        // Example: an extra of 2 shows the third entry of the type array as the title hint.
        titleHintText.setText(types[currentType]);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        // The loading view starts visible so it shows while the first request started by
        // `reloadAwardFlow` is outstanding.
        loadingView.setVisibility(View.VISIBLE);

        resultTipsText = (TextView) findViewById(R.id.tv_award_result_tips);
        resultAmountText = (TextView) findViewById(R.id.tv_award_result_amount);

        earnCoinButton = (Button) findViewById(R.id.btn_earn_coin);
        earnCoinButton
                .setOnClickListener(new ShareAwardListEarnCoinClickListener(
                        this));

        awardListView = (XListView) findViewById(R.id.award_list);
        awardListView.setDivider(null);
        // Both pull gestures are disabled on the list, and a listener is still registered for its
        // callbacks.
        awardListView.setPullLoadEnable(false);
        awardListView.setPullRefreshEnable(false);
        awardListView.setXListViewListener(PrivateShareAwardListActivity.this);

        awardAdapter = new AwardFlowAdapter(context);
        awardListView.setAdapter(awardAdapter);

        // 滚动条不自动隐藏
        awardListView.setScrollbarFadingEnabled(false);
        // The first request is issued only after the adapter is attached, so the list is in place
        // when the response arrives.
        reloadAwardFlow();

        // Reports the screen view to the analytics SDK and mirrors the same event id into the
        // local statistics log.
        MobclickAgent.onEvent(context, "20038");

        Logger.stat("pao_stat",
                TAG + " report " + "20038");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later `getIntent` calls see the new extras rather than
        // the ones that first created the activity.
        setIntent(intent);
        Logger.d(TAG, "--- onNewIntent --- ");

        // If the new intent lacks the extra, the previously shown type is kept and its list is
        // reloaded from page 1.
        if (intent != null && intent.hasExtra(EXTRA_AWARD_TYPE)) {
            currentType = intent.getIntExtra(EXTRA_AWARD_TYPE, 0);
            Logger.d(TAG, "==========onNewIntent()===========, mCurrentType="
                    + currentType);
        }

        String[] types = this.getResources().getStringArray(
                R.array.arr_my_point_awardlist_type_menu);
        titleHintText.setText(types[currentType]);

        reloadAwardFlow();

    }

    private void initView() {
        backImageView = (ImageView) findViewById(R.id.navigation_backImg);
        if (backImageView != null) {
            backImageView
                    .setOnClickListener(new ShareAwardListCloseClickListener(
                            this));
        }

        View titleLayout = findViewById(R.id.navigation_title_layout);
        titleLayout
                .setOnClickListener(new ShareAwardListShareClickListener(this));
        titleHintText = (TextView) findViewById(R.id.navigation_title_hint_txt);

        String[] types = this.getResources().getStringArray(
                R.array.arr_my_point_awardlist_type_menu);
        titleHintText.setText(types[currentType]);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setLoadingInfoVisibile(false);
        loadingView.setVisibility(View.VISIBLE);

        resultTipsText = (TextView) findViewById(R.id.tv_award_result_tips);
        resultAmountText = (TextView) findViewById(R.id.tv_award_result_amount);

        earnCoinButton = (Button) findViewById(R.id.btn_earn_coin);
        earnCoinButton
                .setOnClickListener(new ShareAwardListEarnCoinClickListener(
                        this));

        awardListView = (XListView) findViewById(R.id.award_list);
        awardListView.setDivider(null);
        awardListView.setPullLoadEnable(false);
        awardListView.setPullRefreshEnable(false);
        awardListView.setXListViewListener(PrivateShareAwardListActivity.this);

        awardAdapter = new AwardFlowAdapter(context);
        awardListView.setAdapter(awardAdapter);

        // 滚动条不自动隐藏
        awardListView.setScrollbarFadingEnabled(false);
    }

    /**
     * Starts the award list over for the current type. Example: after several pages, `pageIndex`
     * goes back to 1 and page 1 of `currentType` is requested.
     */
    final void reloadAwardFlow() {
        pageIndex = 1;
        PointApi.getAwardFlow(context, createResponseCallback(), currentType,
                pageIndex);
    }

    /**
     * Null and empty messages are dropped so no blank toast appears.
     */
    static void showToast(String e) {
        if (!TextUtils.isEmpty(e)) {
            ToastUtil.showText(e);
        }
    }

    /**
     * A new callback object is made per request, each holding a reference to this activity.
     */
    private LoginStateChecker.DataCallback createResponseCallback() {
        return new ShareAwardLogCallback(this);
    }

    @Override
    public String getRefreshTime() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onRefresh() {
        // 无刷新操作
    }

    @Override
    public final void onLoadMore() {
        // Requests the page currently stored in `pageIndex` for `currentType`.
        PointApi.getAwardFlow(context, createResponseCallback(), currentType,
                pageIndex);
    }

    /**
     * Builds the parameters for a type menu without a title, whose items are the same string array
     * that supplies the screen title, so menu positions line up with `currentType` values.
     */
    DialogUtils.ListDialogParams createAwardTypeMenuParams() {
        DialogUtils.ListDialogParams params = new AwardTypeMenuCallback(this);
        params.hasTitle = false;
        params.items = ValueUtil
                .toStringArray(ValueUtil.toArrayList(this.getResources()
                        .getStringArray(R.array.arr_my_point_awardlist_type_menu)));
        params.textGravity = R.drawable.icon_dropdown_menu_bg;
        return params;
    }
}

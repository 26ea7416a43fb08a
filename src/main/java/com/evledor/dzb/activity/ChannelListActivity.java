/*
 * Shows a list of channels in an XListView. onCreate binds the title bar, the cancel text and the
 * list, and starts the loading view. It then attaches a new ChannelAdapter and sends one
 * PostsProtocol.getChannelList request with 3 and the page field. The request gets a
 * ChannelListResponseCallback built around this activity. Pull-to-load and pull-to-refresh are
 * both switched off here. onLoadMore resends the same request with the current page. The adapter,
 * list, empty view and hideLoading are package-private, so classes in the same package, such as
 * the callback class, can reach them.
 */
package com.evledor.dzb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.ChannelAdapter;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.LoginStateChecker.DataCallback;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 频道列表页面
 */
public class ChannelListActivity extends BaseActivity implements XListView.XListViewListener{
    static final String TAG= ChannelListActivity.class.getSimpleName();
    private SecondNavigationTitleView navigationView;
    private TextView cancelView;
    XListView contentList;
    LoadingViewDriverMachine loadingView;
    ChannelAdapter adapter;
    RemindMessageView noFoundInfoView;
    /**
     * Page sent with every getChannelList request. Nothing in this class increments it, so
     * repeated onLoadMore calls send the same page number unless other code in the package changes
     * this package-private field.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.title_channel_list));
        navigationView.setBackHidden(true);
        navigationView.setActivityContext(this);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new ChannelListBackClickListener(this));
        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        // Must run after loadingView is bound on the line above, because showLoading reads its
        // visibility.
        showLoading();
        contentList = (XListView) findViewById(R.id.content_list);
        noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
        contentList.setDivider(null);
        // With both pull modes disabled, the list does not trigger onRefresh or onLoadMore from
        // the user's pull gestures.
        contentList.setPullLoadEnable(false);
        contentList.setPullRefreshEnable(false);
        contentList.setXListViewListener(this);
        adapter = new ChannelAdapter(context);
        contentList.setAdapter(adapter);
        page = 0;
        // 发送拉取频道列表请求
        PostsProtocol.getChannelList(context, createCallback(), 3, page);

        //统计
        MobclickAgent.onEvent(context, "20017");
        Logger.log("pao_stat", TAG+" report "+"20017");
    }

    /**
     * Repeats the view binding done in onCreate. Calling it again rebinds every field, attaches a
     * fresh back listener and restarts the loading view if it is hidden.
     */
    private void initViews() {
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.title_channel_list));
        navigationView.setBackHidden(true);
        navigationView.setActivityContext(this);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new ChannelListBackClickListener(this));
        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        showLoading();
        contentList = (XListView) findViewById(R.id.content_list);
        noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
    }

    /**
     * Replaces the adapter with an empty one and resets page to 0, so any rows shown before are
     * dropped and the request starts over from the first page.
     */
    private void initList() {
        contentList.setDivider(null);
        contentList.setPullLoadEnable(false);
        contentList.setPullRefreshEnable(false);
        contentList.setXListViewListener(this);
        adapter = new ChannelAdapter(context);
        contentList.setAdapter(adapter);
        page = 0;
        PostsProtocol.getChannelList(context, createCallback(), 3, page);
    }

    /**
     * 显示加载提示
     */
    private void showLoading() {
        // The visibility guard keeps repeated calls from calling start() again while the loader is
        // already showing.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    /**
     * 隐藏加载提示
     */
    void hideLoading() {
        // Mirrors showLoading: stop() runs only on the first hide, not on each call.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }

    /**
     * 创建频道列表的回调
     */
    private DataCallback createCallback() {
        return new ChannelListResponseCallback(this);
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        // Uses the current page field unchanged, together with the same fixed 3 sent in onCreate.
        PostsProtocol.getChannelList(context, createCallback(), 3, page);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getRefreshTime() {
        return null;
    }
}

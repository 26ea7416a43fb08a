/*
 * Shows the hot factory list, requesting pages through PostsProtocol.getFactoryList with a fresh
 * HotFactoryLoadCallback for each request. onCreate sets up the title bar, starts the loading
 * animation, wires the list with HotFactoryItemClickListener and a FactoryListAdapter, asks for
 * page 0 and reports analytics event 20029. onLoadMore asks again for the current value of page,
 * which is not advanced within this class. The listView, adapter, page and hideLoading members are
 * package-private, so the helper classes in this package can reach them.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.FactoryListAdapter;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.ProtocolRequest;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

public class HotFactoryListActivity extends BaseActivity implements XListView.XListViewListener{
    static final String TAG = HotFactoryListActivity.class.getSimpleName();
    
    private SecondNavigationTitleView navigationView;
    XListView listView;
    Context context;
    LoadingViewDriverMachine loadingView;
    RemindMessageView emptyView;

    FactoryListAdapter adapter;

    /**
     * Page number sent with every request; starts at 0 and is reset to 0 by initList.
     */
    int page = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_factory_list);
        context = this;
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.title_hot_factory_list));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        // Started only when not already visible, so the animation is not restarted.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();

        }

        listView = (XListView) findViewById(R.id.content_list);
        emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
        listView.setDivider(null);
        // Load-more and pull to refresh both start disabled.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new HotFactoryItemClickListener(this));

        adapter = new FactoryListAdapter(context);
        listView.setAdapter(adapter);

        page = 0;
        // Asks for the first page with the fixed arguments 4 and 0 and a new callback.
        PostsProtocol.getFactoryList(context, createLoadCallback(), 4, page, 0);
        
        // Reports analytics event 20029 once per creation and logs it under "pao_stat".
        MobclickAgent.onEvent(context, "20029");
        Logger.info("pao_stat", TAG + " report " + "20029");
    }

    private void initViews() {
        // Repeats the title-bar, loading and view lookups from onCreate, without wiring the list.
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.title_hot_factory_list));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }

        listView = (XListView) findViewById(R.id.content_list);
        emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
    }

    private void initList() {
        // Rewires the list with a new adapter, resets page to 0 and asks for the first page again.
        listView.setDivider(null);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new HotFactoryItemClickListener(this));

        adapter = new FactoryListAdapter(context);
        listView.setAdapter(adapter);

        page = 0;
        PostsProtocol.getFactoryList(context, createLoadCallback(), 4, page, 0);
    }

    private ProtocolRequest.DataCallback createLoadCallback() {
        // Each request gets its own callback holding this activity.
        return new HotFactoryLoadCallback(this);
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
    public final void onRefresh() {

    }

    @Override
    public final void onLoadMore() {
        // Asks for the current page with the same fixed arguments used by the first request.
        PostsProtocol.getFactoryList(context, createLoadCallback(), 4, page, 0);
    }

    @Override
    public String getRefreshTime() {
        return null;
    }

    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    void hideLoading() {
        // Stops the animation only when the view is not already gone.
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }
}

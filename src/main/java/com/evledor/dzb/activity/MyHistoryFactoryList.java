/*
 * Shows the user's factory history as a sectioned list, with its data and sections taken from
 * FactoryManager. onCreate creates the adapter, registers for UI event 1022 and asks for the first
 * load, all before the views are set up. Each 1022 event hides the loading animation and gives the
 * adapter the new list and the manager's sections. It also decides whether paging stays on and,
 * for an empty result, shows the empty view. Later pages are requested through onLoadMore.
 */
package com.evledor.dzb.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.FactorySectionAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.evledor.dzb.view.XPinnedHeaderListView;

import java.util.List;

public class MyHistoryFactoryList extends BaseActivity implements UIEventHandler, XListView.XListViewListener {

    private static final String TAG = MyHistoryFactoryList.class.getSimpleName();
    private FactorySectionAdapter adapter;
    private FactoryManager factoryManager;
    private LoadingViewDriverMachine loadingView;
    private RemindMessageView emptyView;
    private XPinnedHeaderListView listView;
    
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_history_factory);
        // Runs before initViews because it creates the adapter that initViews hands to the list
        // view. It also registers for 1022 before asking for the first load.
        initData();
        initViews();
    }

    private void initData() {
        adapter = new FactorySectionAdapter(this);
        factoryManager = FactoryManager.getInstance();
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1022, this);
        // The first argument is true only for this first request; onLoadMore passes false.
        factoryManager.loadHistoryFactoryList(true, false);
    }

    private void initViews() {
        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        // The loading animation starts before any data arrives, and the guard avoids a second
        // start.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
        emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
        emptyView.setRemindType(104);

        listView = (XPinnedHeaderListView) findViewById(R.id.content_list);
        listView.setDivider(null);
        listView.setPullRefreshEnable(false);
        listView.setPinHeaders(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in initData.
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1022, this);
        super.onDestroy();
    }

    public void clickOnButtonBack(View v) {
        onBackPressed();
    }

    @Override
    public void handleUIEvent(Message msg) {
        Logger.debug(TAG, "handleUIEvent --- msg.arg1 = " + msg.arg1 + " --- msg.arg2 = " + msg.arg2);
        switch (msg.what) {
        case 1022:
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
                loadingView.stop();
            }
            // Ends the list's load-more state whether or not data came back.
            listView.stopLoadMore();
            List myFactoryList = (List) msg.obj;
            if (null != myFactoryList) {
                Logger.debug(TAG, "handleUIEvent, myFactoryList.size() = " + myFactoryList.size());
                // A null list leaves the adapter's previous contents in place.
                adapter.setFactories(myFactoryList);
                adapter.setSections(factoryManager.getSections());
                adapter.notifyDataSetChanged();
            }
            // arg1 of 1 turns paging off; otherwise paging is turned on only when the list has
            // entries, and an empty result leaves the setting as it was.
            if (msg.arg1 == 1)
                listView.setPullLoadEnable(false);
            else if (myFactoryList != null && !myFactoryList.isEmpty())
                listView.setPullLoadEnable(true);
            // A null or empty result hides the list and shows the reminder view set up with type
            // 104.
            if (null == myFactoryList || myFactoryList.isEmpty()) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onRefresh() {
    }

    /**
     * Asks for the next page; its result arrives as another 1022 event and goes through the same
     * handling.
     */
    @Override
    public final void onLoadMore() {
        // 加载更多
        factoryManager.loadHistoryFactoryList(false, false);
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

    private void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }

}

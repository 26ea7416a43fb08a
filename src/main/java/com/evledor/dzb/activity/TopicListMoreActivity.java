/*
 * Shows a list of topics grouped in an expandable list. onCreate builds the views, starts one
 * topic-list request through PostsProtocol and reports an analytics event. Each request gets a
 * fresh TopicListMoreRequestCallback that holds this activity. While the request is pending, the
 * loading animation runs and the list is invisible. The package-private members (adapter,
 * listView, hideLoading, expandAllGroups) can be reached from other classes in this package that
 * receive the activity.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.TopicListAdapter;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XExpandableListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 话题列表: 显示更多话题列表
 */
public class TopicListMoreActivity extends BaseActivity implements XExpandableListView.OnRefreshListener {
	
	static final String TAG = TopicListMoreActivity.class.getSimpleName();

	private SecondNavigationTitleView titleView;
	LoadingViewDriverMachine loadingView;
	XExpandableListView listView;
	RemindMessageView remindView;
	TopicListAdapter adapter;

	Context context;
	/**
	 * Page number that onLoadMore sends with its request; it starts at 0.
	 */
	public int page = 0;

	private static final int REQUEST_CODE = 1001;
	
	//处理UI变更消息
	Handler handler = new TopicListMoreHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list_more);
		context = this;
		
		//初始化页面元素
		initViews();
		
		//获取Topic List
		loadTopicList();
		
		//埋点统计
		String eventId = "20016";
		// Reports analytics event 20016 each time the activity is created, and logs the same id
		// under the pao_stat tag.
		MobclickAgent.onEvent(context, eventId);
		Logger.info("pao_stat", new StringBuilder(TAG)
				.append(" report ").append(eventId).toString());
	}
	
	/**
	 * 
	 * 获取Topic List
	 */
	private void loadTopicList(){
		// Starts the first topic-list request; the reply goes to the callback built by
		// createCallback.
		PostsProtocol.getTopicList(context, createCallback(), 1, 1);
	}

	/**
	 * 
	 * 初始化页面元素
	 */
	private void initViews() {

		//初始化上导航切换栏
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.topic_list_more_navigation_title));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);

		// loading view
		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);

		// The loading view is shown and started only if it is not already visible, so start() is
		// not called a second time.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}

		// listview
		listView = (XExpandableListView) findViewById(R.id.listView);
		adapter = new TopicListAdapter(context);
		listView.setAdapter(adapter);
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		listView.setChildDivider(null);
		listView.setSelector(R.drawable.transparent_selector);

		// Both pull gestures are turned off, so the list offers neither pull-to-refresh nor
		// pull-to-load.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		listView.setXListViewListener(this);
		// Kept invisible while the first request is pending; the loading view is shown instead.
		listView.setVisibility(View.INVISIBLE);

		// Group clicks go to TopicListMoreGroupClickListener, which is handed this activity.
		listView.setOnGroupClickListener(new TopicListMoreGroupClickListener(this));

		// found view
		remindView = (RemindMessageView) findViewById(R.id.no_found_info);
	}

	/**
	 * Expands every group index from 0 to count-1. For example, 3 groups give expandGroup(0), (1)
	 * and (2).
	 */
	void expandAllGroups() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			listView.expandGroup(i);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onRefresh() {
	}

	/**
	 * Requests the list by condition with the current page; the reply goes through a new callback,
	 * as for the first load.
	 */
	@Override
	public final void onLoadMore() {
		//执行网络请求
		PostsProtocol.getTopicListByCond(context, createCallback(), 1, page, 1);
	}
	
	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
	}
	
	/**
	 * The guard means stop() runs only when the view was not already gone.
	 */
	void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
			loadingView.stop();
		}
	}
	
	/**
	 * Builds a new callback for each request, each bound to this activity.
	 */
	private LoginStateChecker.DataCallback createCallback(){
		return new TopicListMoreRequestCallback(this);
	}

}

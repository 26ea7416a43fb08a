/*
 * Shows a paged list of posts fetched through PostsProtocol with type PGT_MINE and source 2,
 * starting from offset 0 when the screen opens. onCreate sets up the title and the XListView,
 * starts the loading animation, requests the first page, and reports analytics event 20041 through
 * MobclickAgent and the log. Each request gets a new MyFocusPostsListCallback bound to this
 * activity, and onLoadMore requests again at the current offset.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.MyFocusPostsAdapter;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

public class MyFocusPostsListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {
	/**
	 * Passed as the last argument of every getPostList call.
	 */
	private static final int POST_SOURCE = 2;
	private static final int REQUEST_CODE = 10001;

	final static String TAG = MyFocusPostsListActivity.class.getSimpleName();
	Context context;
	
	private SecondNavigationTitleView titleView;

	LoadingViewDriverMachine loadingView;
	
	XListView listView;
	
	RemindMessageView emptyView;
	
	MyFocusPostsAdapter adapter;
	
	/**
	 * The offset sent with the next request; in this class only loadPosts(true) changes it,
	 * resetting it to 0.
	 */
	int offset = 0;
	
	/**
	 * Created at construction, before onCreate runs.
	 */
	Handler handler = new MyFocusPostsListHandler(this);
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_focus_posts_list);
		
		context = this;

		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.my_focus_posts_list_title));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);
		
		adapter = new MyFocusPostsAdapter(context);
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);

		//显示正在加载
		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// Same guard as showLoading: start() runs only on a change to visible.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}

		//获取最新的动态
		loadPosts(true);

		MobclickAgent.onEvent(context, "20041");
		// Writes a matching log line, for example "MyFocusPostsListActivity report 20041".
		Logger.info("pao_stat", new StringBuilder(String.valueOf(TAG)).append(" report ").append("20041").toString());
	}
	
	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.my_focus_posts_list_title));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);
		
		adapter = new MyFocusPostsAdapter(context);
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setAdapter(adapter);

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
	}
	
	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
	}

	void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
			loadingView.stop();
		}
	}

	/**
	 * 加载数据
	 */
	private void reloadPosts() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}

		//获取最新的动态
		loadPosts(true);
	}
	
	private void loadPosts(boolean reload) {
		// true restarts from offset 0; false sends the offset as it currently stands.
		if (reload) {
			offset = 0;
		}
		
		PostsProtocol.getPostList(
				context,
				new MyFocusPostsListCallback(this),
				PostGetType.PGT_MINE,
				0,
				offset,
				POST_SOURCE);
	}
	
	private LoginStateChecker.DataCallback createCallback() {
		return new MyFocusPostsListCallback(this);
	}
	
	void showEmptyView() {
		// The empty view is found and attached once, and later calls see it already set; until the
		// first call, emptyView stays null.
		if(listView.getEmptyView() == null) {
			emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
			emptyView.setRemindType(107);
			listView.setEmptyView(emptyView);
		}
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
		// Continues from the current offset instead of resetting it.
		loadPosts(false);
	}

	@Override
	public String getRefreshTime() {
		return null;
	}
}

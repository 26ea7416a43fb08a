/*
 * Lists the current user's truth posts for one topic, with pull-to-refresh and pull-up paging.
 * Each page is requested through the shared PostsManager with topicId, TopicType.TT_TRUTH,
 * currentPage and msgType. The result arrives later as UI event 1025, and handleUIEvent then
 * replaces the adapter's items with PostsManager.getSyncPostsOne(). Event 1012 removes one post,
 * by id, from the shown list. Both events are registered with the app helper in onCreate and
 * removed in onDestroy, so those two calls must stay paired.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.TopicPostsAdapter2;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 加载自己发的真心话
 */
public class TopicTruthMyPostsListActivity extends BaseActivity implements
		UIEventHandler, XListView.XListViewListener {
	
	static final String TAG = TopicTruthMyPostsListActivity.class.getSimpleName();
	
	/**
	 * Set when a refresh result arrives; getRefreshTime returns it formatted to the list.
	 */
	private long lastRefreshTime;
	private XListView listView;
	private LoadingView loadingView;
	private SecondNavigationTitleView titleView;
	private PostsManager postsManager = PostsManager.getInstance();

	/**
	 * Read from the intent extra and left at 0 when the extra is absent. It is matched against the
	 * id carried by each 1025 result.
	 */
	private int topicId = 0;
	//默认从第一页开始获取列表
	private int currentPage = 0;

	//更新类型;
	private int msgType = 1;
	//判断是否已是最后一页;
	private boolean isLastPage = false;

	Context context;
	TopicPostsAdapter2 adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_truth_my_posts);
		context = this;

		//1.初始化上导航切换栏
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.topic_truth_my_posts));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);
		
		//2.显示“加载中”
		loadingView = (LoadingView) findViewById(R.id.loading);
		// The loading view stays visible until the first result matching this topic and msgType
		// arrives.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		//3.绑定View
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		//设置上拉加载为“不可用”
		listView.setPullLoadEnable(false);
		//设置下拉刷新为“可用”
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		
		//没内容时,显示文案
		View emptyView = findViewById(R.id.public_postslist_empty_layout);
		// The list shows this layout whenever the adapter has no items.
		listView.setEmptyView(emptyView);
		
		adapter = new TopicPostsAdapter2(context);
		//设置页面参数,用于上报;
		adapter.setFromSource("20018");
		//设置列表类型为话题;
		adapter.setListType(GetPostSource.GPS_TOPIC.getValue());
		listView.setAdapter(adapter);
		// Item clicks go to TopicTruthMyPostsItemClickListener, which is handed this activity.
		listView.setOnItemClickListener(new TopicTruthMyPostsItemClickListener(this));

		//注册“删除Post”事件
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1012, this);
		//注册"加载话题列表"事件
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1025, this);

		//获取参数
		Intent intent = getIntent();
		// Both the null check and hasExtra must pass, otherwise topicId keeps its default of 0.
		if (null != intent && intent.hasExtra("intent_extra_topic_id")){
			topicId = intent.getIntExtra("intent_extra_topic_id", 0);
		}
		Logger.debug(TAG, "onCreate ----- mCurrentTopicId = " + topicId);
		//初始化要刷新的页数;
		currentPage = 0;
		//获取话题列表;
		postsManager.refreshTopicHotPostsList(topicId, TopicType.TT_TRUTH, currentPage, msgType);
	}

	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what="+msg.what+", msg.arg1="+msg.arg1+", msg.arg2="+msg.arg2);
		switch (msg.what) {
			//删除Post
			case 1012: {
				// arg1 carries the deleted post id; ids of 0 or below are ignored.
				if (msg.arg1 > 0){
					int posId = msg.arg1;

					// Edits a copy of the adapter's items, then hands the edited copy back through
					// setItems.
					List<PostInfo> datasource = new ArrayList<PostInfo>();
					datasource.addAll(adapter.getItems());
					if(datasource.size()>0){
						int position = -1;
						// Finds the first item with that id. For example, ids [7, 9, 12] with
						// posId 9 give position 1, and only that entry is removed. If nothing
						// matches, position stays -1 and the list is left unchanged.
						for (int i = 0; i < datasource.size(); i++) {
							if (datasource.get(i).getPostId() == posId) {
								position = i;
								break;
							}
						}
						if (position >= 0){
							datasource.remove(position);
							adapter.setItems(datasource);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			//刷新我的真心话结束;
			case 1025: {
				Logger.debug(TAG, "handleUIEvent --- msg.obj="+(Integer)msg.obj);

				Bundle data = msg.getData();
				// Results for another topic or another msgType are dropped before any view is
				// touched, so the loading view and pull states stay as they were.
				if(data.getInt("handler_key_id_type",0) != topicId
						|| data.getInt("handler_key_msg_type",0) != msgType){
					return;
				}

				if (loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
				}

				// The data is read from the manager, not from the message, and it replaces the
				// whole list rather than being appended to it.
				List<? extends PostInfo> topicMyPostsList = postsManager.getSyncPostsOne();
				//设置列表类型为话题;
				adapter.setListType(GetPostSource.GPS_TOPIC.getValue());

				if (topicMyPostsList != null) {
					Log.d(TAG, "handleUIEvent, topicMyPostsList.size()="+topicMyPostsList.size());
					if (adapter != null) {
						List<PostInfo> datasource = new ArrayList<PostInfo>();
						datasource.addAll(topicMyPostsList);
						adapter.setItems(datasource);
						adapter.notifyDataSetChanged();
					}
				} else {
					// A null list steps the page back so the next pull-up asks for the same page
					// again; for example, a null result for page 2 leaves currentPage at 1. The
					// page never goes below 0.
					if (currentPage > 0) {
						currentPage -= 1;
					}
				}

				//清除上拉/下拉状态;
				if (data.getBoolean("handler_key_refresh",false)) {
					// Refresh result: the time is recorded and the last-page flag is cleared,
					// because a refresh starts again from page 0.
					lastRefreshTime = TimeUtil.now();
					isLastPage = false;
					// finishRefresh runs on success and stopRefresh on failure.
					if (data.getBoolean("handler_key_success", false)) {
						listView.finishRefresh();
					} else {
						listView.stopRefresh();
					}
				} else {
					// Load-more result: the footer state is cleared whatever the outcome.
					listView.stopLoadMore();

					// Once the last page is reported, isLastPage stays true until the next refresh,
					// so the check below does not turn pull-up back on.
					if(data.getBoolean("handler_key_last",false)){
						listView.setPullLoadEnable(false);
						isLastPage = true;
					}
				}
				//如果是非最后一页,则设置为可上拉;
				if(topicMyPostsList != null && !topicMyPostsList.isEmpty() && !isLastPage){
					// Pull-up is enabled only for a non-empty result when no last page has been
					// reported. For example, a refresh returning 10 posts enables it, while an
					// empty list leaves it as it was.
					listView.setPullLoadEnable(true);
				}
				break;
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Resets to page 0 and sends the same request that onCreate sends.
		currentPage = 0 ;
		postsManager.refreshTopicHotPostsList(topicId, TopicType.TT_TRUTH, currentPage, msgType);
	}

	@Override
	public final void onLoadMore() {
		// The page is advanced before the request; handleUIEvent steps it back if the result list
		// is null.
		currentPage += 1;
		postsManager.refreshTopicHotPostsList(topicId, TopicType.TT_TRUTH, currentPage, msgType);
	}

	@Override
	public String getRefreshTime() {
		// lastRefreshTime is 0 until the first refresh result arrives.
		return TimeUtil.formatTime(lastRefreshTime);
	}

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

	/**
	 * The listeners are removed before super.onDestroy so this activity receives no further
	 * events.
	 */
	@Override
	public void onDestroy() {
		//取消注册“删除Post”事件
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1012, this);
		//取消注册"加载话题列表"事件
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1025, this);
		super.onDestroy();
	}

}

/*
 * Lists posts for one topic, taken from the intent_extra_topic_id extra, in a pull-to-refresh
 * list. Posts are requested from PostsManager as TT_DARE pages with msgType 1. Requests go out
 * from onCreate, onRefresh and onLoadMore, and results come back later as event 1025. Those
 * results are filtered by topic id and msgType, then replace the adapter's contents with the
 * manager's list. Event 1012 removes a deleted post from the list, and both listeners are
 * registered in onCreate and removed in onDestroy.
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
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class TopicAdventureMyPostsListActivity extends BaseActivity implements
		UIEventHandler, XListView.XListViewListener {
	static final String TAG = TopicAdventureMyPostsListActivity.class
			.getSimpleName();

	Context context;
	private PostsManager topicManager = PostsManager.getInstance();

	private SecondNavigationTitleView titleView;
	private LoadingView loadingView;

	private XListView listView;

	TopicPostsAdapter2 adapter;

	private long lastRefreshTime;

	/**
	 * Stays 0 when the intent carries no topic id; every response is matched against this value.
	 */
	private int topicId = 0;

	/**
	 * Page to request: reset to 0 on refresh, incremented on load more, and stepped back when a
	 * load-more response has no list.
	 */
	private int pageIndex = 0;
	/**
	 * Sent with every request and compared with handler_key_msg_type, so responses for other list
	 * types are ignored.
	 */
	private int msgType = 1;

	/**
	 * Set when a load-more response flags the last page; from then on responses no longer enable
	 * load more again.
	 */
	private boolean noMoreData = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_adventure_my_posts);

		context = this;

		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(
				R.string.topic_adventure_my_posts));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}

		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		// Load more starts disabled and is switched on only after a non-empty response.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		View emptyView = findViewById(R.id.public_postslist_empty_layout);
		listView.setEmptyView(emptyView);

		adapter = new TopicPostsAdapter2(context);
		adapter.setFromSource("20018");
		adapter.setListType(GetPostSource.GPS_TOPIC.getValue());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TopicAdventureMyPostsItemClickListener(this));

		// 1012: 帖子删除, 1025: 帖子列表拉取结果
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1012, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1025, this);

		Intent intent = getIntent();
		if (intent != null) {
			boolean hasTopicId = intent.hasExtra("intent_extra_topic_id");
			if (hasTopicId) {
				topicId = intent.getIntExtra("intent_extra_topic_id", 0);
			}
		}

		Logger.debug(TAG, "onCreate ----- mCurrentTopicId = " + topicId);

		// Requests the first page; the loading view stays visible until a matching 1025 response
		// arrives.
		pageIndex = 0;
		topicManager.refreshTopicHotPostsList(topicId,
				TopicType.TT_DARE, pageIndex, msgType);
	}

	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG,
				"handleUIEvent --- msg.what=" + msg.what + ", msg.arg1="
						+ msg.arg1 + ", msg.arg2=" + msg.arg2);
		switch (msg.what) {
		case 1025: {

			Logger.debug(TAG,
					"handleUIEvent --- msg.obj=" + (Integer) msg.obj);

			Bundle bundle = msg.getData();
			int idType = bundle.getInt("handler_key_id_type", 0);
			int msgType = bundle.getInt("handler_key_msg_type", 0);
			// A response for another topic or message type is dropped before the loading view is
			// touched.
			if (idType != topicId
					|| msgType != this.msgType) {
				break;
			}

			if (loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
			}

			List<? extends PostInfo> list = topicManager
					.getSyncPostsOne();
			adapter.setListType(GetPostSource.GPS_TOPIC
					.getValue());
			if (list != null) {
				Log.d(TAG,
						"handleUIEvent, topicMyPostsList.size()="
								+ list.size());
				if (adapter != null) {
					// Copies the manager's list so the adapter holds its own list.
					List<PostInfo> items = new ArrayList<PostInfo>();
					items.addAll(list);
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				}
			} else if (!bundle.getBoolean("handler_key_refresh", false)) {
				// A load-more response with no list steps pageIndex back, so the next load more
				// asks for the same page: for example 0 becomes 1 on load and returns to 0.
				pageIndex--;
			}

			// 刷新页面
			if (bundle.getBoolean("handler_key_refresh", false)) {
				// The refresh time is recorded whether or not the refresh succeeded; success calls
				// finishRefresh and failure calls stopRefresh.
				lastRefreshTime = TimeUtil.now();
				if (bundle.getBoolean("handler_key_success", false)) {
					listView.finishRefresh();
				} else {
					listView.stopRefresh();
				}
			} else {
				listView.stopLoadMore();
				if (bundle.getBoolean("handler_key_last", false)) {
					listView.setPullLoadEnable(false);
					noMoreData = true;
				}
			}

			// An empty result or a reached last page leaves load more as it is; otherwise load
			// more is enabled for the next page.
			if (list == null || list.isEmpty() || noMoreData) {
				return;
			}

			listView.setPullLoadEnable(true);

			break;
		}
		case 1012: {
			// arg1 is the deleted post id; ids of 0 or below are ignored, and only the first
			// matching item is removed from a copy of the adapter's items.
			int delPostId = msg.arg1;
			if (delPostId > 0) {
				List<PostInfo> list = new ArrayList<PostInfo>();
				list.addAll(adapter.getItems());
				if (list.size() > 0) {
					int pos = -1;
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getPostId() == delPostId) {
							pos = i;
							break;
						}
					}
					if (pos >= 0) {
						list.remove(pos);
						adapter.setItems(list);
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onRefresh() {
		// Starts again from page 0; the response is handled by the 1025 case in handleUIEvent.
		pageIndex = 0;
		topicManager.refreshTopicHotPostsList(topicId,
				TopicType.TT_DARE, pageIndex, msgType);
	}

	@Override
	public final void onLoadMore() {
		pageIndex++;
		topicManager.refreshTopicHotPostsList(topicId,
				TopicType.TT_DARE, pageIndex, msgType);
	}

	@Override
	public String getRefreshTime() {
		// Formats the time of the last refresh response, which is 0 until the first one arrives.
		return TimeUtil
				.formatRefreshTime(lastRefreshTime);
	}

	private void showLoadingView() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoadingView() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroy() {
		// Unregisters both events so the app helper no longer delivers them to this destroyed
		// activity.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1012, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1025, this);

		super.onDestroy();
	}
}

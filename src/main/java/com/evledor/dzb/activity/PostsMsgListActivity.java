/*
 * Acts only as a redirect: on creation or on a new intent it opens the main tab screen on its
 * MESSAGE tab with tab index 0 and finishes. The rest of the class holds a two-page reply/praise
 * message browser. PostsPagerAdapter builds one XListView per page with its adapter, listeners and
 * a "more" footer. handleUIEvent takes results from PostsMessageManager and fills the adapters,
 * switches footers and pull states and records refresh times, while page changes reset the
 * manager's unread counts. initData has to run before initViews and before the pager builds pages,
 * since both read messageManager and the two adapters.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.CountSource;
import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.adapter.PostsMessageAdapter;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.PostsMessageManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.PostOperate;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Labels;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.TabPageIndicatorBox;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PostsMsgListActivity extends Activity implements ViewPager.OnPageChangeListener,
		UIEventHandler,
		TabPageIndicatorBox.TabIndicatorListener{

	/**
	 * Page indexes of the two tabs; they are the ViewPager item numbers and the positions handled
	 * in instantiateItem.
	 */
	public static final int TAB_REPLY = 0;
	public static final int TAB_PRAISE = 1;

	static final String TAG = PostsMsgListActivity.class.getSimpleName();

	Context context;

	private TabPageIndicatorBox tabIndicator;
	private ViewPager viewPager;
	LoadingView loadingView;
	private LoadingViewDriverMachine loadingDriver;
	XListView replyListView;
	XListView praiseListView;

	/**
	 * Shown when a praise refresh brings new messages while another page is showing; hidden once a
	 * scroll settles on the praise page.
	 */
	private ImageView newMessageDot;

	/**
	 * "More" footers, added back after a refresh that brings new messages but leaves fewer than 10
	 * items in the list.
	 */
	private View replyMoreView;
	private View praiseMoreView;

	private PostsMessageAdapter replyAdapter;
	private PostsMessageAdapter praiseAdapter;
	PostsMessageManager messageManager;

	private SecondNavigationTitleView titleView;

	/**
	 * The message whose block state is being toggled; event 1033 applies a success only when its
	 * origPid equals msg.arg1.
	 */
	PostsMessage currentPostsMessage;

	// 记录上一次刷新时间
	long lastReplyRefreshTime = 0L;
	long lastPraiseRefreshTime = 0L;

	/**
	 * Set when the manager reports the last page (handler_key_last); once true, the end-of-event
	 * check in handleUIEvent no longer turns pull-to-load back on for that list.
	 */
	private boolean replyNoMore = false;
	private boolean praiseNoMore = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		Bundle params = new Bundle();
		params.putInt("intent_param_homemessage_activity_tab_index", 0);
		LinkRouter2.openMainTab(context, MainTabAdapter.TabType.MESSAGE, params);
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Same redirect for an instance that is reused; context still holds the value set in
		// onCreate.
		super.onNewIntent(intent);

		Bundle params = new Bundle();
		params.putInt("intent_param_homemessage_activity_tab_index", 0);
		LinkRouter2.openMainTab(context, MainTabAdapter.TabType.MESSAGE, params);
		finish();
	}

	/**
	 * Creates the message adapters and loads the latest messages.
	 */
	private void initData() {
		messageManager = PostsMessageManager.getInstance(); 
		replyAdapter = new PostsMessageAdapter(context);
		praiseAdapter = new PostsMessageAdapter(context);
		
		// Empties the shared manager's cached messages before the new load is requested.
		messageManager.clearMessages();
		messageManager.loadNewMessages(true);
	}

	/**
	 * Requires initData first, since it reads messageManager's reply and praise counts.
	 */
	private void initViews() {

		titleView.setActivityContext(this);
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(new PostsPagerAdapter());

		tabIndicator = (TabPageIndicatorBox) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		
		tabIndicator.setOnTabReselectedListener(this);
		tabIndicator.setOnPageChangeListener(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// Starts the full-screen loading animation only when it is not already showing, so start()
		// is not called twice.
		if (loadingDriver.getVisibility() != View.VISIBLE) {
			loadingDriver.setVisibility(View.VISIBLE);
			loadingDriver.start();
		}

		// With no unread replies but some unread praise, the praise page opens; otherwise the
		// analytics event for the page now showing is sent, "20012" for page 1 and "20011" for any
		// other.
		if (messageManager.getReplyCount() == 0 && messageManager.getPraiseCount() > 0) {
			viewPager.setCurrentItem(1);
		} 
		else {			
			String dz = viewPager.getCurrentItem() == 1 ? "20012" : "20011";
			MobclickAgent.onEvent(context, dz);
			Logger.info("pao_stat", TAG + " report " + dz);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void handleUIEvent(Message msg) {
		// Both lists are set in instantiateItem, so an event that arrives before both pages exist
		// is logged and dropped.
		if (replyListView == null || praiseListView == null) {
			Logger.debug(TAG, "handleUIEvent --- mXListViewReply or mXListViewPraise is null!");
			return;
		}
		switch (msg.what) {
			case 1031 : { // reply messages loaded
				hideLoading();
				hideLoadingAll();
				Bundle data = msg.getData();
				List<PostsMessage> list = messageManager.getReplyMessages();
				// A non-empty list goes to the adapter. An empty one turns off both pull actions,
				// hides the footer and adds a placeholder, remind type 108 if the load succeeded
				// and 104 if it failed.
				if (list != null && list.size() > 0) {
					appendMessages(list, TAB_REPLY);
					replyListView.setFooterHidden(false);
				} 
				else {
					replyListView.setPullRefreshEnable(false);
					replyListView.setPullLoadEnable(false);
					replyListView.setFooterHidden(true);
					LayoutInflater inflater = LayoutInflater.from(context);
					View view = inflater.inflate(R.layout.no_found_data_info, replyListView, false);
					if (data.getBoolean("handler_key_success", false)) {
						((RemindMessageView)view.findViewById(R.id.no_found_info)).setRemindType(108);
					} 
					else {
						((RemindMessageView)view.findViewById(R.id.no_found_info)).setRemindType(104);
					}
					replyListView.addFooterView(view);
				}

				// Refresh result: stores the refresh time. With a new-message count above zero it
				// switches to the reply page and resets the count. It re-adds the "more" footer
				// when the list holds 1 to 9 items, for example 4 but not 10. Removing the footer
				// first keeps it from being added twice.
				if (data.getBoolean("handler_key_refresh", false)) {
					lastReplyRefreshTime = TimeUtil.currentTime();
					boolean hasNew = data.getInt("handler_key_count", 0) > 0;
					if (hasNew) {
						viewPager.setCurrentItem(TAB_REPLY);
						if (viewPager.getCurrentItem() == TAB_REPLY) {
							messageManager.resetReplyCount();
						}
						
						if (list != null && list.size() > 0 && list.size() < 10) {
							replyListView.stopLoadMore();
							replyListView.removeFooterView(replyMoreView);
							replyListView.addFooterView(replyMoreView);
						}
					}
					if (data.getBoolean("handler_key_success", false)) {						
						replyListView.finishRefresh();						
					} else {
						replyListView.stopRefresh();
					}
				} 
				else {
					replyListView.stopLoadMore();
					replyListView.removeFooterView(replyMoreView);
					if (data.getBoolean("handler_key_last", false)) {
						replyNoMore = true;
						replyListView.setPullLoadEnable(false);
					}
				}

				// 存在下一页，下拉翻页
				if (list != null && !list.isEmpty() && !replyNoMore && !replyListView.isPullLoadEnabled()) {
					replyListView.setPullLoadEnable(true);
				}

				break;
			}
			// Unlike replies, refresh handling for new messages runs only on success, and instead
			// of switching pages it shows the dot when the praise page is not visible.
			case 1032 : { // praise messages loaded
				hideLoading();
				hideLoadingAll();
				Bundle data = msg.getData();
				List<PostsMessage> list = messageManager.getPraiseMessages();
				if (list != null && list.size() > 0) {
					appendMessages(list, TAB_PRAISE);
					praiseListView.setFooterHidden(false);
				} 
				else {
					praiseListView.setPullRefreshEnable(false);
					praiseListView.setPullLoadEnable(false);
					praiseListView.setFooterHidden(true);
					LayoutInflater inflater = LayoutInflater.from(context);
					View view = inflater.inflate(R.layout.no_found_data_info, replyListView, false);
					if (data.getBoolean("handler_key_success", false)) {
						((RemindMessageView) view.findViewById(R.id.no_found_info)).setRemindType(108);
					} 
					else {
						((RemindMessageView) view.findViewById(R.id.no_found_info)).setRemindType(104);
					}
					praiseListView.addFooterView(view);
				}

				// Records the praise refresh time whether or not the refresh succeeded; a failure
				// only stops the refresh indicator.
				if (data.getBoolean("handler_key_refresh", false)) {
					lastPraiseRefreshTime = TimeUtil.currentTime();
					if (data.getBoolean("handler_key_success", false)) {
						praiseListView.finishRefresh();
						boolean hasNew = data.getInt("handler_key_count", 0) > 0;
						if (hasNew) {
							if (viewPager.getCurrentItem() != TAB_PRAISE) {
								newMessageDot.setVisibility(View.VISIBLE);
							} else {
								messageManager.resetPraiseCount();
							}
							
							if (list != null && list.size() > 0 && list.size() < 10) {
								praiseListView.stopLoadMore();
								praiseListView.removeFooterView(praiseMoreView);
								praiseListView.addFooterView(praiseMoreView);
							}
						}
					} 
					else {
						praiseListView.stopRefresh();
					}
				} 
				else {
					// Load-more result for praise: same steps as for replies, setting praiseNoMore
					// on the last page.
					praiseListView.stopLoadMore();
					praiseListView.removeFooterView(praiseMoreView);
					if (data.getBoolean("handler_key_last", false)) {
						praiseListView.setPullLoadEnable(false);
						praiseNoMore = true;
					}
				}
				// 存在下一页，下拉翻页
				if (list != null && !list.isEmpty() && !praiseNoMore && !praiseListView.isPullLoadEnabled()) {
					praiseListView.setPullLoadEnable(true);
				}

				break;
			}
			case 1033 : { // block state changed
				hideLoading();
				// arg2 carries the outcome, 0 for failure; arg1 carries the post id that is
				// compared with the current message.
				if (msg.arg2 == 0) { // block fail
					Logger.debug(TAG, "handleUIEvent --- block fail.");
				} else { // block success
					if (currentPostsMessage != null && msg.arg1 == currentPostsMessage.getOrigPid()) {
						// Flips the local flag, shows the toast for the new state, then passes
						// that state to the manager so its cached copy matches.
						if(currentPostsMessage.isBlock()){
							currentPostsMessage.setBlock(false);
							ToastUtil.show(R.string.posts_cancel_block_success_info);
						} else{
							currentPostsMessage.setBlock(true);
							ToastUtil.show(R.string.posts_block_success_info);
						}
						messageManager.updateBlockState(currentPostsMessage.getOrigPid(), currentPostsMessage.isBlock());
					} else {
						Logger.debug(TAG, "handleUIEvent --- block mCurrentPostsMessage is err");
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Reads the adapter back from the list view rather than the fields; an unknown tab or a page
	 * not yet built leaves it null, and nothing is updated.
	 */
	private void appendMessages(List<PostsMessage> list, int tab) {
		PostsMessageAdapter adapter = null;
		switch(tab) {
			case TAB_REPLY:
				if (this.replyListView != null) {
					adapter = (PostsMessageAdapter) this.replyListView.getCurrentAdapter();
				}
				break;
			case TAB_PRAISE:
				if (praiseListView != null) {
					adapter = (PostsMessageAdapter) praiseListView.getCurrentAdapter();
				}
				break;
			default:
				break;
		}
		if (adapter != null) {
			// Passes the manager's full list for that tab, then redraws.
			adapter.setMessages(list);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		Logger.debug(TAG, "onPageScrollStateChanged --- getCurrentItem = " + viewPager.getCurrentItem());

		if (viewPager.getCurrentItem() == TAB_PRAISE
			&& newMessageDot.getVisibility() != View.GONE) {
			newMessageDot.setVisibility(View.GONE);
		}
		if (viewPager.getCurrentItem() == TAB_REPLY) {
			messageManager.resetReplyCount();
		}
		else if (viewPager.getCurrentItem() == TAB_PRAISE) {
			messageManager.resetPraiseCount();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Uses getCurrentItem rather than position, with the same event codes as initViews.
		String dz = viewPager.getCurrentItem() == 1 ? "20012" : "20011";
		MobclickAgent.onEvent(context, dz);
		Logger.info("pao_stat", TAG + " report " + dz);
	}

	private XListView.XListViewListener createListListener(int tab) {
		return new ListRefreshListener(this, tab);
	}

	/**
	 * Page titles come from Labels.ChatLabels.messageTabs, indexed by position modulo its length
	 * and upper-cased; the page count equals that length.
	 */
	final class PostsPagerAdapter extends PagerAdapter implements CountSource {
		// The owning activity, for the list listeners this adapter creates.
		final PostsMsgListActivity activity = PostsMsgListActivity.this;
		
		@Override
		public final CharSequence getPageTitle(int position) {
			return Labels.ChatLabels.messageTabs[position % Labels.ChatLabels.messageTabs.length].toUpperCase();
		}

		@Override
		public final int getCount() {
			return Labels.ChatLabels.messageTabs.length;
		}

		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Logger.debug(TAG, "instantiateItem --- position = " + position);
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			XListView listView = (XListView) inflater.inflate(R.layout.layout_xlistview_viewpager, container, false);
			listView.setPullRefreshEnable(true);
			listView.setDivider(null);
			switch (position) {
				case 0:
					replyListView = listView;
					replyListView.setXListViewListener(createListListener(TAB_REPLY));
					replyListView.setFooterHidden(true);
					replyListView.setAdapter(replyAdapter);
					// Message type 0 for replies and 1 for praise, matching the tab indexes.
					replyAdapter.setMessageType(0);
					replyMoreView = LayoutInflater.from(context).inflate(
							R.layout.list_bottom_view_msg_more, replyListView, false);
					replyMoreView.setOnClickListener(new ReplyCountClickListener(this));
					break;
				case 1:
					praiseListView = listView;
					praiseListView.setXListViewListener(createListListener(TAB_PRAISE));
					praiseListView.setFooterHidden(true);
					praiseListView.setAdapter(praiseAdapter);
					praiseAdapter.setMessageType(1);
					praiseMoreView = LayoutInflater.from(context).inflate(
								R.layout.list_bottom_view_msg_more, replyListView, false);
					praiseMoreView.setOnClickListener(new LikeCountClickListener(this));
					break;
				default:
					break;
			}

			// Item clicks and long clicks on either page go to the same listeners, which get this
			// adapter.
			listView.setOnItemClickListener(new PostsMsgItemClickListener(this));
			listView.setOnItemLongClickListener(new PostsMsgItemLongClickListener(this));
			container.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			return listView;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the list view itself, which is why isViewFromObject compares by
			// identity.
			container.removeView((View) object);
		}

		@Override
		public final boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public final int getTotalCount() {
			return R.drawable.pageview_box_title_bg;
		}
	}

	@Override
	public final void onTabReselected(int tab) {
	}

	/**
	 * A vote-up-reply message opens VoteTopicDetailActivity with a TopicInfo whose id is origPid.
	 * Any other message opens post detail with origPid and the message source, adding the reply id
	 * only for PO_REPLY. A null message does nothing.
	 */
	void startMessageFrom(PostsMessage message) {
		Logger.debug(TAG, "--- startMessageFrom ---");
		if (message != null) {
			Logger.debug(TAG, "startMessageFrom --- postsMessage.origpid = " + message.getOrigPid());
			Logger.debug(TAG, "startMessageFrom --- postsMessage.rpid = " + message.getReplyPid());
			if (message.getOperate() == PostOperate.PO_VOTUPEREPLY.getValue()) {
				TopicInfo topic = new TopicInfo();
				topic.setTopicId(message.getOrigPid());
				Intent intent = new Intent(context, VoteTopicDetailActivity.class);
				intent.putExtra("intent_extra_topic_data", topic);
				context.startActivity(intent);
			} else {
				Bundle params = new Bundle();
				params.putInt("intent_extra_posts_id", message.getOrigPid());
				if (message.getOperate() == PostOperate.PO_REPLY.getValue()) {
					params.putInt("intent_extra_posts_reply_id", message.getReplyPid());
				}
				params.putInt("intent_extra_posts_source", GetPostSource.GPS_MESSAGE.getValue());
				LinkRouter2.openPostsDetail(context, params);
			}
		}
	}

	/**
	 * Builds the dialog from the message's post id and block flag; a null message shows nothing.
	 */
	void showLongClickDialog(PostsMessage message) {
		Logger.debug(TAG, "--- LongClickDispose ---");
		if (message != null) {
			Logger.debug(TAG, "LongClickDispose --- postsMessage.origpid = " + message.getOrigPid());
			Logger.debug(TAG, "LongClickDispose --- postsMessage.isblock = " + message.isBlock());
			DialogUtils.ListDialogParams params = createLongClickDialogInfo(
					message.getOrigPid(), // posts id
					message.isBlock()); // isblock
			DialogUtils.showListDialog(params);
		}
	}

	private DialogUtils.ListDialogParams createLongClickDialogInfo(int id, boolean isBlock) {
		Logger.debug(TAG, "getLongClickDialogInfo --- postsId = " + id + "  isBlock = " + isBlock);
		// The params object is also the callback, built with the post id and block flag it acts
		// on; the item list is chosen by the current block state.
		DialogUtils.ListDialogParams params = new PostLongClickDialogCallback(this, id, isBlock);
		params.hasTitle = true;
		params.hasMessage = false;
		params.title = getResources().getString(R.string.dialog_title_info);
		int resId = isBlock ? R.array.arr_posts_message_long_click_block
				: R.array.arr_posts_message_long_click;
		params.items = getResources().getStringArray(resId); 
		return params;
	}

	void showLoading() {
		// Changes visibility only when needed, so repeated calls do nothing.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	private void showLoadingAll() {
		// start() and stop() are tied to visibility changes, so the animation runs only while the
		// view is visible.
		if (loadingDriver.getVisibility() != View.VISIBLE) {
			loadingDriver.setVisibility(View.VISIBLE);
			loadingDriver.start();
		}
	}

	private void hideLoadingAll() {
		if (loadingDriver.getVisibility() != View.GONE) {
			loadingDriver.setVisibility(View.GONE);
			loadingDriver.stop();
		}
	}

}

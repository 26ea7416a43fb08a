/*
 * Shows two swipeable pages: page 0 lists post notifications kept by PostsMessageManager in an
 * XListView, and page 1 lists RongIM conversations through ConversationListAdapter. Post results
 * arrive as app-level UI event codes handled in handleUIEvent. IM changes arrive as broadcasts or
 * EventBus events, are turned into messages on getHandler(), and are applied to the adapter in
 * handleUiMessage; full conversation reloads run on workHandler through ConversationListLoader.
 * onCreate registers the UI codes, the network listener and EventBus, and onDestroy removes each
 * of them. onPageResume and onPageSelected keep the two tab badges and the reply-count reset in
 * step with the visible page.
 */
package com.evledor.dzb.activity.rongim;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.app.SettingsCache;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.adapter.CountSource;
import com.evledor.dzb.adapter.PostsMessageAdapter;
import com.evledor.dzb.conversation.ConversationListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PostsMessage;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.ListenerHub;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.posts.PostsMessageManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.posts.UserNickCache;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.PostOperate;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Labels;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.TabPageIndicatorBox;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RCloudContext;
import io.rong.imkit.Res;
import io.rong.imkit.RongIM;
import io.rong.imkit.common.RongConst;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.model.UIDiscussion;
import io.rong.imkit.model.UIGroup;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

public class HomeMsgListActivity extends BaseRongImFragment implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		ConversationListAdapter.UserInfoListener, UIEventHandler,
		ListenerHub.Listener, TabPageIndicatorBox.TabIndicatorListener {
	/**
	 * Used as the log tag and as the prefix of the statistics log lines.
	 */
	static final String TAG = HomeMsgListActivity.class.getSimpleName();

	/** 会话目标ID解密所用的密钥 */
	private static final String TAG_MESSAGE = "CIPHER_KEY_HERE!";

	/**
	 * ViewPager page indexes: instantiateItem builds the XListView for TAB_POSTS_MSG and the
	 * conversation ListView for TAB_IM_MSG, and getCurrentItem() is compared against these values
	 * throughout.
	 */
	public static final int TAB_POSTS_MSG = 0;
	public static final int TAB_IM_MSG = 1;

	public static final String EXTRA_PRIVATE_SELECT_PEOPLE = "intent_private_select_people";

	/**
	 * What-codes for messages posted to getHandler() and dispatched in handleUiMessage; that
	 * method also handles the literal codes 990001 and 990003.
	 */
	private static final int MSG_REFRESH_CONVERSATIONS = 1100;
	private static final int MSG_UPDATE_DISCUSSION = 1102;
	private static final int MSG_OPEN_CONVERSATION = 1105;
	private static final int MSG_RECEIVE_MESSAGE = 1107;
	private static final int MSG_RELOAD_LIST = 1108;
	private static final int MSG_CLEAR_CONVERSATIONS = 1109;

	/** 帖子消息列表 */
	XListView postsListView;
	/** 愔信消息列表 */
	private ListView imListView;
	/**
	 * Inflated in instantiateItem, so it is null until the posts page exists. It is shown when a
	 * refresh with new messages returns fewer than 10 of them, and removed again after every
	 * load-more.
	 */
	private View postsMoreFooter;
	/**
	 * Inflated once on the first empty result and reused afterwards; each empty 1031 event only
	 * switches its remind type between 108 and 104.
	 */
	private View emptyFooterView;
	/** 帖子消息适配器 */
	private PostsMessageAdapter postsAdapter;
	/** 愔信消息适配器 */
	ConversationListAdapter imAdapter;
	/** 帖子消息缓存管理 */
	PostsMessageManager messageManager;
	/** ListView刷新时间 */
	long lastRefreshTime = 0;
	/**
	 * Set when a load-more reports handler_key_last. After that the 1031 branch no longer turns
	 * pull-to-load back on. This class never sets it back to false.
	 */
	private boolean lastPageReached = false;

	/** 帖子消息tab栏指示器 */
	private TabPageIndicatorBox tabIndicator;
	/** 主界面ViewPager */
	private ViewPager pager;
	/** 当前操作的帖子消息 */
	PostsMessage currentPostsMessage;
	/**
	 * Small status bar toggled by showLoadingView and hideLoadingView; the 1031 and 1033 events
	 * both hide it.
	 */
	LoadingView loadingView;
	/**
	 * Full-page loading animation, started in initViews and stopped by the first 1031 event.
	 */
	private LoadingViewDriverMachine loadingDriver;

	/** 未连接提示 */
	TextView connectedStateView;
	private TextView emptyMessageView;
	/**
	 * Copied into imAdapter, replacing all rows, when MSG_CLEAR_CONVERSATIONS is handled.
	 */
	List<UIConversation> conversationList = new ArrayList<UIConversation>();
	private TextView postsPointView;
	private TextView imPointView;

	/**
	 * UserManager singleton, assigned in onCreate; its push and do-not-disturb flags decide which
	 * quiet hours the 1068 branch and updateQuietHours apply.
	 */
	private UserManager notificationSettings;

	/** latest Group Conversation item */
	protected UIConversation latestGroupConversation;


	private int pendingIndex;

	@Override
	public void onCreate(Bundle arg0) {
		// initManagers must run before initViews: initViews reads messageManager counts, and the
		// pager pages that setAdapter builds attach postsAdapter and imAdapter.
		super.onCreate(arg0);

		setContentView(R.layout.activity_posts_msg_list);

		// init Managers
		initManagers();
		initViews();
		// 注册消息通知监听
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1031, this);
		// Each code registered here is removed again in onDestroy; handleUIEvent switches on these
		// same six codes.
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1033, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1084, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1081, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1085, this);
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1068, this);

		// Needed by the 1084 and 1068 branches of handleUIEvent, by connectRongIm and by
		// updateQuietHours.
		notificationSettings = UserManager.getInstance();
		// Network changes are delivered to onEvent(NetworkType) and onEventPair.
		NetworkStateManager.getInstance().addCacheListener(this);

		// Lets the two onEventMainThread methods receive user and group info events on the main
		// thread.
		EventBus.getDefault().register(this);
	}

	/**
	 * initManagers.
	 */
	private void initManagers() {
		// loaded PostMessageManager
		messageManager = PostsMessageManager.getInstance();
		// postsAdapter is created before any page exists, because the posts page hands it to the
		// XListView when instantiateItem runs.
		postsAdapter = new PostsMessageAdapter(context);
		imAdapter = new ConversationListAdapter(getActivity());

		refreshMessageState();
	}

	/**
	 * Called from initManagers, onPageResume, onPageSelected and onEvent, always with true: it
	 * clears the manager's cached messages and then asks it for new ones.
	 */
	private void refreshMessageState() {
		messageManager.clearMessages();
		messageManager.loadNewMessages(true);
	}

	private void initViews() {
		// These two badges are written only through setPostsPoint and setImPoint.
		postsPointView = (TextView) findViewById(R.id.tv_posts_msg_point);
		imPointView = (TextView) findViewById(R.id.tv_im_msg_point);

		// Content View.
		pager = (ViewPager) findViewById(R.id.pager);
		// 实例化主界面ViewPager自定义PagerAdapter
		pager.setAdapter(new MainPagerAdapter());
		// 绑定tab栏指示器与ViewPager
		tabIndicator = (TabPageIndicatorBox) findViewById(R.id.indicator);
		// Page changes go through the indicator's listener into onPageSelected of this class, so
		// badges and reply-count resets follow each swipe.
		tabIndicator.setViewPager(pager);
		// 设置tab栏的选项卡监听器
		tabIndicator.setOnTabReselectedListener(this);
		// 主界面以及选择当前给页面时，让“指示器TabPageIndicatorBox”受到响应；
		tabIndicator.setOnPageChangeListener(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);

		// Starts the animation only when it is not already visible, which avoids calling start
		// twice.
		if (loadingDriver.getVisibility() != View.VISIBLE) {
			loadingDriver.setVisibility(View.VISIBLE);
			loadingDriver.start();
		}

		// Opens on the IM tab only when there are no new replies but some praise, e.g. replies 0
		// and praise 3 gives TAB_IM_MSG. In every other case the current page is reported instead:
		// 20012 if the pager already shows the IM page, otherwise 20011. No statistic is sent when
		// the tab is switched here.
		if (messageManager.getReplyCount() == 0 && messageManager.getPraiseCount() > 0) { // 切换到愔信消息界面
			pager.setCurrentItem(TAB_IM_MSG);
		} else { // 否则上报当前页面统计
			String pageId;
			if (pager.getCurrentItem() == TAB_IM_MSG) {
				pageId = "20012";
			} else {
				pageId = "20011";
			}

			MobclickAgent.onEvent(context, pageId);
			Logger.info("pao_stat", TAG + " report " + pageId);
		}
	}

	@Override
	public void onDestroy() {
		// The praise count is reset only when the settings cache still holds a positive value.
		if (SettingsCache.getInstance().getPostsNewMessagePraiseCount() > 0) {
			messageManager.resetPraiseCount();
		}
		// 取消消息通知监听
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1031, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1033, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1084, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1081, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1085, this);
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1068, this);

		// Removal mirrors the registration in onCreate; super.onDestroy runs last, after every
		// listener is gone.
		NetworkStateManager.getInstance().removeCacheListener(this);

		EventBus.getDefault().unregister(this);

		super.onDestroy();
	}

	/**
	 * 处理注册接收消息通知.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		// postsListView is assigned only when instantiateItem builds page 0. Until then every
		// event is dropped here, including 1084 and 1068, which never touch the list.
		if (postsListView == null) {
			Logger.debug(TAG,
					"handleUIEvent --- mXListViewReply or mXListViewPraise is null!");
			return;
		}

		switch (msg.what) {
		// A posts-message load finished. The bundle keys handler_key_success, handler_key_refresh,
		// handler_key_count and handler_key_last decide how the list and its footers change.
		case 1031:
			hideLoadingView();

			if (loadingDriver.getVisibility() != View.GONE) {
				loadingDriver.setVisibility(View.GONE);
				loadingDriver.stop();
			}

			Bundle bundle2 = msg.getData();

			List<PostsMessage> messages = messageManager.getReplyMessages();
			// With no reply messages, pull-refresh and pull-load are both disabled and the list
			// shows only the empty footer.
			if (messages == null || messages.size() <= 0) { // 若没有数据则显示默认无数据界面
				postsListView.setPullRefreshEnable(false);
				postsListView.setPullLoadEnable(false);

				postsListView.setFooterHidden(true);

				if (emptyFooterView == null) {
					emptyFooterView = LayoutInflater.from(context).inflate(
							R.layout.no_found_data_info, postsListView, false);
					emptyFooterView.setOnClickListener(null);
				}

				// handler_key_success true selects remind type 108, and false or missing selects
				// 104.
				boolean isRefresh = bundle2.getBoolean("handler_key_success",
						false);
				if (isRefresh) {
					((RemindMessageView) emptyFooterView
							.findViewById(R.id.no_found_info))
							.setRemindType(108);
				} else {
					((RemindMessageView) emptyFooterView
							.findViewById(R.id.no_found_info))
							.setRemindType(104);
				}
				// Removing before adding keeps the footer from being attached twice when several
				// empty results arrive in a row.
				postsListView.removeFooterView(emptyFooterView);
				postsListView.addFooterView(emptyFooterView);
			} else { // 否则刷新帖子消息列表
				updatePostsAdapter(messages);
				postsListView.setFooterHidden(false);
			}

			// True for a refresh or initial load, false for a load-more; each branch stops a
			// different list animation.
			boolean isRefresh = bundle2.getBoolean("handler_key_refresh", false);
			if (isRefresh) {
				lastRefreshTime = TimeUtil.now();

				int newMsgCount = bundle2.getInt("handler_key_count", 0);
				// New messages switch to the posts tab. The reply count is reset only if the
				// switch took effect and the page is shown; a page not shown yet leaves it to
				// onPageResume.
				if (newMsgCount > 0) {
					pager.setCurrentItem(0);
					
					if (pager.getCurrentItem() == 0 && getUserVisibleHint()) {
						messageManager.resetReplyCount();
					}
					
					// Applies only when new messages came in. A short first page, e.g. 7 messages,
					// means nothing more is pending, so load-more stops and postsMoreFooter is
					// shown; 10 or more leaves the footer off.
					if (null != messages && messages.size() > 0
							&& messages.size() < 10) {
						// 表明没有更多新消息
						postsListView.stopLoadMore();
						postsListView.removeFooterView(postsMoreFooter);
						postsListView.addFooterView(postsMoreFooter);
					}
				}

				// A successful refresh calls finishRefresh, and a failed one calls stopRefresh.
				boolean needStopRefresh = false;
				needStopRefresh = bundle2.getBoolean("handler_key_success",
						false);
				if (needStopRefresh) {
					postsListView.finishRefresh();
				} else {
					postsListView.stopRefresh();
				}
			} else {
				// Load-more branch: the spinner always stops and postsMoreFooter is removed,
				// whatever the result.
				postsListView.stopLoadMore();
				postsListView.removeFooterView(postsMoreFooter);

				boolean isLast = bundle2.getBoolean("handler_key_last", false);
				if (isLast) {
					lastPageReached = true;
					postsListView.setPullLoadEnable(false);
				}
			}

			// Pull-to-load is turned back on for a non-empty list unless the last page has been
			// reached; the empty branch above had turned it off.
			if (messages != null && !messages.isEmpty()) {
				if (!lastPageReached && !postsListView.isPullLoadEnabled()) {
					postsListView.setPullLoadEnable(true);
				}
			}
			break;

		// Result of a block or unblock request: arg2 of 0 means failure, and arg1 carries the
		// original post ID.
		case 1033:
			hideLoadingView();

			if (msg.arg2 == 0) { // 屏蔽失败
				Logger.debug(TAG, "handleUIEvent --- block fail.");
			} else { // 屏蔽操作成功，更新状态
				// The state is changed only when currentPostsMessage is set and its original post
				// ID equals arg1; otherwise the mismatch is logged.
				if (currentPostsMessage != null
						&& msg.arg1 == currentPostsMessage.getOrigPid()) { // 帖子ID相符
					// Toggles the local flag: a blocked post becomes unblocked and the reverse,
					// each with its own toast. The new flag is then copied into the manager's
					// cache.
					if (currentPostsMessage.isBlock()) { // 若已经屏蔽
						currentPostsMessage.setBlock(false);
						ToastUtil.show(R.string.posts_cancel_block_success_info);
					} else { // 否则未被屏蔽，屏蔽当前
						currentPostsMessage.setBlock(true);
						ToastUtil.show(R.string.posts_block_success_info);
					}
					// 同步屏蔽状态
					messageManager.updateBlockState(
							currentPostsMessage.getOrigPid(),
							currentPostsMessage.isBlock());
					// Leaving here skips the mismatch log below.
					break;
				}
				Logger.debug(TAG,
						"handleUIEvent --- block mCurrentPostsMessage is err");
			}
			break;

		// The IM connection is up: the conversation list reloads, then quiet hours are applied
		// through 1068 if the push state is already valid, or the push state is requested first.
		// connectRongIm repeats this logic.
		case 1084:
			Logger.debug(TAG, "handleUIEvent, receive rong im connect sucess...");
			RongIM instance2 = RongIM.getInstance();
			if (instance2 != null) {
				// 通知列表刷新
				scheduleConversationRefresh();

				if (notificationSettings.isPushStateValid()) {
					Message message2 = PaoMoApplication.getInstance().getHandler()
							.obtainMessage(1068);
					message2.obj = true;
					PaoMoApplication.getInstance().getHandler().sendMessage(message2);
				} else {
					notificationSettings.getUserPushState();
				}
			}
			break;

		// Both codes only cause MSG_REFRESH_CONVERSATIONS, which redraws the adapter without
		// reloading data.
		case 1081:
		case 1085:
			// 当讨论组内容发生变化时，对界面进行刷新
			getHandler()
					.obtainMessage(
							HomeMsgListActivity.MSG_REFRESH_CONVERSATIONS)
					.sendToTarget();
			break;

		case 1068:
			// obj is unboxed to a boolean, so senders put a Boolean there, as the 1084 branch and
			// connectRongIm do with true.
			final boolean bl = (Boolean) msg.obj;

			if (bl) {
				RongIM instance = RongIM.getInstance();
				if (instance != null) {
					// Pushes disallowed: quiet hours start at 00:00:01 and last 24*60-1 = 1439
					// minutes, nearly the whole day. Do-not-disturb: they start at 23:00:01 and
					// last 9*60 = 540 minutes, ending about 08:00:01. Otherwise quiet hours are
					// removed. updateQuietHours applies the same three cases.
					if (!notificationSettings.isAllowPushState()) {
						// Each SDK call is wrapped so that a thrown exception is only logged and
						// the event loop continues.
						try {
							instance.setConversationNotificationQuietHours(
									"00:00:01", 24 * 60 - 1, createSetQuietHoursCallback("00:00:01",
											24 * 60 - 1));
						} catch (Exception eDisableAll) {
							Logger.error(TAG,
									"setConversationNotificationQuietHours error : "
											+ eDisableAll.getMessage());
							eDisableAll.printStackTrace();
						}
					} else {
						if (notificationSettings.isNotDisturbState()) {
							try {
								instance.setConversationNotificationQuietHours(
										"23:00:01", 9 * 60,
										createSetQuietHoursCallback("23:00:01", 9 * 60));
							} catch (Exception eNoDisturb) {
								Logger.error(TAG,
										"setConversationNotificationQuietHours error : "
												+ eNoDisturb.getMessage());
								eNoDisturb.printStackTrace();
							}
						} else { // 取消免打扰时段
							try {
								instance
										.removeConversationNotificationQuietHours(createRemoveQuietHoursCallback());
							} catch (Exception eEnableAll) {
								Logger.error(TAG,
										"removeConversationNotificationQuietHours error : "
												+ eEnableAll.getMessage());
								eEnableAll.printStackTrace();
							}
						}
					}
				} else {
					// Without a RongIM instance the token request count is reset to 0 and a new
					// connection is requested, instead of applying quiet hours.
					PaoMoApplication.rongTokenRequestCount = 0;
					PaoMoApplication.getInstance().connectRongIm();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 更新帖子消息缓存适配器
	 * 
	 * @param messages
	 *            刷新列表数据
	 */
	private void updatePostsAdapter(List<PostsMessage> messages) {
		// Takes the adapter from the XListView instead of the postsAdapter field; if the list or
		// its adapter is null, nothing is updated.
		PostsMessageAdapter adapter = null;
		if (postsListView != null) {
			adapter = (PostsMessageAdapter) postsListView.getCurrentAdapter();
		}
		if (adapter != null) {
			adapter.setMessages(messages);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 主界面ViewPager自定义PagerAdapter
	 * 
	 */
	final class MainPagerAdapter extends PagerAdapter implements
			CountSource {
		final HomeMsgListActivity activity = HomeMsgListActivity.this;

		@Override
		public int getTotalCount() {
			return R.drawable.pageview_box_title_bg;
		}

		/**
		 * instantiateItem builds content only for TAB_POSTS_MSG and TAB_IM_MSG.
		 */
		@Override
		public int getCount() {
			return Labels.ChatLabels.messageTabs.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key object, so identity is the
			// right test.
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the label array; with two labels, position 3 maps
			// to label 1.
			return Labels.ChatLabels.messageTabs[position % Labels.ChatLabels.messageTabs.length]
					.toUpperCase();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Logger.debug(TAG, "instantiateItem --- position = " + position);
			Context context = container.getContext();

			View page = null;
			switch (position) {
			// Besides building the page, this case assigns postsListView and postsMoreFooter,
			// which handleUIEvent and updatePostsAdapter depend on.
			case TAB_POSTS_MSG:
				page = LayoutInflater.from(context).inflate(
						R.layout.layout_xlistview_viewpager, container, false);
				XListView listView = (XListView) page;
				// 设置界面列表可进行刷新
				listView.setPullRefreshEnable(true);
				// 把默认分割线去掉
				listView.setDivider(null);
				postsListView = listView;
				// 下拉、上拉监听器
				postsListView.setXListViewListener(createPostsListener(TAB_POSTS_MSG));
				// 隐藏底部栏
				postsListView.setFooterHidden(true);
				// 显示数据列表
				postsListView.setAdapter(postsAdapter);

				postsAdapter.setMessageType(TAB_POSTS_MSG);

				// 底部显示加载条
				postsMoreFooter = LayoutInflater.from(HomeMsgListActivity.this.context).inflate(
						R.layout.list_bottom_view_msg_more, postsListView,
						false);
				// These helpers receive the pager adapter instance, not the fragment; the
				// adapter's activity field holds the outer fragment.
				postsMoreFooter
						.setOnClickListener(new ConversationClickListener(this));

				// 设置数据列表监听器
				listView.setOnItemClickListener(new ConversationItemClickListener(this));
				listView.setOnItemLongClickListener(new ConversationItemLongClickListener(this));
				break;
			// The IM page sends item clicks and long clicks straight to this fragment's
			// onItemClick and onItemLongClick.
			case TAB_IM_MSG:
				page = LayoutInflater.from(context).inflate(
						R.layout.activity_home_msg_list, container, false);

				imListView = (ListView) page.findViewById(R.id.list_conversation);
				imListView.setAdapter(imAdapter);
				imListView.setOnItemClickListener(HomeMsgListActivity.this);
				imListView.setOnItemLongClickListener(HomeMsgListActivity.this);
				imListView.setDivider(null);

				emptyMessageView = (TextView) page.findViewById(R.id.tv_new_message_empty);
				imListView.setEmptyView(emptyMessageView);
				connectedStateView = (TextView) page
						.findViewById(R.id.tv_connected_state);

				// Rows that need user info call back into onUserInfoNeeded.
				imAdapter.setUserInfoListener(HomeMsgListActivity.this);

				// Loads conversations only if RongIM exists now; otherwise the 1084 connect event
				// triggers the load later.
				if (RongIM.getInstance() != null) {
					scheduleConversationRefresh();
				}
				break;
			default:
				break;
			}
			// -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the page fills the pager in both
			// directions.
			container.addView(page, -1, -1);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/**
	 * Each call creates a new HomeMsgRefreshListener bound to this fragment and the given tab
	 * type.
	 */
	private XListView.XListViewListener createPostsListener(int type) {
		return new HomeMsgRefreshListener(this, type);
	}

	/**
	 * tab栏选项卡被重复选中.
	 */
	@Override
	public final void onTabReselected(int p) {
	}

	/**
	 * Nothing happens for a null message. A vote-reply operation opens VoteTopicDetailActivity
	 * with a TopicInfo holding the post ID. Any other operation opens the post detail with the
	 * post ID and source GPS_MESSAGE, adding the reply ID only for PO_REPLY.
	 */
	final void startMessageFrom(PostsMessage message) {
		Logger.debug(TAG, "--- startMessageFrom ---");
		if (message != null) {
			Logger.debug(TAG, "startMessageFrom --- postsMessage.origpid = "
					+ message.getOrigPid());
			Logger.debug(TAG, "startMessageFrom --- postsMessage.rpid = "
					+ message.getReplyId());

			// 如果操作类型是我的话题投票
			if (message.getOpType() == PostOperate.PO_VOTUPEREPLY.getValue()) {
				TopicInfo topicInfo = new TopicInfo();
				topicInfo.setTopicId(message.getOrigPid());

				Intent intent = new Intent(context,
						VoteTopicDetailActivity.class);
				intent.putExtra("intent_extra_topic_data", topicInfo);
				context.startActivity(intent);
			} else { // 跳转帖子详情
				Bundle bundle = new Bundle();
				bundle.putInt("intent_extra_posts_id",
						message.getOrigPid());

				if (message.getOpType() == PostOperate.PO_REPLY.getValue()) {
					bundle.putInt("intent_extra_posts_reply_id",
							message.getReplyId());
				}

				bundle.putInt("intent_extra_posts_source",
						GetPostSource.GPS_MESSAGE.getValue());

				// 跳转帖子详情
				LinkRouter2.openPostsDetail(context, bundle);
			}
		}
	}

	/**
	 * 长按之后处理.
	 * 
	 * @param postsMessage
	 *            帖子消息
	 */
	final void showLongClickDialog(PostsMessage postsMessage) {
		Logger.debug(TAG, "--- LongClickDispose ---");
		if (postsMessage != null) {
			Logger.debug(TAG, "LongClickDispose --- postsMessage.origpid = "
					+ postsMessage.getOrigPid());
			Logger.debug(TAG, "LongClickDispose --- postsMessage.isblock = "
					+ postsMessage.isBlock());

			// ItemActionDialogCallback gets the post ID and block flag so it can act on the chosen
			// item. The item array switches to the _block variant when the post is already
			// blocked.
			int postsId = postsMessage.getOrigPid();
			boolean isBlock = postsMessage.isBlock();
			Logger.debug(TAG, "getLongClickDialogInfo --- postsId = " + postsId
					+ "  isBlock = " + isBlock);

			DialogUtils.ListDialogParams dialogParams = new ItemActionDialogCallback(this,
					postsId, isBlock);
			dialogParams.hasTitle = true;
			dialogParams.hasMessage = false;
			dialogParams.title = getResources().getString(
					R.string.dialog_title_info);

			int items = R.array.arr_posts_message_long_click;
			if (isBlock) { // 若已经屏蔽
				items = R.array.arr_posts_message_long_click_block;
			}

			dialogParams.items = getResources().getStringArray(items);
			DialogUtils.showListDialog(dialogParams);
		}
	}

	/**
	 * getLongClickDialogInfo.
	 * 
	 * @param postsId
	 *            帖子ID
	 * @param isBlock
	 *            是否已经被屏蔽
	 * @return 对话框参数
	 */
	private DialogUtils.ListDialogParams buildLongClickDialogInfo(final int postsId,
			boolean isBlock) {

		// Builds the same parameters as showLongClickDialog but returns them instead of showing
		// the dialog.
		Logger.debug(TAG, "getLongClickDialogInfo --- postsId = " + postsId
				+ "  isBlock = " + isBlock);

		DialogUtils.ListDialogParams dialogInfo = new ItemActionDialogCallback(this,
				postsId, isBlock);
		dialogInfo.hasTitle = true;
		dialogInfo.hasMessage = false;
		dialogInfo.title = getResources().getString(R.string.dialog_title_info);

		int items = R.array.arr_posts_message_long_click;
		if (isBlock) { // 若已经屏蔽
			items = R.array.arr_posts_message_long_click_block;
		}

		dialogInfo.items = getResources().getStringArray(items);

		return dialogInfo;
	}

	/**
	 * 显示加载状态条.
	 */
	final void showLoadingView() {
		// Checking visibility first avoids redundant layout work when the bar is already in the
		// wanted state.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏加载状态条.
	 */
	private void hideLoadingView() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	private void showLoadingDriver() {
		// start and stop are called only when visibility actually changes, so repeated calls never
		// restart or re-stop the driver.
		if (loadingDriver.getVisibility() != View.VISIBLE) {
			loadingDriver.setVisibility(View.VISIBLE);
			loadingDriver.start();
		}
	}

	private void hideLoadingDriver() {
		if (loadingDriver.getVisibility() != View.GONE) {
			loadingDriver.setVisibility(View.GONE);
			loadingDriver.stop();
		}
	}

	public final void onRefreshToLatest() {
	}

	public final void onListRefreshed() {
	}

	@Override
	public final int getTitleResId() {
		return 0;
	}

	public final int getIconResId() {
		return 0;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The title order is the conversation title if set, else the discussion name for
		// discussions, else the user name for private, customer-service and system chats. It stays
		// empty when the needed info is missing.
		UIConversation data = imAdapter.getItem(position);
		RongIMClient.ConversationType conversationType = data
				.getConversationType();
		setCurrentTargetId(data.getTargetId());

		String afterFilterConversationTitle = "";

		if (!TextUtils.isEmpty(data.getConversationTitle())) {
			afterFilterConversationTitle = data.getConversationTitle();
		} else if (data.getConversationType() == RongIMClient.ConversationType.DISCUSSION) {
			if (data.getUiDiscussion() != null) {
				afterFilterConversationTitle = data.getUiDiscussion().getName();
			}
		} else if (data.getConversationType() == RongIMClient.ConversationType.PRIVATE
				|| data.getConversationType() == RongIMClient.ConversationType.CUSTOMER_SERVICE
				|| data.getConversationType() == RongIMClient.ConversationType.SYSTEM) {
			if (data.getUserInfo() != null) {
				afterFilterConversationTitle = data.getUserInfo().getName();
			}
		}

		// RongActivity receives the page ID 20009, the fragment class to host, the conversation
		// itself and the resolved title.
		Intent intent = new Intent(getActivity(), RongActivity.class);
		intent.putExtra("PAGE", "20009");
		intent.putExtra("extra_fragment_content",
				ConversationFragment.class.getCanonicalName());
		intent.putExtra("extra_conversation", data);
		intent.putExtra("extra_title", afterFilterConversationTitle);

		getActivity().startActivity(intent);
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		UIConversation data = this.imAdapter.getItem(position);

		String conversationTitle = "";
		if (data != null) {
			conversationTitle = data.getConversationTitle();
		}

		// The first option reads as pin or unpin according to isTop(), and the second always
		// removes. ConversationOptionsDialog gets the row and its position to carry out the
		// choice.
		CharSequence[] items = new CharSequence[2];

		if (!data.isTop()) {
			items[0] = getActivity().getString(
					R.string.dialog_converastion_istop);
		} else {
			items[0] = getActivity().getString(
					R.string.dialog_converastion_istop_cancel);
		}
		items[1] = getActivity()
				.getString(R.string.dialog_converastion_remove);

		// 进行添加对话框信息.
		Logger.debug(TAG, "--- getOnItemLongClickDialogInfo --- ");

		DialogUtils.ListDialogParams dialogInfo = new ConversationOptionsDialog(this, data,
				position);
		dialogInfo.hasTitle = true;
		dialogInfo.hasMessage = false;
		// An empty conversation title falls back to the generic dialog title.
		dialogInfo.title = TextUtils.isEmpty(conversationTitle) ? getResources()
				.getString(R.string.dialog_title_info) : conversationTitle;
		dialogInfo.items = items;

		DialogUtils.showListDialog(dialogInfo);

		// Returning true consumes the long press, so no normal item click follows.
		return true;
	}

	/**
	 * getOnItemLongClickDialogInfo.
	 * 
	 * @param title
	 *            标题
	 * @param items
	 *            操作选项集
	 * @param data
	 *            操作数据
	 * @param position
	 *            被操作位置
	 * @return 对话框参数
	 */
	private DialogUtils.ListDialogParams buildConversationOptionsDialogInfo(String title,
			CharSequence[] items, UIConversation data, int position) {
		// Same construction as in onItemLongClick, with the title and items passed in and the
		// dialog not shown.
		Logger.debug(TAG, "--- getOnItemLongClickDialogInfo --- ");

		DialogUtils.ListDialogParams dialogInfo = new ConversationOptionsDialog(this, data,
				position);
		dialogInfo.hasTitle = true;
		dialogInfo.hasMessage = false;
		dialogInfo.title = TextUtils.isEmpty(title) ? getResources().getString(
				R.string.dialog_title_info) : title;
		dialogInfo.items = items;

		return dialogInfo;
	}

	/* 移除Conversation item */
	private final void removeConversation(String targetId) {
		// Only the first row whose target ID matches is removed, then the loop stops; null rows
		// are skipped.
		int count = this.imAdapter.getCount();
		for (int i = 0; i < count; i++) {
			UIConversation uiConversation = this.imAdapter.getItem(i);
			if (uiConversation != null
					&& uiConversation.getTargetId().equals(targetId)) {
				this.imAdapter.remove(i);
				this.imAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * The reload runs on workHandler instead of inline, so loading conversations does not block
	 * the caller.
	 */
	final void scheduleConversationRefresh() {
		// 通知列表刷新
		workHandler.post(new ConversationListLoader(this));
	}

	@Override
	public final void handleMessageBroadcast(Intent intent) {
		String action = intent.getAction();

		int leftCount = intent.getIntExtra("left_message_count", 0);
		int offLineMessageCount = intent.getIntExtra("message_count", 0);

		// A large offline batch triggers one full reload instead of one update per message. For
		// example, message_count 35 with left 0 reloads; 35 with left 5, or 20 with left 0, goes
		// on to the per-action check.
		if (offLineMessageCount > 20 && leftCount == 0) {
			getHandler().obtainMessage(HomeMsgListActivity.MSG_RELOAD_LIST)
					.sendToTarget();
		} else if (RongConst.BROADCAST.ACTION_P2P_MESSAGE_RECEIVE.equals(action)
				|| RongConst.BROADCAST.ACTION_DISCUSSION_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_GROUP_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_CHATROOM_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_SYSTEM_MESSAGE_RECEIVE
						.equals(action)
				|| RongConst.BROADCAST.ACTION_CUSTOMER_SERVICE_MESSAGE_RECEIVE
						.equals(action)) {
			// A message for the conversation already open (RCloudContext current target) is
			// ignored, so its row gets no unread increment.
			UIMessage message = intent.getParcelableExtra("message_obj");

			// 当前正处于该会话的聊天界面时不处理
			String targetId = message.getTargetId();
			if (RCloudContext.getInstance() != null
					&& RCloudContext.getInstance().getCurrentTargetId() != null
					&& RCloudContext.getInstance().getCurrentTargetId()
							.equals(targetId)) {
				return;
			}

			// Goes through the handler so that updateConversationWithMessage always runs in
			// handleUiMessage.
			getHandler().obtainMessage(HomeMsgListActivity.MSG_RECEIVE_MESSAGE, message)
					.sendToTarget();
		}
	}

	@Override
	public final void handleConversationBroadcast(Intent intent) {
		String action = intent.getAction();
		// Removal and reset broadcasts reload the whole list; a conversation broadcast also clears
		// the current target, so later messages for that chat count as unread again.
		if (RongConst.BROADCAST.ACTION_REMOVE_CONVERSATION_FOR_DELETE_FRIEND
				.equals(action)
				|| RongConst.BROADCAST.ACTION_RESET_DATA_FOR_CONVERSION_LIST
						.equals(action)) {
			scheduleConversationRefresh();
		} else if (RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION
				.equals(action)) {
			scheduleConversationRefresh();
			setCurrentTargetId(null);
		} else if (RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION_SETTING
				.equals(action)) {
			Object conversation = null;
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// Any UIConversation among the extras is taken, and the last one found wins. If
				// none is found, obj stays null and handleUiMessage ignores it through its
				// instanceof check.
				for (String key : extras.keySet()) {
					if (extras.get(key) instanceof UIConversation) {
						conversation = extras.get(key);
					}
				}
			}
			getHandler()
					.obtainMessage(HomeMsgListActivity.MSG_OPEN_CONVERSATION, conversation)
					.sendToTarget();
		}
	}

	@Override
	public final void registerReceiverActions(List<String> actions) {
		// Adds the message actions this fragment listens for, then passes the list on to super.
		actions.add(RongConst.BROADCAST.ACTION_P2P_MESSAGE_RECEIVE);
		actions.add(RongConst.BROADCAST.ACTION_GROUP_MESSAGE_RECEIVE);
		actions.add(RongConst.BROADCAST.ACTION_DISCUSSION_MESSAGE_RECEIVE);
		actions.add(RongConst.BROADCAST.ACTION_SYSTEM_MESSAGE_RECEIVE);
		actions.add(RongConst.BROADCAST.ACTION_CUSTOMER_SERVICE_MESSAGE_RECEIVE);

		super.registerReceiverActions(actions);
	}

	@Override
	public final void registerSettingsActions(List<String> actions) {
		// Adds the conversation actions that handleConversationBroadcast reacts to, then passes
		// the list on to super.
		actions.add(RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION);
		actions.add(RongConst.BROADCAST.ACTION_BUNDLE_IO_RONG_IMKIT_CONVERSATION_SETTING);
		actions.add(RongConst.BROADCAST.ACTION_REMOVE_CONVERSATION_FOR_DELETE_FRIEND);
		actions.add(RongConst.BROADCAST.ACTION_RESET_DATA_FOR_CONVERSION_LIST);

		super.registerSettingsActions(actions);
	}

	@Override
	final protected void handleUiMessage(Message message) {
		UIConversation data;

		// Runs every list change on the handler thread; each branch checks obj with instanceof
		// before using it.
		if (message.what == HomeMsgListActivity.MSG_REFRESH_CONVERSATIONS) {
			imAdapter.notifyDataSetChanged();
		} else if (message.what == HomeMsgListActivity.MSG_UPDATE_DISCUSSION) {
			// A discussion update copies the new discussion and its name into the matching row.
			if (message.obj instanceof UIDiscussion) {
				UIDiscussion discussion = (UIDiscussion) message.obj;
				data = findConversation(discussion.getId());
				data.setUiDiscussion(discussion);
				data.setConversationTitle(discussion.getName());

				imAdapter.notifyDataSetChanged();
			}
		} else if (message.what == HomeMsgListActivity.MSG_OPEN_CONVERSATION) {
			if (message.obj instanceof UIConversation) {
				UIConversation data2 = (UIConversation) message.obj;
				String afterFilterConversationTitle = "";
				if (!TextUtils.isEmpty(data2.getConversationTitle())) {
					afterFilterConversationTitle = data2.getConversationTitle();
				}
				Uri uri = Uri
						.parse("rong://" + getActivity().getApplicationInfo().packageName)
						.buildUpon()
						.appendPath("conversation")
						.appendPath(data2.getConversationType().getName().toLowerCase())
						.appendQueryParameter("targetId", data2.getTargetId())
						.appendQueryParameter("title",
								afterFilterConversationTitle).build();
				getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		} else if (message.what == 990001) {
			imAdapter.notifyDataSetChanged();

		} else if (message.what == 990003) {

			// 990003 applies group info only when a row with that group ID exists.
			if (message.obj instanceof RongIMClient.Group) {
				RongIMClient.Group group = (RongIMClient.Group) message.obj;

				data = this.findConversation(group.getId());
				if (data != null) {
					data.setUiGroup(new UIGroup(group));
					data.setConversationTitle(group.getName());
					imAdapter.notifyDataSetChanged();
				}
			}
		} else if (message.what == HomeMsgListActivity.MSG_RECEIVE_MESSAGE) {
			if (message.obj instanceof UIMessage) {
				updateConversationWithMessage((UIMessage) message.obj);
			}
		} else if (message.what == HomeMsgListActivity.MSG_RELOAD_LIST) {
			scheduleConversationRefresh();
		} else if (message.what == HomeMsgListActivity.MSG_CLEAR_CONVERSATIONS) {
			clearNotifications();
			imAdapter.removeAll();
			imAdapter.addConversations(conversationList);
			imAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing when detached from an activity. On the main thread ConnectionStateUpdater runs
	 * at once; from any other thread it is posted to getHandler().
	 */
	private void runOnUiThread(final int status) {
		if (getActivity() != null) {
			// 如果在非UI线程，则进行切换到UI线程.
			Runnable runnable = new ConnectionStateUpdater(this, status);

			if (Looper.myLooper() == Looper.getMainLooper()) {
				runnable.run();
			} else {
				getHandler().post(runnable);
			}
		}
	}

	private void openConversation(final UIConversation data) {
		String afterFilterConversationTitle = "";
		if (!TextUtils.isEmpty(data.getConversationTitle())) {
			afterFilterConversationTitle = data.getConversationTitle();
		}

		Uri uri = Uri.parse("rong://"+ getActivity().getApplicationInfo().packageName)
				.buildUpon()
				.appendPath("conversation")
				.appendPath(data.getConversationType().getName().toLowerCase())
				.appendQueryParameter("targetId", data.getTargetId())
				.appendQueryParameter("title", afterFilterConversationTitle)
				.build();

		getActivity().startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * Every GROUP message lands in the single latestGroupConversation row titled
	 * rc_group_conversation_list_name. The method returns true for group messages so the caller
	 * skips per-target handling, and false for all others.
	 */
	private boolean updateGroupConversation(UIMessage message) {
		if (RongIMClient.ConversationType.GROUP == message
				.getConversationType()) {
			if (latestGroupConversation != null) {
				// Group info from an earlier group is dropped when the new message belongs to a
				// different group.
				if (latestGroupConversation.getUiGroup() != null
						&& !latestGroupConversation.getUiGroup().getId()
								.equals(message.getTargetId())) {
					latestGroupConversation.setUiGroup(null);
				}

				latestGroupConversation.setSenderUserName(null);
				latestGroupConversation.setUserInfo(message.getUserInfo());
				latestGroupConversation.setTextMessageContent(null);
				latestGroupConversation.setTargetId(message.getTargetId());
				latestGroupConversation
						.setLatestMessage(message.getContent());
				latestGroupConversation.setSentTime(message.getSentTime());
				latestGroupConversation
						.setConversationType(RongIMClient.ConversationType.GROUP);
				latestGroupConversation
						.setUnreadMessageCount(latestGroupConversation
								.getUnreadMessageCount() + 1);
				latestGroupConversation.setSenderUserId(message
						.getSenderUserId());

				imAdapter.notifyDataSetChanged();
			} else {

				// 新建会话
				latestGroupConversation = new UIConversation();
				latestGroupConversation
						.setLatestMessage(message.getContent());
				latestGroupConversation
						.setConversationTitle(getString(Res
								.getInstance(getActivity())
								.string("rc_group_conversation_list_name")));
				latestGroupConversation.setSentTime(message.getSentTime());
				latestGroupConversation.setUnreadMessageCount(1);
				latestGroupConversation.setTargetId(message.getTargetId());
				latestGroupConversation
						.setConversationType(RongIMClient.ConversationType.GROUP);

				// The first group row is inserted at position 0, above any pinned rows.
				imAdapter.addItem(0, latestGroupConversation);
				imAdapter.notifyDataSetChanged();
			}

			return true;
		}

		return false;
	}

	private void updateConversationWithMessage(UIMessage message) {
		// Non-group messages either update the row with the same target ID or add a new row.
		if (!updateGroupConversation(message)) {
			String targetId = message.getTargetId();

			int count = imAdapter.getCount();

			// 如果会话列表已经存在此会话，则更新
			boolean isUpdateItem = false;
			for (int i = 0; i < count; i++) {
				UIConversation data = imAdapter.getItem(i);
				if (data.getTargetId().equals(targetId)) {
					data.setDraft(message.getDraft());
					data.setLatestMessage(message.getContent());
					data.setTextMessageContent(null);
					data.setLatestMessage(message.getContent());
					data.setSentStatus(message.getSentStatus());
					data.setConversationType(message.getConversationType());
					data.setSenderUserName(null);
					data.setUserInfo(null);
					data.setSenderUserId(message.getSenderUserId());
					data.setOperator(null);
					data.setOperatored(null);

					// If the stored row is newer than the message, the row is not patched and the
					// list reloads instead. For example, a stored sentTime of 1000 against a
					// message at 900 schedules a reload and returns.
					if (data.getReceivedTime() > message.getReceivedTime()
							|| data.getSentTime() > message.getSentTime()) {
						scheduleConversationRefresh();
						return;
					}
					data.setSentTime(message.getSentTime());

					if (data.getReceivedTime() == message.getReceivedTime()) {
						if (data.getSentTime() > message.getSentTime()) {
						}
					}

					// Discussion notification messages update the row without adding to its unread
					// count.
					if (!(data.getLatestMessage() instanceof RongIMClient.DiscussionNotificationMessage)) {
						data.setUnreadMessageCount(data
								.getUnreadMessageCount() + 1);
					}

					// An unpinned row moves to the first unpinned slot, and a pinned row moves to
					// the top. With rows [P, A, B, C] and a message for C (i=3), j=1 is the first
					// unpinned slot, so C is removed and reinserted there, giving [P, C, A, B].
					if (!data.isTop()) {
						// 不是置顶的情况下，只需排到置顶下方
						for (int j = 0; j < count; j++) {
							UIConversation item = imAdapter.getItem(j);
							if (!item.isTop()) {
								imAdapter.remove(i);
								imAdapter.addItem(j, data);
								break;
							}
						}
					} else {
						// 把该item拿到position==0的上方
						if (i != 0) {
							imAdapter.remove(i);
							imAdapter.addItem(0, data);
						}
					}
					isUpdateItem = true;

					try {// 刷新用户信息
						// The target ID is decrypted into a user ID. A value above 0 fetches the
						// nickname; a parse failure gives 0, which is skipped, and decrypt errors
						// are only printed.
						String bytesToString = CipherUtils.decrypt(
								data.getTargetId(), TAG_MESSAGE);
						int userID = StringUtils2.parseInt(bytesToString, 0);
						if (userID > 0) {
							UserNickCache.getInstance().fetchNick(userID);
						}
					} catch (Exception eParseCipher) {
						eParseCipher.printStackTrace();
					}

					// The reordering is already done, so the message only redraws the list.
					getHandler().obtainMessage(
							HomeMsgListActivity.MSG_REFRESH_CONVERSATIONS).sendToTarget();
					break;
				}
			}

			// 如果会话列表不存在此会话，则新增
			if (!isUpdateItem) {
				// A new row goes at the first unpinned index. When every row is pinned, index
				// stays -1 and the row is appended; e.g. with [P0, P1] it is added at 2.
				int index = -1;
				for (int i = 0; i < count; i++) {
					UIConversation item = imAdapter.getItem(i);
					if (!item.isTop()) {
						index = i;
						break;
					}
				}

				// 会话列表里都是置顶消息，则将新增会话排到最后
				UIConversation conversation = message.toConversation();

				if (!(conversation.getLatestMessage() instanceof RongIMClient.DiscussionNotificationMessage)) {
					conversation.setUnreadMessageCount(1);
				}

				if (index >= 0) {
					imAdapter.addItem(index, conversation);
				} else {
					imAdapter.addItem(count, conversation);
				}

				try {
					String bytesToString = CipherUtils.decrypt(
							conversation.getTargetId(), TAG_MESSAGE);
					int user_id = StringUtils2.parseInt(bytesToString, 0);
					if (user_id > 0) {
						UserNickCache.getInstance().fetchNick(user_id);
					}
				} catch (Exception eParseCipher) {
					eParseCipher.printStackTrace();
				}

				imAdapter.notifyDataSetChanged();
			}
		}
	}

	private void addConversation(UIConversation data) {
		// Ignores a null adapter or null data. In an empty list the row is simply added; otherwise
		// it is inserted just above the first unpinned row.
		if (imAdapter == null || data == null) {
			return;
		}

		int count = imAdapter.getCount();

		if (count > 0) {
			// 不是置顶的情况下，只需排到置顶下方
			for (int j = 0; j < count; j++) {
				UIConversation item = imAdapter.getItem(j);
				if (!item.isTop()) {
					imAdapter.addItem(j, data);
					break;
				}
			}
		} else {
			imAdapter.addData(data);
		}

		imAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onUserInfoNeeded(final int position, String targetId) {
		// The lookup runs on workHandler with the target ID and row position, so the loader can
		// update the right row.
		workHandler.post(new DiscussionInfoLoader(this, targetId, position));
	}

	/**
	 * Linear search that skips null rows and returns the first match, or null when no row has that
	 * target ID.
	 */
	private UIConversation findConversation(String targetId) {
		int count = imAdapter.getCount();
		for (int i = 0; i < count; i++) {
			UIConversation data = imAdapter.getItem(i);
			if (data != null && data.getTargetId().equals(targetId)) {
				return data;
			}
		}
		return null;
	}

	/**
	 * New user or group info only redraws the list, so rows re-read their display data.
	 */
	public void onEventMainThread(RongIMClient.UserInfo user) {
		if (imAdapter != null) {
			getHandler().obtainMessage(
					HomeMsgListActivity.MSG_REFRESH_CONVERSATIONS).sendToTarget();
		}
	}

	public void onEventMainThread(RongIMClient.Group group) {
		if (imAdapter != null) {
			getHandler().obtainMessage(
					HomeMsgListActivity.MSG_REFRESH_CONVERSATIONS).sendToTarget();
		}
	}

	/** MainActivity calls this when the messages tab is shown. */
	@Override
	public final void refreshData() {
		// MainActivity-triggered refreshes always pass isSnapResume as false.
		onPageResume(false);
	}

	public final void onPageResume(boolean isSnapResume) {
		Logger.debug(TAG, "-----------onPageResume----------isSnapResume="
				+ isSnapResume);

		// Pending args from MainActivity may hold the tab index as a String or an Integer. An
		// unparsable string gives -1, which fails the range check, so the pager does not change
		// page.
		Bundle extras = ((MainActivity)getActivity()).takePendingArgs();
		if (extras.containsKey("intent_param_homemessage_activity_tab_index")) {
			int tab = -1;
			Object tabObj = extras.get("intent_param_homemessage_activity_tab_index");
			if (tabObj instanceof String) {
				tab = StringUtils2.parseInt((String) tabObj, -1);
			} else if (tabObj instanceof Integer) {
				tab = ((Integer) tabObj).intValue();
			}
			Logger.debug(TAG, "onPageResume ----- tab = " + tab);
			if (tab >= 0 && tab < pager.getChildCount()) {
				pager.setCurrentItem(tab);
			}
		}

		// Posts page: messages reload only if there are new ones. The reply count is reset here,
		// the reset that handleUIEvent leaves for when the page is visible. The IM badge shows the
		// RongIM total unread, or 0 if RongIM is missing or the call throws.
		if (pager.getCurrentItem() == TAB_POSTS_MSG) {
			int newMsgCount = SettingsCache.getInstance()
					.getPostsNewMessageCount();
			Logger.debug(TAG, "-----------onPageResume----------msgCount="
					+ newMsgCount);
			if (newMsgCount > 0) {
				refreshMessageState();
			}
			
			messageManager.resetReplyCount();

			setPostsPoint(0);
			int count = 0;
			try {
				RongIM instance = RongIM.getInstance();
				count = instance == null ? 0 : instance.getTotalUnreadCount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			setImPoint(count + 0);
		} else if (pager.getCurrentItem() == TAB_IM_MSG) {

			Logger.debug(TAG, "-----------onPageResume----------mImMsgListAdapter.getCount()="
					+ imAdapter.getCount());
			if (imAdapter.getCount() == 0) {
				if (RongIM.getInstance() != null) {
					scheduleConversationRefresh();
				} else {
					Message message3 = PaoMoApplication.getInstance().getHandler()
							.obtainMessage(1083);
					PaoMoApplication.getInstance().getHandler().sendMessage(message3);
				}
			}

			Message message2 = PaoMoApplication.getInstance().getHandler()
					.obtainMessage(1018);
			PaoMoApplication.getInstance().getHandler().sendMessage(message2);

			setPostsPoint(SettingsCache.getInstance()
					.getPostsNewMessageCount());
			setImPoint(0);
		}
	}

	/**
	 * Counts above 99 show as 99+, counts 1 to 99 show as the number, and 0 or less hides the
	 * badge; e.g. 150 shows 99+ and 0 gives GONE.
	 */
	private void setPostsPoint(int count) {
		String txt = null;
		if (count > 0) {
			if (count > 99) {
				txt = "99+";
			} else {
				txt = String.valueOf(count);
			}
		}

		if (TextUtils.isEmpty(txt)) {
			postsPointView.setText("");
			postsPointView.setVisibility(View.GONE);
		} else {
			postsPointView.setText(txt);
			postsPointView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Same formatting rules as setPostsPoint, applied to the IM badge.
	 */
	private void setImPoint(int count) {
		String txt = null;
		if (count > 0) {
			if (count > 99) {
				txt = "99+";
			} else {
				txt = String.valueOf(count);
			}
		}

		if (TextUtils.isEmpty(txt)) {
			imPointView.setText("");
			imPointView.setVisibility(View.GONE);
		} else {
			imPointView.setText(txt);
			imPointView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same push-state check as the 1084 branch: post 1068 with true if the state is valid,
	 * otherwise request it.
	 */
	private void connectRongIm() {
		if (notificationSettings.isPushStateValid()) {
			Message message = PaoMoApplication.getInstance().getHandler()
					.obtainMessage(1068);
			message.obj = true;
			PaoMoApplication.getInstance().getHandler().sendMessage(message);
		} else {
			notificationSettings.getUserPushState();
		}
	}

	/**
	 * Reports the same page ID, 20009, that onItemClick passes as PAGE.
	 */
	public final void reportMsgListStat() {
		// 模块统计
		MobclickAgent.onEvent(context, "20009");
		Logger.info("pao_stat", TAG + " report " + "20009");
	}

	@Override
	public final void onEvent(NetworkType state) {
		// On a network change an empty IM list is loaded (or requested with 1083 when RongIM is
		// missing), and a non-empty one is only redrawn. An empty posts list is reloaded as well.
		if (imAdapter.getCount() == 0) {
			if (RongIM.getInstance() != null) {
				scheduleConversationRefresh();
			} else {
				Message message3 = PaoMoApplication.getInstance().getHandler()
						.obtainMessage(1083);
				PaoMoApplication.getInstance().getHandler().sendMessage(message3);
			}
		} else {
			getHandler().obtainMessage(
					HomeMsgListActivity.MSG_REFRESH_CONVERSATIONS).sendToTarget();
		}

		if (postsAdapter.getCount() == 0) {
			refreshMessageState();
		}
	}

	@Override
	public final void onEventPair(NetworkType arg0, NetworkType arg1) {
	}

	/**
	 * Applies the same three quiet-hours cases as the 1068 branch. Without a RongIM instance it
	 * resets the token request count to 0 and asks for a new connection instead.
	 */
	private void updateQuietHours() {
		RongIM instance = RongIM.getInstance();
		if (instance == null) {
			PaoMoApplication.rongTokenRequestCount = 0;
			PaoMoApplication.getInstance().connectRongIm();
			return;
		}

		if (!notificationSettings.isAllowPushState()) {
			try {
				instance.setConversationNotificationQuietHours("00:00:01",
						24 * 60 - 1, createSetQuietHoursCallback("00:00:01", 24 * 60 - 1));
			} catch (Exception eDisableAll) {
				Logger.error(TAG,
						"setConversationNotificationQuietHours error : "
								+ eDisableAll.getMessage());
				eDisableAll.printStackTrace();
			}
		} else {
			if (notificationSettings.isNotDisturbState()) {
				try {
					instance.setConversationNotificationQuietHours("23:00:01",
							9 * 60, createSetQuietHoursCallback("23:00:01", 9 * 60));
				} catch (Exception eNoDisturb) {
					Logger.error(TAG, "setConversationNotificationQuietHours error : "
							+ eNoDisturb.getMessage());
					eNoDisturb.printStackTrace();
				}
			} else { // 取消免打扰时段
				try {
					instance.removeConversationNotificationQuietHours(new RemoveQuietHoursCallback(this));
				} catch (Exception eEnableAll) {
					Logger.error(TAG, "removeConversationNotificationQuietHours error : "
							+ eEnableAll.getMessage());
					eEnableAll.printStackTrace();
				}
			}
		}
	}

	/**
	 * Each callback is created with the start time and span it reports on.
	 */
	private RongIMClient.SetConversationNotificationQuietHoursCallback createSetQuietHoursCallback(
			String startTime, int spanMinutes) {

		return new SetQuietHoursCallback(this, startTime, spanMinutes);
	}

	private RongIMClient.RemoveConversationNotificationQuietHoursCallback createRemoveQuietHoursCallback() {
		return new RemoveQuietHoursCallback(this);
	}

	@Override
	public final void onRefresh() {}

	@Override
	public void onPageScrollStateChanged(int state) {
		Logger.debug(TAG, "onPageScrollStateChanged --- getCurrentItem = " + pager.getCurrentItem());
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int pageIndex) {
		Logger.debug(TAG, "onPageSelected --- arg0 = " + pageIndex);
		if (pager.getCurrentItem() == TAB_POSTS_MSG) {

			if (SettingsCache.getInstance().getPostsNewMessageCount() > 0) {
				refreshMessageState();
			}
			messageManager.resetReplyCount();

			setPostsPoint(0);
			setImPoint(0);
		} else if (pager.getCurrentItem() == TAB_IM_MSG) {
			// As in onPageResume, an empty IM list is loaded, or requested with 1083 when RongIM
			// is missing, and code 1018 is sent afterwards.
			if (imAdapter.getCount() == 0) {
				if (RongIM.getInstance() != null) {
					scheduleConversationRefresh();
				} else {
					Message message3 = PaoMoApplication.getInstance().getHandler()
							.obtainMessage(1083);
					PaoMoApplication.getInstance().getHandler().sendMessage(message3);
				}
			}

			Message message2 = PaoMoApplication.getInstance().getHandler()
					.obtainMessage(1018);
			PaoMoApplication.getInstance().getHandler().sendMessage(message2);

			setPostsPoint(0);
			setImPoint(0);
		}
	}
}

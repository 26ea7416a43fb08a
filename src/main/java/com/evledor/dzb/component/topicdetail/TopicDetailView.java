/*
 * Shows the detail screen for a topic (topicSource 0) or a channel (topicSource 1) as a
 * pull-to-refresh post list under a header that describes it. The constructor inflates the layout,
 * binds views, picks an adapter mode from the source and registers this view for dispatcher events
 * 1024, 1025, 1026, 1037 and 1078, which unregisterEvents removes again. initData takes the topic,
 * builds the header and asks PostsManager for posts. handleUIEvent later reads the manager's
 * cached lists, puts channel sticky posts in front, passes the result through
 * OperationsPostsManager and gives it to the adapter. listType, pageIndex, noMoreData and
 * lastRefreshTime are shared by loadData, the event handler and the XListView callbacks.
 */
package com.evledor.dzb.component.topicdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.PublishPostsActivity;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.StrokeTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.PraiseInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.posts.OperationsPostsManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.protobuf.ChannelOperate;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * UIEventHandler receives the data events from the application dispatcher, and XListViewListener
 * turns pull gestures on the list into loadData calls.
 */
public class TopicDetailView extends RelativeLayout implements
		UIEventHandler, XListView.XListViewListener {
	static final String TAG = TopicDetailView.class.getSimpleName();
	/**
	 * Keys read from the Bundle of incoming dispatcher messages. The sender must use the same
	 * strings, and a missing key falls back to the default given at each getBoolean or getInt
	 * call.
	 */
	private static final String HANDLER_KEY_REFRESH = "handler_key_refresh";
	private static final String HANDLER_KEY_LAST = "handler_key_last";
	private static final String HANDLER_KEY_SUCCESS = "handler_key_success";
	private static final String HANDLER_KEY_TOPIC_TYPE = "handler_key_topic_type";
	private static final String HANDLER_KEY_MSG_TYPE = "handler_key_msg_type";
	private static final String HANDLER_KEY_ID_TYPE = "handler_key_id_type";
	/**
	 * Values of listType. SORT_HOT pages through refreshTopicHotPostsList and is served by event
	 * 1025; SORT_NEW uses time-based refresh and load-more calls and is served by events 1024 and
	 * 1026.
	 */
	public static final int SORT_HOT = 101;
	public static final int SORT_NEW = 102;
	Context context;
	int topicId = 0;
	/**
	 * 0 for a topic, 1 for a channel. bindViews creates the adapter only for these two values, and
	 * most branches below compare against them.
	 */
	int topicSource = 0;
	private PostsManager dataManager = PostsManager.getInstance();
	/**
	 * Set when the server reports the last page or the loaded count equals the topic's post count.
	 * It stops the final check in handleUIEvent from turning pull-to-load back on.
	 */
	private boolean noMoreData = false;
	private int listType = SORT_NEW;
	/**
	 * Set by each refresh result, passed to the new-order refresh requests and formatted for the
	 * pull header. It is 0 until the first refresh result arrives.
	 */
	private long lastRefreshTime;
	/**
	 * Page number for hot-order requests: reset to 0 on refresh, increased on load more, and
	 * decreased again when a hot result comes back with no list.
	 */
	private int pageIndex = 0;
	/**
	 * Sticky channel posts from getSyncPostsThree, put ahead of the regular posts for channels.
	 * Stays null until a 1025 event with message type 3 arrives.
	 */
	private List<ForumPost> channelPostList = null;
	/**
	 * Regular posts last shown, with no sticky or operations entries mixed in, so events 1025
	 * (type 3) and 1037 can rebuild the merged list without a new request.
	 */
	private List<PostInfo> postList = new ArrayList<PostInfo>();
	
	// 贴子转发统计帮助类
	private OperationsPostsManager postStatsHelper = OperationsPostsManager
			.getInstance();
	// 转发帮助类
	ShareManager shareHelper = null;
	
	private ImageButton btnBack;

	private View headerView;
	/** title */
	private TextView titleText;
	private Button btnJoin;
	private TopicInfo currentTopic;
	private ImageView btnShareTopic;
	private LoadingView loadingView;
	private RemindMessageView noFoundInfo;
	private LinearLayout channelManagerLayout;
	private PostsListAdapter adapter;
	
	// 转发监听
	SocializeListeners.SnsPostListener shareListener = new ShareCompleteListener(
			this);
	// 遮罩显示超时
	Runnable timeoutRunnable = new GuidanceRunnable(this);

	TextView btnSortHot;
	private TextView btnSortNew;

	XListView contentList;
	// 遮罩化层
	FrameLayout maskLayout;
	MaskGuidanceManager settings;

	private View emptyFooter;

	/**
	 * The context is cast to Activity for ShareManager, so the view has to be created with an
	 * Activity. topicSource is set before inflateLayout because bindViews picks the adapter mode
	 * from it.
	 */
	public TopicDetailView(Context context, int source) {
		super(context, null);
		this.context = context;
		this.shareHelper = new ShareManager((Activity)context);
		this.topicSource = source;
		this.inflateLayout(context);
	}

	
	private void inflateLayout(Context context) {
		inflate(context, R.layout.component_topic_detail_common, this);
		// Views are bound before the dispatcher registrations below, so any event handled
		// afterwards finds them in place.
		this.bindViews();
		
		// 注册界面事件监听
		PaoMoApplication.getInstance().getUIEventDispatcher()
				.addListener(1024, this);
		PaoMoApplication.getInstance().getUIEventDispatcher()
				.addListener(1026, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1025,
				this);
		PaoMoApplication.getInstance().getUIEventDispatcher()
				.addListener(1037, this);
		PaoMoApplication.getInstance().getUIEventDispatcher().addListener(1078, this);
	}
	
	/**
	 * Looks up views and wires their listeners once. The loading view is forced visible here and
	 * is hidden only when a result or the not-found case arrives.
	 */
	private void bindViews() {
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new CloseClickListener(this));
		titleText = (TextView) findViewById(R.id.tv_topic_title);
		noFoundInfo = (RemindMessageView) findViewById(R.id.no_found_info);
		btnShareTopic = (ImageView) findViewById(R.id.btn_share_topic);
		btnShareTopic.setOnClickListener(new ShareTopicClickListener(this));
		loadingView = (LoadingView) findViewById(R.id.loading);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		// List View
		this.contentList = (XListView) findViewById(R.id.content_list);
		this.contentList.setDivider(null);
		// Pull-to-load stays off until initData learns whether the topic has any posts.
		this.contentList.setPullLoadEnable(false);
		this.contentList.setPullRefreshEnable(true);
		this.contentList.setXListViewListener(this);

		// Inflated with no parent so it can be added as a list header. Its children are looked up
		// through headerView, not through this view.
		this.headerView = LayoutInflater.from(this.context).inflate(R.layout.topic_detail_header_view, null);
		
		channelManagerLayout = (LinearLayout) headerView.findViewById(R.id.channel_manager_layout);
		// 话题遮罩化层
		maskLayout = (FrameLayout) headerView.findViewById(R.id.ll_mask_topic_detail_layout);
		settings = MaskGuidanceManager.getInstance();
		contentList.setOnScrollListener(new ScrollIdleListener(this));
		
		contentList.addHeaderView(this.headerView);
		// emptyFooter
		this.emptyFooter = LayoutInflater.from(this.context).inflate(
				R.layout.no_found_data_info, contentList, false);
		
		((RemindMessageView) this.emptyFooter
				.findViewById(R.id.no_found_info))
				.setRemindType(109);
		// The empty-data footer stays hidden until an event reports an empty post list.
		this.emptyFooter.setVisibility(View.GONE);
		
		// listview 增加 footer view
		contentList.addFooterView(emptyFooter);
		
		// 根据话题从哪个页面来的，选择Adapter模式。
		if (topicSource == 0) {
			// Topic mode uses adapter mode 103 with post content hidden; the channel branch below
			// uses mode 108 and keeps the content.
			adapter = new PostsListAdapter(this.context, 103);
			adapter.setPostsSource(GetPostSource.GPS_TOPICDETAIL.getValue());
			adapter.setContentHidden();
			adapter.setHideGroup();
			adapter.setHideActions(false);
		} else if (topicSource == 1){
			// Channel mode also reports GPS_CHANNELDETAIL as the post source, which handleUIEvent
			// sets again before each update.
			adapter = new PostsListAdapter(this.context, 108);
			adapter.setPostsSource(GetPostSource.GPS_CHANNELDETAIL.getValue());
			adapter.setHideGroup();
			adapter.setHideActions(false);
		}
		
		// 统计留页面的信息使用
		adapter.setStatPageSource("20018");
		
		contentList.setAdapter(adapter);
	}
	
	/**
	 * Fills the header from the topic. handleUIEvent calls it again when more posts arrive than
	 * the topic counted, so it must be safe to repeat: the sort buttons and channel join button
	 * are looked up and wired only while their fields are null, and the manager row is cleared
	 * before it is refilled.
	 */
	private void initHeaderView(TopicInfo topicPosts) {
		Logger.debug(TAG, "initHeaderView --- topicPosts = " + topicPosts);
		if (topicPosts == null) {
			// 出错的情况吧
			Logger.error(TAG, "initHeaderView --- topicPosts is null!");
			return;
		}
		
		// 头部背景
		// 设置背景图片
		if (!TextUtils.isEmpty(topicPosts.getBackgroundUrl())) {
			((CacheImageView) headerView.findViewById(R.id.iv_bg_image))
					.loadImage(topicPosts.getBackgroundUrl(),
							R.drawable.default_image_bg,
							CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
		} else if (!TextUtils.isEmpty(topicPosts.getImageUrl())) {
			((CacheImageView) headerView.findViewById(R.id.iv_bg_image))
					.loadImage(topicPosts.getImageUrl(),
							R.drawable.default_image_bg,
							CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
		} else if (!TextUtils.isEmpty(topicPosts.getContent())) {
			// 是否要设置默认背景
			headerView.findViewById(R.id.item_layout).setBackgroundResource(
					R.drawable.default_image_bg);
		}
		
		// 描述信息
		if (topicSource != 1) {
			((StrokeTextView) headerView.findViewById(R.id.tv_topic_content))
					.setText(topicPosts.getContent());
			((StrokeTextView) headerView.findViewById(R.id.tv_topic_content))
					.getPaint().setFakeBoldText(true);
		}
		// 人气、贴子数量
		String sPostsNumber = String.format(getResources().getString(
				topicSource == 0 ? R.string.topic_posts_number
						: R.string.channel_posts_number), topicPosts.getPostsNum());
		((TextView) headerView.findViewById(R.id.tv_topic_posts_number))
				.setText(sPostsNumber);
		Logger.debug(TAG, "initHeaderView --- topicPosts.getPostsNum()=" + topicPosts.getPostsNum());
		// Sizes the cover view to the header item so that, when shown for an ended activity, it
		// covers the whole item.
		headerView.findViewById(R.id.v_bg_cover).setMinimumHeight(headerView.findViewById(R.id.item_layout).getHeight());
		headerView.findViewById(R.id.v_bg_cover).setVisibility(View.GONE);
		// 查看更多
		TextView tvLink = (TextView) headerView
				.findViewById(R.id.tv_topic_detail_link);
		tvLink.setVisibility(View.GONE);
		// 活动结束标示，默认隐藏
		headerView.findViewById(R.id.v_bg_end_flag).setVisibility(View.GONE);
		// 加入按钮
		if (topicSource == 0) {
			((Button) headerView.findViewById(R.id.btn_join))
				.setVisibility(View.VISIBLE);
			
			if (topicPosts.isActivity()) { // 活动
				((Button) headerView.findViewById(R.id.btn_join))
						.setBackgroundResource(R.drawable.activity_join_common_btn_bg);
				
				// An end time of 0 or less means no end is set. Only a positive end time that is
				// already past shows the cover and the ended flag.
				if (topicPosts.getEndTime() > 0 && topicPosts.getEndTime() < TimeUtil.now()) {
					headerView.findViewById(R.id.v_bg_cover).setVisibility(View.VISIBLE);
					headerView.findViewById(R.id.v_bg_end_flag).setVisibility(View.VISIBLE);
				}
			} else {
				((Button) headerView.findViewById(R.id.btn_join))
						.setBackgroundResource(R.drawable.topic_join_common_btn_bg);
			}
			
			((Button) headerView.findViewById(R.id.btn_join))
					.getPaint().setFakeBoldText(true);
			// The click listener reads the topic from the button's tag.
			headerView.findViewById(R.id.btn_join).setTag(topicPosts);
			headerView.findViewById(R.id.btn_join).setOnClickListener(
					new JoinTopicClickListener(this));
			
			// The more link appears only for activities with a link type of 0 or above and a
			// non-empty URL; otherwise it stays hidden from the step above.
			if (topicPosts.isActivity() && topicPosts.getLinkType() >= 0
					&& !TextUtils.isEmpty(topicPosts.getLinkUrl())) {
				tvLink.setVisibility(View.VISIBLE);
				tvLink.setTag(topicPosts);
				tvLink.setOnClickListener(new TopicContentMoreClickListener(this));
			}
		} else {
			// In a channel the join button is wired once and left INVISIBLE so it keeps its space;
			// initData then shows it only if topic.canJoin().
			if (btnJoin == null) {
				btnJoin = (Button) headerView.findViewById(R.id.btn_join);
				btnJoin.setBackgroundResource(R.drawable.btn_posts_join);
				btnJoin.setVisibility(View.INVISIBLE);
				btnJoin.setOnClickListener(new OpenPublishClickListener(this));
			}
		}
		
		// 排序方法
		if (btnSortHot == null) {
			btnSortHot = (TextView) headerView.findViewById(R.id.btn_sort_hot);
			btnSortHot.setOnClickListener(new PostListModeClickListener(this));
		}
		if (btnSortNew == null) {
			btnSortNew = (TextView) headerView.findViewById(R.id.btn_sort_new);
			btnSortNew.setOnClickListener(new TopicListModeClickListener(this));
		}
		// 设置是否默认为热门
		setListType(listType);
		// 启动显示遮罩时长，3s
		PaoMoApplication.getInstance().getHandler()
				.removeCallbacks(timeoutRunnable);
		// Restarts the 3000 ms timer for timeoutRunnable. Removing first keeps a single pending
		// run even when the header is rebuilt.
		PaoMoApplication
				.getInstance()
				.getHandler()
				.postDelayed(timeoutRunnable,
						3000L);

		Logger.debug(TAG, "initHeaderView, mCurrentTopicSource = " + topicSource
				+ ", topicPosts.getSortType() = " + topicPosts.getSortType());
		// Sort buttons show for every topic and for channels whose sort type is 0 or below. A
		// channel with a positive sort type hides them and is fixed to hot order, the same choice
		// initData makes.
		if (topicSource == 0 //话题
				|| topicPosts.getSortType() <= 0) { //positive: hot sort
			btnSortHot.setVisibility(View.VISIBLE);
			btnSortNew.setVisibility(View.VISIBLE);
		} else { // 小组
			btnSortHot.setVisibility(View.GONE);
			btnSortNew.setVisibility(View.GONE);
			//小组话题, 默认会选中主题｀按热门排序｀
			setListType(SORT_HOT);
		}
		
		// 小组经理
		if (topicSource == 1) {
			List<PraiseInfo> arrayList = topicPosts.getManagers();
			channelManagerLayout.removeAllViews();
			if (arrayList != null && arrayList.size() > 0) {
				// At most three managers are shown; for example, five managers give three heads
				// and the rest are ignored.
				for (int i = 0; i < arrayList.size() && i < 3; i++) {
					final PraiseInfo channelManagerInfo = arrayList.get(i);
					View headerViewChannel = LayoutInflater.from(context).inflate(R.layout.topic_detail_header_view_channelmanager, null);
					((HeadView) headerViewChannel.findViewById(R.id.iv_head_view)).setHeadImage(channelManagerInfo.getHeadUrl(), 0);
					View listItemLayout = headerViewChannel.findViewById(R.id.channel_manager_item_layout);
					// 加入监听
					listItemLayout.setTag(channelManagerInfo);
					listItemLayout.setOnClickListener(new PraiseClickListener(this, channelManagerInfo));
					channelManagerLayout.addView(headerViewChannel);
				}
			} else {
				// With no managers the whole row is removed from the layout.
				channelManagerLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Stores the order and restyles both buttons, so it needs btnSortHot and btnSortNew bound;
	 * initHeaderView binds them before its first call.
	 */
	final void setListType(int type) {
		listType = type;
		
		if (listType == TopicDetailView.SORT_HOT) {
			btnSortHot.setBackgroundResource(R.drawable.btn_sort_bg_selected);
			btnSortHot.setTextColor(context.getResources().getColor(
					R.color.common_text_green_color));
			btnSortNew.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));
			btnSortNew.setTextColor(context.getResources().getColor(
					R.color.txt_default));
		} else {
			btnSortHot.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));
			btnSortHot.setTextColor(context.getResources().getColor(
					R.color.txt_default));
			btnSortNew.setBackgroundResource(R.drawable.btn_sort_bg_selected);
			btnSortNew.setTextColor(context.getResources().getColor(
					R.color.common_text_green_color));
		}
		
		// Padding of 10 dp is applied again after the background change, which can replace a
		// view's padding.
		int pading = ScreenUtil.dip2px(context, 10f);
		btnSortHot.setPadding(pading, 0, pading, 0);
		btnSortNew.setPadding(pading, 0, pading, 0);
	}
	
	/**
	 * A null or empty title leaves the current text; initData sets the topic's own title later.
	 */
	public void setTopicTitle(String sTitle) {
		if (!TextUtils.isEmpty(sTitle)) {
			titleText.setText(sTitle);
		}
	}
	
    /**
     * 初始化数据
     *
     * @param tType 错误码，小于 0 时不加载数据
     * @param topic 当前的话题
     * @param defaultListType 当前的listview显示类型
     */
    public final void initData(int tType,
    		TopicInfo topic, int defaultListType) {
		// With a topic it builds the header, sets the share and join buttons, fixes the list
		// order, and sends requests only when tType is 0 or above; the results come back through
		// handleUIEvent. With no topic it hides the list and shows the not-found view instead.
		Logger.debug(TAG, "initData, errorCode=" + tType + ", listType="
				+ defaultListType + ", currentTopic=" + topic);
		if (topic != null) {
			// 成功获取数据
			this.currentTopic = topic;
			this.topicId = this.currentTopic.topicId;
			// 设置头部 View
			this.initHeaderView(this.currentTopic);
			// the share button shows and hides with its word (its parent holds both)
			if (topicSource == 0) {
				((View) this.btnShareTopic.getParent()).setVisibility(View.VISIBLE);
				if (btnJoin != null) {
					btnJoin.setVisibility(View.GONE);
				}
			} else {
				((View) this.btnShareTopic.getParent()).setVisibility(View.INVISIBLE);
				if (btnJoin != null) {
					if (topic.canJoin()) {
						btnJoin.setVisibility(View.VISIBLE);
					} else {
						btnJoin.setVisibility(View.INVISIBLE);
					}
				}
				
				// The channel adapter is given the channel id and title.
				adapter.setChannel(topic.topicId, topic.getTitle());
			}
			// Title
			if (this.currentTopic != null) {
				this.titleText.setText(this.currentTopic.getTitle());
			}
			// 是否显示底部信息
			if (currentTopic != null && currentTopic.getPostsNum() <= 0) {
				// 没有数据，直接隐藏掉
				this.contentList.setPullLoadEnable(false);
				// For a topic reporting 0 or fewer posts the footer is hidden as well and
				// noMoreData is set. An event with a non-empty list can turn loading back on
				// later.
				this.contentList.setFooterHidden(true);
				this.noMoreData = true;
			} else {
				this.contentList.setPullLoadEnable(true);
				this.contentList.setFooterHidden(false);
				this.noMoreData = false;
			}
			// 提取出传值过来的 tag
			if (currentTopic != null && this.topicSource != 0 && currentTopic.getSortType() > 0) {
				// Example: a channel with sort type 2 always opens in hot order whatever
				// defaultListType says; a topic uses defaultListType for any sort type.
				this.listType = SORT_HOT;
			} else {
				this.listType = defaultListType;
			}
			this.setListType(this.listType);
			
			this.dataManager.clearTopicHotAllPostsListData();
			
			if (tType >= 0) {
				if (this.topicSource == 1) { // 小组
					// For channels, sticky posts are requested separately, with the same call that
					// event 1078 makes after a stick or unstick. loadData then asks for the first
					// page in the current order.
					this.dataManager.refreshTopicHotPostsList(this.topicId,
							TopicType.TT_CHANNEL, 0, 3);
				}
				this.loadData(true);
			}
			
			// 保存当前topicId
			if (this.topicSource == 0) {// 话题中的postsource
				// Loads operations posts for this topic and source; handleUIEvent later mixes them
				// in through buildPostsListWithOperations.
				this.postStatsHelper.loadSpecifyOperationsPosts(GetPostSource.GPS_TOPICDETAIL,
						this.topicId);
			} else if (this.topicSource == 1) {// 小组中的postsource
				this.postStatsHelper.loadSpecifyOperationsPosts(GetPostSource.GPS_CHANNELDETAIL,
						this.topicId);
			}
		} else {
			// No topic: the loading view goes away, and the join button stays hidden if it was
			// bound.
			hideLoading();
			
			if (btnJoin != null) {
				btnJoin.setVisibility(View.INVISIBLE);
			}
			contentList.setVisibility(View.GONE);
			noFoundInfo.setVisibility(View.VISIBLE);
			// tType 1 selects a different reminder than any other code.
			if (tType == 1) {
				noFoundInfo
						.setRemindType(105);
			} else {
				noFoundInfo
						.setRemindType(104);
			}
		}
	}
    
    /**
     * 1024 and 1026 carry the new-order list and are used only in SORT_NEW; in any other order
     * they fall through and are handled like 1025. 1025 carries channel sticky posts (message type
     * 3) or a hot-order page, 1037 rebuilds the merged list from stored posts, and 1078 applies
     * channel post operations.
     */
    @Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what=" + msg.what + ", msg.arg1=" + msg.arg1
				+ ", msg.arg2=" + msg.arg2 + ", mCurrentListType=" + listType);
		List<ForumPost> topicPostsList = null;

		switch (msg.what) {
		case 1024:
		case 1026:
			if (listType == SORT_NEW) {
				hideLoading();

				if (topicSource == 0) { 
					// The manager's list replaces postList entirely below, so it is taken as the
					// full list to show, not just the latest page.
					topicPostsList = dataManager
							.getTopicPosts();
					adapter.setPostsSource(GetPostSource.GPS_TOPICDETAIL
							.getValue());
				} else {
					
					topicPostsList = dataManager
							.getChannelPosts();
					adapter.setPostsSource(GetPostSource.GPS_CHANNELDETAIL
							.getValue());
				}
				// 显示提示
				if (topicPostsList != null && topicPostsList.size() > 0) {
					this.emptyFooter.setVisibility(View.GONE);
					// Negative top padding equal to the footer height pulls the hidden footer up
					// so it takes no room; zero padding restores it when the list is empty.
					this.emptyFooter.setPadding(0, -(int) this.context
							.getResources().getDimension(
									R.dimen.topic_posts_list_empty_footer_height),
							0, 0);
				} else {
					this.emptyFooter.setVisibility(View.VISIBLE);
					this.emptyFooter.setPadding(0, 0, 0, 0);
				}
				if (topicPostsList != null) {
					Logger.debug(TAG,
							"handleUIEvent, topicPostsList.size()="
									+ topicPostsList.size());
					if (adapter != null) {
						postList.clear();
						postList.addAll(topicPostsList);
						
						// Merged order: channel sticky posts first (channels only), then regular
						// posts. buildPostsListWithOperations is given this list, its return value
						// is not used, and the list is then shown, so operations entries reach the
						// screen only through this list.
						List<PostInfo> addPostsList = new ArrayList<PostInfo>();
						if (topicSource == 1 && channelPostList != null) {
							addPostsList.addAll(channelPostList);
						}
						addPostsList.addAll(topicPostsList);
						
						if (topicSource == 0) {// 话题中的postsource
							postStatsHelper.buildPostsListWithOperations(GetPostSource.GPS_TOPICDETAIL,
									addPostsList);
						} else {// 小组中的postsource
							postStatsHelper.buildPostsListWithOperations(GetPostSource.GPS_CHANNELDETAIL,
									addPostsList);
						}
						adapter.setItems(addPostsList);
						adapter.notifyDataSetChanged();
					}
					// 处理 ListView 是否可以获取更多
					// 获取 topic 信息，以便可以显示正确的结果
					if (currentTopic != null) {
						int topicNum = currentTopic.getPostsNum();
						// Example: the topic counts 10 posts. A list of 12 raises the count to 12
						// and rebuilds the header; a list of exactly 10 turns loading off and sets
						// noMoreData; a list of 7 keeps loading on.
						if (topicNum < topicPostsList.size()) {
							// 更新数据
							int listSize = topicPostsList.size();
							currentTopic.setPostsNum(listSize);
							// 更新 TopicView
							initHeaderView(currentTopic);
						} else if (topicNum == topicPostsList.size()) {
							// 是否下面还有数据
							this.contentList.setPullLoadEnable(false);
							this.noMoreData = true;
						} else {
							// 是否下面还有数据
							this.contentList.setPullLoadEnable(true);
							this.noMoreData = false;
						}
					}
				}
				// 数据获取成功，关闭和调整 ListView
				Bundle bundle = msg.getData();
				// The refresh flag separates a first-page result from a load-more result; a
				// missing key counts as load more.
				boolean isRefresh = bundle.getBoolean(HANDLER_KEY_REFRESH, false);
				if (isRefresh) {
					// 刷新
					this.lastRefreshTime = TimeUtil.now();
					// A post count above 0 scrolls the list back to its top so the new posts are
					// seen.
					int postCount = bundle.getInt(
							"handler_key_count", 0);
					// 判断是否要调整 listview 的位置
					if (postCount > 0) {
						// 调整 List 到顶部
						this.contentList.setSelection(0);
					}
					boolean success = bundle.getBoolean(HANDLER_KEY_SUCCESS,
							false);
					if (success) {
						this.contentList.finishRefresh();
					} else {
						this.contentList.stopRefresh();
					}
				} else {
					// 拉动加载的更多
					this.contentList.stopLoadMore();
					boolean last = bundle.getBoolean(HANDLER_KEY_LAST, false);
					if (last) {
						// 没有更多了!
						this.contentList.setPullLoadEnable(false);
						this.noMoreData = true;
					}
				}
				// 是否显示底部信息
				if (topicPostsList != null && !topicPostsList.isEmpty()) {
					// Final pass: a non-empty list turns pull-to-load back on unless a check above
					// set noMoreData.
					if (!this.noMoreData) {
						this.contentList.setPullLoadEnable(true);
					}
				}
				break;
			}
			// 非最新排序时按下一分支处理
		case 1025: {
			Bundle bundle = msg.getData();
			// For channels, message type 3 brings sticky posts, which go ahead of the stored
			// postList; this ends the case even when the sticky list is empty. Other message types
			// go on to the hot-order check.
			if (topicSource == 1) { // 更新频道置顶信息
				int msgType = bundle.getInt(HANDLER_KEY_MSG_TYPE, 0);
				// 过滤置顶信息
				if (msgType == 3) {
					channelPostList = dataManager.getSyncPostsThree();
					if (postList != null && channelPostList != null
							&& !channelPostList.isEmpty()) {
						// 显示数据
						List<PostInfo> addPostsList = new ArrayList<PostInfo>();
						addPostsList.addAll(channelPostList);
						addPostsList.addAll(postList);
						
						postStatsHelper.buildPostsListWithOperations(GetPostSource.GPS_CHANNELDETAIL,
								addPostsList);
						if (adapter != null) {
							adapter.setItems(addPostsList);
							adapter.notifyDataSetChanged();
						}
					}
					break;
				}
			} 
			
			// Hot pages are used only while hot order is selected.
			if (listType != SORT_HOT)
				break;
			
			int topicId = bundle.getInt(HANDLER_KEY_ID_TYPE, 0);
			int msgType = bundle.getInt(HANDLER_KEY_MSG_TYPE, 0);
			// 加载更多时，获取新的信息
			int topicType = -1;
			if (topicSource == 0) { // 话题
				topicType = TopicType.TT_COMMON.getValue();
			} else { // 小组
				topicType = TopicType.TT_CHANNEL.getValue();
			}
			// Example: in a channel with topicId 42, a message with id 42, message type 0 and the
			// value of TT_CHANNEL passes; any other id, a non-zero message type, or a missing
			// topic type key (read as -1) ends the case.
			if (topicId != this.topicId || msgType != 0
					|| bundle.getInt(HANDLER_KEY_TOPIC_TYPE, -1) != topicType)
				break;
			this.hideLoading();
			List<ForumPost> topicNewPostsList = this.dataManager
					.getTopicHotAllPosts();
			
			if (topicSource == 0) { // 话题提示
				adapter.setPostsSource(GetPostSource.GPS_TOPICDETAIL
						.getValue());
			} else { // 小组提示
				adapter.setPostsSource(GetPostSource.GPS_CHANNELDETAIL
						.getValue());
			}
			// 显示提示
			if (topicNewPostsList != null && topicNewPostsList.size() > 0) {
				this.emptyFooter.setVisibility(View.GONE);
				this.emptyFooter.setPadding(0, -(int) this.context
						.getResources().getDimension(
								R.dimen.topic_posts_list_empty_footer_height),
						0, 0);
			} else {
				this.emptyFooter.setVisibility(View.VISIBLE);
				this.emptyFooter.setPadding(0, 0, 0, 0);
			}
			if (topicNewPostsList != null) {
				Logger.debug(TAG,
						"handleUIEvent, topicPostsList.size()="
								+ topicNewPostsList.size());
				if (adapter != null) {
					postList.clear();
					postList.addAll(topicNewPostsList);
					
					List<PostInfo> addPostsList = new ArrayList<PostInfo>();
					if (topicSource == 1 && channelPostList != null) {
						addPostsList.addAll(channelPostList);
					}
					addPostsList.addAll(topicNewPostsList);
					
					if (topicSource == 0) {// 话题中的postsource
						postStatsHelper.buildPostsListWithOperations(GetPostSource.GPS_TOPICDETAIL,
								addPostsList);
					} else {// 小组中的postsource
						postStatsHelper.buildPostsListWithOperations(GetPostSource.GPS_CHANNELDETAIL,
								addPostsList);
					}
					adapter.setItems(addPostsList);
					adapter.notifyDataSetChanged();
				}
				// 处理 ListView 是否可以获取更多
				// 获取 topic 信息，以便可以显示正确的结果
				if (currentTopic != null) {
					int topicNum = currentTopic.getPostsNum();
					if (topicNum < topicNewPostsList.size()) {
						// 更新数据
						int listSize = topicNewPostsList.size();
						currentTopic.setPostsNum(listSize);
						// 更新 TopicView
						initHeaderView(currentTopic);
					} else if (topicNum == topicNewPostsList.size()) {
						// 是否下面还有数据
						this.contentList.setPullLoadEnable(false);
						this.noMoreData = true;
					} else {
						// 是否下面还有数据
						this.contentList.setPullLoadEnable(true);
						this.noMoreData = false;
					}
				}
			} else {
				// No list came back, so the page step made by loadData is undone and the next load
				// more asks for the same page again.
				this.pageIndex--;
			}
			// 数据获取成功，关闭和调整 ListView
			boolean isRefresh = bundle.getBoolean(HANDLER_KEY_REFRESH, false);
			// Refresh and load-more results end the same way as in new order, except that the list
			// is not scrolled back to the top.
			if (isRefresh) {
				// 刷新
				this.lastRefreshTime = TimeUtil.now();
				
				boolean success = bundle.getBoolean(HANDLER_KEY_SUCCESS,
						false);
				if (success) {
					this.contentList.finishRefresh();
				} else {
					this.contentList.stopRefresh();
				}
			} else {
				// 拉动加载的更多
				this.contentList.stopLoadMore();
				boolean last = bundle.getBoolean(HANDLER_KEY_LAST, false);
				if (last) {
					// 没有更多了!
					this.contentList.setPullLoadEnable(false);
					this.noMoreData = true;
				}
			}
			// 是否显示底部信息
			if (topicNewPostsList != null && !topicNewPostsList.isEmpty()) {
				if (!this.noMoreData) {
					this.contentList.setPullLoadEnable(true);
				}
			}
		}
			break;
			
		case 1037:
			// Rebuilds the merged list from the stored postList and channelPostList without a
			// request, so changed operations entries show with the current posts.
			if (postList != null) {
				List<PostInfo> addPostsList = new ArrayList<PostInfo>();
				if (topicSource == 1 && channelPostList != null) {
					addPostsList.addAll(channelPostList);
				}
				addPostsList.addAll(postList);
				if (topicSource == 0) {// 话题中的postsource
					postStatsHelper.buildPostsListWithOperations(GetPostSource.GPS_TOPICDETAIL,
							addPostsList);
				} else {// 小组中的postsource
					postStatsHelper.buildPostsListWithOperations(GetPostSource.GPS_CHANNELDETAIL,
							addPostsList);
				}
				if (adapter != null) {
					adapter.setItems(addPostsList);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case 1078:
			
			// Only channel views act, and only when arg1 is 1 and obj is a String of the form
			// topicId-postId. Example: "42-7" gives topic 42 and post 7; a string with no dash
			// leaves both ids at 0 and is ignored.
			if (msg.arg1 == 1 && topicSource == 1 
					&& msg.obj instanceof String) {
				int topicID = 0;
				int postID = 0;
				String sIds = (String) msg.obj;
				String[] postIds = sIds.split("-");
				if (postIds.length >= 2) {
					topicID = StringUtils2.parseInt(postIds[0], 0);
					postID = StringUtils2.parseInt(postIds[1], 0);
				}
				
				// The message must name this channel and two positive ids before arg2 selects the
				// operation.
				if (topicID > 0 && postID > 0 && topicID == topicId) {
					if (msg.arg2 == ChannelOperate.CO_ADD.getValue()) { // 增加
						
					} else if (msg.arg2 == ChannelOperate.CO_REMOVE.getValue()) { // 删除
						// On removal the post is taken out of the list from adapter.getItems, the
						// manager's channel list, this view's postList and channelPostList, and
						// the manager's topic list, so a later rebuild from any of them does not
						// bring it back. Each step removes only the first match.
						List<PostInfo> addPostsList = adapter.getItems();
						if (addPostsList != null && !addPostsList.isEmpty()) {
							int i = -1;
							for (i = 0; i < addPostsList.size(); i++) {
								if (addPostsList.get(i).postId == postID) {
									break;
								}
							}
							
							// The loop leaves i equal to the list size when nothing matched, so
							// nothing is removed then.
							if (i < addPostsList.size()) {
								addPostsList.remove(i);
								
								adapter.notifyDataSetChanged();
							}
						}
						
						List<ForumPost> postThree =  dataManager
								.getChannelPosts();
						if (postThree != null && !postThree.isEmpty()) {
							int i = -1;
							for (i = 0; i < postThree.size(); i++) {
								if (postThree.get(i).postId == postID) {
									break;
								}
							}
							
							if (i < postThree.size()) {
								postThree.remove(i);
							}
						}
						
						removePostById(this.postList, postID);
						removePostById(channelPostList, postID);
						// This local postList hides the field of the same name. The field is
						// updated above.
						List<ForumPost> postList =  dataManager
								.getTopicPosts();
						if (postList != null && !postList.isEmpty()) {
							int i = -1;
							for (i = 0; i < postList.size(); i++) {
								if (postList.get(i).postId == postID) {
									break;
								}
							}
							
							if (i < postList.size()) {
								postList.remove(i);
							}
						}
					} else if (msg.arg2 == ChannelOperate.CO_STICK.getValue() 
							|| msg.arg2 == ChannelOperate.CO_UNSTICk.getValue()) { // 置顶
						// A stick or unstick asks for the sticky posts again and reloads the first
						// page, so both parts of the merged list are renewed.
						dataManager
								.refreshTopicHotPostsList(topicId, TopicType.TT_CHANNEL, 0, 3);
						this.loadData(true);
					}
				}
			}
			
			break;
		}
	}
	
	/**
	 * 加载数据
	 * 
	 * @param isRefresh
	 *            true 表示为刷新信息，否则为获取新的数据
	 */
	private void loadData(boolean isRefresh) {
		// The request depends on three choices: refresh or load more, topic or channel, hot or new
		// order. Hot order pages through refreshTopicHotPostsList with pageIndex in all four hot
		// branches; new order refreshes from lastRefreshTime or calls the load-more method.
		// Nothing comes back here; handleUIEvent reads the manager's lists when its events arrive.
		Logger.verbose(TAG, "loadData --- loadFromFirstPage = " + isRefresh
				+ " --- mCurrentListType = " + listType);
		if (isRefresh) {
			// 刷新，重新获取0，并清除
			this.pageIndex = 0;
			if (this.topicSource == 0) { // 话题
				if (this.listType != SORT_NEW) {
					this.dataManager.refreshTopicHotPostsList(
							this.topicId,
							TopicType.TT_COMMON,
							pageIndex, 0);
				} else {
					this.dataManager.refreshTopicPostsList(
							this.topicId, this.lastRefreshTime);
				}
			} else {
				if (this.listType != SORT_NEW) {
					this.dataManager.refreshTopicHotPostsList(
							this.topicId,
							TopicType.TT_CHANNEL,
							pageIndex, 0);
				} else {
					dataManager.refreshChannelPostsList(this.topicId,
							this.lastRefreshTime);
				}
			}
		} else {
			// 加载新的内容
			pageIndex++;
			// Example: after a refresh pageIndex is 0; two load-more gestures in hot order ask for
			// pages 1 and 2, and a hot result with no list steps back to 1.
			if (this.topicSource == 0) { // 话题
				if (this.listType != SORT_NEW) {
					this.dataManager.refreshTopicHotPostsList(
							this.topicId,
							TopicType.TT_COMMON,
							pageIndex, 0);
				} else {
					this.dataManager
							.loadMoreTopicPosts(this.topicId, false);
				}
			} else {
				if (this.listType != SORT_NEW) {
					this.dataManager.refreshTopicHotPostsList(
							this.topicId,
							TopicType.TT_CHANNEL,
							pageIndex, 0);
				} else {
					this.dataManager
							.loadMoreChannelPosts(this.topicId, false);
				}
			}
		}
	}
	
	// ========================== XListViewListener =================================
	// 刷新
	@Override
	public final void onRefresh() {
		loadData(true);
	}

	// 加载更多
	@Override
	public final void onLoadMore() {
		loadData(false);
	}

	@Override
	public String getRefreshTime() {
		// Gives the pull header the last refresh time, which is 0 before the first refresh result.
		return TimeUtil.formatRefreshTime(lastRefreshTime);
	}
	
	/**
	 * Removes only the first entry with the id and stops, so removing inside the loop does not
	 * skip items; a null list is ignored.
	 */
	private static void removePostById(List<? extends PostInfo> list, int postId) {
		if (list == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).postId == postId) {
				list.remove(i);
				return;
			}
		}
	}
	
	private void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Visibility is checked first, so the repeated calls from each event do nothing once the view
	 * is gone.
	 */
	private void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}

    /**
     * Logs an analytics event, then opens the publish screen with the current topic as an extra;
     * before initData sets a topic that extra is null.
     */
    public final void openPublish() {
    	HashMap<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("FROM", "1000501");
		MobclickAgent.onEvent(context, "10005", eventMap);
		
		Intent intent = new Intent(context, PublishPostsActivity.class);
		intent.putExtra("intent_extra_topic_data", currentTopic);
		context.startActivity(intent);
	}

	/**
	 * 启动超时运行
	 */
	public final void startTimeout() {
		// 启动显示遮罩时长，3s
		PaoMoApplication.getInstance().getHandler()
				.removeCallbacks(timeoutRunnable);
		// Same remove-then-post as in initHeaderView, so calling it again restarts the 3000 ms
		// wait rather than adding a second run.
		PaoMoApplication
				.getInstance()
				.getHandler()
				.postDelayed(timeoutRunnable,
						3000L);
	}
	
	/**
	 * Drops any pending run of timeoutRunnable from the shared application handler.
	 */
	public final void cancelTimeout() {
		PaoMoApplication
				.getInstance()
				.getHandler()
				.removeCallbacks(timeoutRunnable);
	}
	
	/**
	 * Removes the five event ids registered in inflateLayout, after which handleUIEvent no longer
	 * receives them.
	 */
	public final void unregisterEvents() {
		// 解除数据监听
		PaoMoApplication.getInstance().getUIEventDispatcher()
				.removeListener(1024, this);
		PaoMoApplication.getInstance().getUIEventDispatcher()
				.removeListener(1026, this);
		PaoMoApplication
				.getInstance()
				.getUIEventDispatcher()
				.removeListener(1025,
						this);
		PaoMoApplication
				.getInstance()
				.getUIEventDispatcher()
				.removeListener(1037,
						this);
		PaoMoApplication.getInstance().getUIEventDispatcher().removeListener(1078, this);
	}
}

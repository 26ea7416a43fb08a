/*
 * Shows the posts of one channel, or of the user's hometown, as a pull-to-refresh list under a
 * header with an image, a post count, two sort tabs and a join button. The channel id and type
 * come from the launching intent, and type 6 takes the channel path while every other type takes
 * the hometown path. Loads are started on the shared DataManager, PostsManager and
 * OperationsPostsManager singletons, and their results come back as messages to handleUIEvent
 * under codes registered in onCreate and removed in onDestroy. Pull gestures go through loadData,
 * which picks the manager call from the type and sortType, and the sort tabs set sortType through
 * updateSortTabs.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.DataManager;
import com.evledor.dzb.posts.OperationsPostsManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is both the UIEventHandler that the app helper calls with replies and the
 * XListViewListener for pull gestures, so every list field here is written from both of those
 * entry points.
 */
public class ChannelDetailActivity extends BaseActivity implements UIEventHandler,
		XListView.XListViewListener
{

	private static final String TAG = ChannelDetailActivity.class.getSimpleName();

    /** 按热度排序 */
    public static final int SORT_HOT = 101;

    /** 按最新故事 */
    public static final int SORT_NEW = 102;

	/** 当前排序类型 */
	private int sortType = SORT_NEW;

	/** 当前频道详情的id */
	private int channelId = 0;

	/** 当前频道详情的type */
	private int channelType = 0;

	/**
	 * Comes from the intent extra or, later, from msg.obj of a detail reply; it stays null when
	 * the screen is opened with only id and type strings, until a detail arrives.
	 */
	private TopicInfo currentChannel = null;

	/**
	 * One DataManager instance serves both paths: channel detail for type 6, and hometown detail,
	 * posts and post updates for other types.
	 */
	private DataManager hometownTopicManager = null;

	/** 频道帖子管理者 */
	private PostsManager channelTopicManager = null;

	/** 运营帖子管理 */
	private OperationsPostsManager postSourceTracker;

	/** 显示数据的列表框 */
    private XListView listView;

    /**
     * Built with 106 for type 6 and 107 otherwise; onNewIntent keeps the adapter built in onCreate
     * even if the type changes.
     */
    private PostsListAdapter adapter;

	private TextView titleView;

	/**
	 * Shown by onCreate and onNewIntent and hidden by the first posts reply (codes 1026 and 1051).
	 */
	private LoadingViewDriverMachine loadingView;

	/**
	 * Set to remind type 104 when a posts reply leaves the list empty or a detail reply carries no
	 * channel.
	 */
	private RemindMessageView emptyView;

	/**
	 * Inflated once in onCreate and added as the list header; initHeaderView fills its views each
	 * time a detail reply arrives.
	 */
	private View headerView;

	/** 频道帖子列表 */
	private List<PostInfo> channelPostsList = new ArrayList<PostInfo>();

    /**
     * Looked up lazily by the first initHeaderView call, so updateSortTabs needs a detail reply to
     * have arrived before it runs, or these tab views are still null.
     */
    private TextView sortHotView;

    private TextView sortNewView;

	/**
	 * Hidden when first found in the header; each detail reply then decides whether it shows.
	 */
	private Button joinButton;

	/**
	 * Its parent row is visible and clickable only for non-6 types.
	 */
	private ImageButton hometownUsersButton;

	/** 热门帖子列表 */
	private List<PostInfo> topicPostsList = new ArrayList<PostInfo>();

	/** 底部刷新时识别，是否已到达最后一页 */
	private boolean lastPageReached = false;

	/**
	 * The account uin narrowed to int; stays 0 when there is no cached account.
	 */
	private int currentUserId = 0;

	/** 下拉刷新时间 */
	private long lastRefreshTime = 0;

	/** 加载显示页码 */
	private int pageIndex = 0;

	/**
	 * A serialized TopicInfo extra takes precedence; without it the id and type are parsed from
	 * string extras with 0 as the fallback, and every later branch depends on the resulting type.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_detail);

		Intent intent = getIntent();
		currentChannel = (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");

		if (currentChannel != null) {
			channelId = currentChannel.getChannelId();
			channelType = currentChannel.getTopicType();
		} else {
			channelId = StringUtils2.parseIntOrDefault(intent
					.getStringExtra("intent_extra_topic_id"), 0);
			channelType = StringUtils2.parseIntOrDefault(intent
					.getStringExtra("intent_extra_topic_type"), 0);
		}

		Logger.debug(TAG, "onCreate ----- mCurrentChannelId = " + channelId);
		Logger.debug(TAG, "onCreate ----- mCurrentChannelType = " + channelType);

		// 类型 6 为频道，其余为家乡
		adapter = new PostsListAdapter(this, channelType == 6 ? 106 : 107);
		adapter.setHideGroup();

		hometownTopicManager = DataManager.getInstance();
		channelTopicManager = PostsManager.getInstance();
		postSourceTracker = OperationsPostsManager.getInstance();

		// With no cached account the user id stays 0, and a hometown report keeps the channel id
		// as its DATA_ID.
		LoginAccount account = AppConfig.getCachedConfig();
		if (account != null) {
			currentUserId = (int) account.getUin();
		}

		String eventId;
		// DATA_ID defaults to the channel id; the hometown branch replaces it with the account's
		// hometown code when an account exists.
		String dataId = String.valueOf(channelId);
		if (channelType == 6) {
			// Type 6: request the detail by id, the first page of posts (true), and the operations
			// posts for the channel-detail source keyed by the same id.
			hometownTopicManager.loadChannelDetail(channelId);
			// 加载频道帖子详情
			channelTopicManager.loadMoreChannelPosts(channelId, true);
			// 加载频道详情帖子来源
			postSourceTracker.loadSpecifyOperationsPosts(GetPostSource.GPS_CHANNELDETAIL, channelId);
			eventId = "20026";
			dataId = String.valueOf(channelId);
		} else {
			// Hometown: the manager's stored hometown posts are cleared before the detail and
			// first page are requested, and its operations posts use source id 0.
			hometownTopicManager.clearHometownPosts();
			// 加载频道详情
			hometownTopicManager.loadHometownDetail();
			// 加载频道帖子详情
			hometownTopicManager.loadHometownPostsList(true);
			// 加载频道详情帖子来源
			postSourceTracker.loadSpecifyOperationsPosts(GetPostSource.GPS_HOMETOWNDETAIL, 0);
			eventId = "20027";
			if (account != null) {
				dataId = account.getHometownCode();
			}
		}
		// Both paths empty the hot-posts store, so the hot tab starts with no cached posts.
		channelTopicManager.clearTopicHotAllPostsListData();

		// 统计上报
		Map<String, String> data = new HashMap<String, String>();
		data.put("DATA_ID", dataId);
		// The report id differs by type, and it is sent once per onCreate; onNewIntent sends no
		// report.
		MobclickAgent.onEvent(context, eventId, data);
		Logger.info("pao_stat", TAG + " report " + eventId);

		this.titleView = (TextView) findViewById(R.id.tv_title);
		// Without the TopicInfo extra the title stays empty until initHeaderView sets it from a
		// detail reply.
		if (currentChannel != null) {
			this.titleView.setText(currentChannel.getTopicTitle());
		}
		this.hometownUsersButton = (ImageButton) findViewById(R.id.btn_view_hometown_users);
		// the button shows and hides with its word (its parent holds both)
		if (channelType == 6) {
			((View) this.hometownUsersButton.getParent()).setVisibility(View.INVISIBLE);
			this.hometownUsersButton.setOnClickListener(null);
		} else {
			((View) this.hometownUsersButton.getParent()).setVisibility(View.VISIBLE);
			this.hometownUsersButton.setOnClickListener(new ChannelDetailHometownClickListener(this));
		}
		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// The loader runs before the list exists; the posts case of handleUIEvent stops it.
		showLoading();
		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		listView = (XListView) findViewById(R.id.content_list);

		listView.setDivider(null);
		// Load-more starts off and is turned on by a reply with posts that is not the last page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.list_header_view_channel_detail, null);
		// The header is added before setAdapter, as ListView requires on older Android versions.
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);

		// 增加页面回调监听；
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1050, this);
		// Each of these seven codes is removed again in onDestroy; adding a code here needs a
		// matching removal there, or the helper keeps calling a destroyed activity.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1051, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1052, this);

        // 监听帖子改变
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1026, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1037, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1035, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1025, this);
	}

	/**
	 * Re-reads the extras and restarts loads the same way as onCreate, but keeps the adapter,
	 * title, hometown button, sortType, pageIndex and hot-posts store, and sends no report.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this new intent rather than the first one.
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");

		currentChannel = (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");
		if (currentChannel != null) {
			channelId = currentChannel.getChannelId();
			channelType = currentChannel.getTopicType();
		} else {
			channelId = StringUtils2.parseIntOrDefault(intent
					.getStringExtra("intent_extra_topic_id"), 0);
			channelType = StringUtils2.parseIntOrDefault(intent
					.getStringExtra("intent_extra_topic_type"), 0);
		}

		Logger.debug(TAG, "onNewIntent ----- mCurrentChannelId = " + channelId);
		Logger.debug(TAG, "onNewIntent ----- mCurrentChannelType = " + channelType);
		if (channelType == 6) {
			hometownTopicManager.loadChannelDetail(channelId);
			// 加载频道帖子详情
			channelTopicManager.loadMoreChannelPosts(channelId, true);
			// 加载频道详情帖子来源
			postSourceTracker.loadSpecifyOperationsPosts(GetPostSource.GPS_CHANNELDETAIL, channelId);
		} else {
			hometownTopicManager.clearHometownPosts();
			// 加载频道详情
			hometownTopicManager.loadHometownDetail();
			// 加载频道帖子详情
			hometownTopicManager.loadHometownPostsList(true);
			// 加载频道详情帖子来源
			postSourceTracker.loadSpecifyOperationsPosts(GetPostSource.GPS_HOMETOWNDETAIL, 0);
		}

		showLoading();
		// Clearing the last-page flag lets load-more come back on once the new posts arrive.
		lastPageReached = false;
		listView.setSelection(0);
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUin();
		}
	}
	
	/**
	 * Repeats the data half of onCreate: builds a new adapter, fetches the singletons, starts the
	 * loads for the current type and sends the analytics report.
	 */
	private void initData() {
        adapter = new PostsListAdapter(this, channelType == 6 ? 106 : 107);
        adapter.setHideGroup();

        hometownTopicManager = DataManager.getInstance();
        channelTopicManager = PostsManager.getInstance();
        postSourceTracker = OperationsPostsManager.getInstance();

        LoginAccount account = AppConfig.getCachedConfig();
        if (account != null) {
            currentUserId = (int) account.getUin();
        }

        String eventId;
        String dataId = String.valueOf(channelId);
        if (channelType == 6) {
            hometownTopicManager.loadChannelDetail(channelId);
            // 加载频道帖子详情
            channelTopicManager.loadMoreChannelPosts(channelId, true);
            // 加载频道详情帖子来源
            postSourceTracker.loadSpecifyOperationsPosts(GetPostSource.GPS_CHANNELDETAIL, channelId);
            eventId = "20026";
            dataId = String.valueOf(channelId);
        } else {
            hometownTopicManager.clearHometownPosts();
            // 加载频道详情
            hometownTopicManager.loadHometownDetail();
            // 加载频道帖子详情
            hometownTopicManager.loadHometownPostsList(true);
            // 加载频道详情帖子来源
            postSourceTracker.loadSpecifyOperationsPosts(GetPostSource.GPS_HOMETOWNDETAIL, 0);
            eventId = "20027";
            if (account != null) {
                dataId = account.getHometownCode();
            }
        }
        channelTopicManager.clearTopicHotAllPostsListData();

        // 统计上报
        Map<String, String> data = new HashMap<String, String>();
        data.put("DATA_ID", dataId);
        MobclickAgent.onEvent(context, eventId, data);
        Logger.info("pao_stat", TAG + " report " + eventId);
	}

	/**
	 * Repeats the view half of onCreate; each call inflates and adds another header view to the
	 * list.
	 */
	private void initViews() {
	    this.titleView = (TextView) findViewById(R.id.tv_title);
        if (currentChannel != null) {
            this.titleView.setText(currentChannel.getTopicTitle());
        }
        this.hometownUsersButton = (ImageButton) findViewById(R.id.btn_view_hometown_users);
        // the button shows and hides with its word (its parent holds both)
        if (channelType == 6) {
            ((View) this.hometownUsersButton.getParent()).setVisibility(View.INVISIBLE);
            this.hometownUsersButton.setOnClickListener(null);
        } else {
            ((View) this.hometownUsersButton.getParent()).setVisibility(View.VISIBLE);
            this.hometownUsersButton.setOnClickListener(new ChannelDetailHometownClickListener(this));
        }
        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        showLoading();
        emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
        listView = (XListView) findViewById(R.id.content_list);
        listView.setDivider(null);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        headerView = LayoutInflater.from(this).inflate(
                R.layout.list_header_view_channel_detail, null);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
	}

	/**
	 * Images and the post count come from the channel argument, while the title comes from the
	 * currentChannel field; the one caller passes that same object.
	 */
	private void initHeaderView(TopicInfo channel) {
		Logger.debug(TAG, "initHeaderView --- currentChannel = " + channel);
		if (channel == null) {
			Logger.error(TAG, "initHeaderView --- currentChannel is null!");
			return;
		}

		titleView.setText(currentChannel.getTopicName());

		// Image order: the detail image URL, else the plain image URL, else a default background
		// when only a name exists; with none of the three the image view is left as it was.
		if (!TextUtils.isEmpty(channel.getDetailImageUrl())) {
			((CacheImageView) headerView.findViewById(R.id.iv_bg_image)).loadImage(channel
					.getDetailImageUrl(), R.drawable.default_image_bg,
					CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
		} else if (!TextUtils.isEmpty(channel.getImageUrl())) {
			((CacheImageView) headerView.findViewById(R.id.iv_bg_image)).loadImage(channel
					.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
		} else if (!TextUtils.isEmpty(channel.getTopicName())) {
			headerView.findViewById(R.id.iv_bg_image).setBackgroundResource(
					channelType == 6 ? R.drawable.default_image_bg
							: R.drawable.default_image_bg);
		}

		if (channelType == 6) {
			// Type 6 shows the post count formatted into the channel_posts_number string; other
			// types get empty text.
			String numberStr = String.format(getResources().getString(R.string.channel_posts_number), channel.getPostsNum());
			((TextView) headerView.findViewById(R.id.tv_topic_posts_number)).setText(numberStr);
		} else {
			((TextView) headerView.findViewById(R.id.tv_topic_posts_number)).setText("");
		}

        // The tab listeners are bound only on the first call; later calls just restyle the tabs.
        if (sortHotView == null) {
            sortHotView = (TextView) headerView.findViewById(R.id.btn_sort_hot);
            sortHotView.setOnClickListener(new ChannelOrderClickListener(this));
        }
        
        if (sortNewView == null) {
        	sortNewView = (TextView) headerView.findViewById(R.id.btn_sort_new);
        	sortNewView.setOnClickListener(new ChannelOrderSecondClickListener(this));
        }
        // Restores the look of the current sortType, so a second detail reply does not reset the
        // selected tab.
        updateSortTabs(sortType);

		if (joinButton == null) {
			joinButton = (Button) headerView.findViewById(R.id.btn_join);
			joinButton.setVisibility(View.INVISIBLE);
		}
	}

    /**
     * Only records the sort and restyles the two tabs; it starts no request, so the list changes
     * only on the next loadData call.
     */
    void updateSortTabs(int sort) {
        sortType = sort;
        if (sortType == SORT_HOT) {
            sortHotView.setBackgroundResource(R.drawable.btn_sort_bg_selected);
            sortHotView.setTextColor(context.getResources().getColor(
                    R.color.common_text_green_color));

            sortNewView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            sortNewView.setTextColor(context.getResources().getColor(R.color.txt_default));
        } else {
            sortHotView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            sortHotView.setTextColor(context.getResources().getColor(R.color.txt_default));

            sortNewView.setBackgroundResource(R.drawable.btn_sort_bg_selected);
            sortNewView.setTextColor(context.getResources().getColor(
                    R.color.common_text_green_color));
        }
        // 统一设置left 和 Right
        int leftRight = ScreenUtil.dpToPx(context, 10.0F);
        sortHotView.setPadding(leftRight, 0, leftRight, 0);
        sortNewView.setPadding(leftRight, 0, leftRight, 0);
    }

	/**
	 * Removes all seven codes registered in onCreate before the base class tears the activity
	 * down.
	 */
	@Override
	protected void onDestroy() {
		// 减少页面回调监听；
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1050, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1051, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1052, this);

		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1026, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1037, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1035, this);

		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1025, this);
		super.onDestroy();
	}

	public void clickOnButtonBack(View view) {
		finish();
	}

	/**
	 * Sends a general publish event and a type-specific one, then opens PublishPostsActivity with
	 * no extras, so the channel is not passed along.
	 */
	public void clickOnButtonPublishPosts(View view) {
		MobclickAgent.onEvent(this, "10000");

		String eid = channelType == 6 ? "20026001"
				: "20027001";
		MobclickAgent.onEvent(context, eid);
		Logger.info("pao_stat", TAG + " report " + eid);

		Intent intent = new Intent(this, PublishPostsActivity.class);
		startActivity(intent);
	}

	/**
	 * Dispatches manager replies by msg.what; codes this screen does not handle fall to the
	 * default branch.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what + " msg.arg1 = " + msg.arg1
				+ " --- msg.arg2 = " + msg.arg2);
		switch (msg.what) {
			// Posts reply: the loader stops, the list is replaced by msg.obj plus operations
			// posts, and the refresh or load-more state is settled.
			case 1026:
			case 1051: {
				if (loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
					loadingView.stop();
				}

				// A null payload leaves the current posts untouched, but the refresh and load-more
				// state below is still updated.
				List<PostInfo> postsList = (List<PostInfo>)msg.obj;
				Bundle extraData = msg.getData();
		        if (postsList != null) {
		        	Logger.debug(TAG, "handleUIEvent, channelPostsList.size() = " + postsList.size());
		            channelPostsList.clear();
		            channelPostsList.addAll(postsList);
		            // An empty reply clears the old posts, but only a non-empty one makes the list
		            // visible and hides the empty notice.
		            if (!postsList.isEmpty()) {
		                listView.setVisibility(View.VISIBLE);
		                emptyView.setVisibility(View.GONE);
		            }
		            // Operations posts are merged through the same source as the load started in
		            // onCreate, before the adapter gets the list.
		            if (channelType == 6) {
		                postSourceTracker.buildPostsListWithOperations(
		                        GetPostSource.GPS_CHANNELDETAIL, channelPostsList);
		            } else {
		                postSourceTracker.buildPostsListWithOperations(
		                        GetPostSource.GPS_HOMETOWNDETAIL, channelPostsList);
		            }

		            if (adapter != null) {
		                adapter.setItems(channelPostsList);
		            	adapter.notifyDataSetChanged();
		            }
		        }

		        // A refresh reply records the time shown by getRefreshTime and ends the pull with
		        // finishRefresh on success or stopRefresh on failure; a load-more reply stops the
		        // footer and, when flagged last, disables load-more for good.
		        if (extraData.getBoolean("handler_key_refresh", false)) {
		            lastRefreshTime = TimeUtil.now();
		            if (extraData.getBoolean("handler_key_success", false)) {
		            	listView.finishRefresh();
		            } else {
		            	listView.stopRefresh();
		            }
		        } else {
		        	listView.stopLoadMore();
		            if (extraData.getBoolean("handler_key_last", false)) {
		            	listView.setPullLoadEnable(false);
		                // 初始化  列表数据个数，刷新按钮状态
		                lastPageReached = true;
		            }
		        }
		        
		        // Load-more is turned back on only for a non-empty list before the last page.
		        // lastPageReached is cleared when a first page is loaded or a new intent arrives.
		        if (channelPostsList != null && !channelPostsList.isEmpty() && !lastPageReached) {
		        	listView.setPullLoadEnable(true);
		        }

				// The empty notice appears only when the list is empty and the request did not
				// report success. A successful empty result leaves the notice as it was; a reply
				// with posts hides it above.
				if (channelPostsList != null && channelPostsList.isEmpty() && !extraData.getBoolean("handler_key_success", false)) {
	                emptyView.setVisibility(View.VISIBLE);
	                emptyView.setRemindType(104);
				}
				
				break;
			}
			// Detail reply; msg.obj replaces currentChannel even when it is null.
			case 1050:
			case 1052: {
				currentChannel = (TopicInfo)msg.obj;
				if (currentChannel != null) {
					initHeaderView(currentChannel);

					if (joinButton != null) {
					    // Only code 1052 hides the join button, and only when posting is not
					    // allowed; with code 1050 it shows even when isAllowPost is false.
					    if (!currentChannel.isAllowPost() && msg.what == 1052) {
					        joinButton.setVisibility(View.GONE);
					    } else {
					        joinButton.setVisibility(View.VISIBLE);
					    }
					}
				} else {
			        // A null detail with arg2 equal to 1 leaves the screen as it is; any other
			        // arg2 hides the list and shows the empty notice with type 104.
			        if (msg.arg2 != 1) {
				        // 显示无数据界面
			            listView.setVisibility(View.GONE);
		                emptyView.setVisibility(View.VISIBLE);
		                emptyView.setRemindType(104);
			        }
				}
				break;
			}
			// Hot posts reply; its posts are read from channelTopicManager, not from msg.obj.
			case 1025:
				Bundle extraData = msg.getData();
				if (sortType == SORT_HOT) {
					// 只处理当前频道与类型的热门帖子
					int modeType = extraData.getInt("handler_key_msg_type", 0);
					int idType = extraData.getInt("handler_key_id_type", 0);
					int topicType = extraData.getInt("handler_key_topic_type", -1);
					// Only a reply for this id, message type 0 and the matching topic type is
					// used; for example, a reply for id 12 while id 15 is shown breaks out before
					// the refresh state is touched.
					if (idType != channelId || modeType != 0 || (channelType == 6 ? topicType != TopicType.TT_FACTORY.getValue() : topicType != TopicType.TT_HOMETOWN.getValue())) {
						break;
					}
					List<? extends PostInfo> topicTempList = channelTopicManager.getTopicHotAllPosts();
					if (topicTempList != null) {
						Logger.debug(TAG, "handleUIEvent, topicPostsList.size() = " + topicTempList.size());
						topicPostsList.clear();
						topicPostsList.addAll(topicTempList);
						if (channelType == 6) {
							postSourceTracker.buildPostsListWithOperations(GetPostSource.GPS_CHANNELDETAIL, topicPostsList);
						} else {
							postSourceTracker.buildPostsListWithOperations(GetPostSource.GPS_HOMETOWNDETAIL, topicPostsList);
						}
						if (adapter != null) {
							adapter.setItems(topicPostsList);
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					// When the hot tab is not selected the posts are not shown and pageIndex steps
					// back by one, for example from 2 to 1; the refresh handling below still runs.
					pageIndex--;
				}

		        if (extraData.getBoolean("handler_key_refresh", false)) {
		            lastRefreshTime = TimeUtil.now();
		            if (extraData.getBoolean("handler_key_success", false)) {
		            	listView.finishRefresh();
		            } else {
		            	listView.stopRefresh();
		            }
		        } else {
		        	listView.stopLoadMore();
		            if (extraData.getBoolean("handler_key_last", false)) {
		            	listView.setPullLoadEnable(false);
		                // 初始化  列表数据个数，刷新按钮状态
		                lastPageReached = true;
		            }
		        }
		        
		        // Same load-more rule as the posts reply, checked against the hot list instead.
		        if (topicPostsList != null && !topicPostsList.isEmpty() && !lastPageReached) {
		        	listView.setPullLoadEnable(true);
		        }
				
				break;
			// A changed post is passed on to the hometown manager for non-6 types; type 6 ignores
			// it here.
			case 1035:
				ForumPost post = (ForumPost)msg.obj;
				if (channelType != 6) {
					hometownTopicManager.updateNormalPosts(post);
				}
				break;
			// Rebuilds the shown list from the manager's stored posts for the current type and
			// redraws it, whatever sortType is selected.
			case 1037:
				if (channelPostsList != null) {
					channelPostsList.clear();
					if (channelType == 6) {
						channelPostsList.addAll(channelTopicManager.getChannelPosts());
						postSourceTracker.buildPostsListWithOperations(GetPostSource.GPS_CHANNELDETAIL, channelPostsList);
					} else {
						channelPostsList.addAll(hometownTopicManager.getHometownPosts());
						postSourceTracker.buildPostsListWithOperations(GetPostSource.GPS_HOMETOWNDETAIL, channelPostsList);
					}
					if (adapter != null) {
						adapter.setItems(channelPostsList);
						adapter.notifyDataSetChanged();
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	public final void onRefresh() {
		// Pull-down always restarts from the first page of the selected sort.
		loadData(true);
	}

    @Override
    public final void onLoadMore() {
        loadData(false);
    }

    /**
     * 获取最近刷新的时间.
     */
    @Override
    public String getRefreshTime() {
        // lastRefreshTime stays 0 until the first refresh reply arrives.
        return TimeUtil.format(lastRefreshTime);
    }

    /**
     * 加载相关数据.
     * loadFromFirstPage True first load else load next page data.
     */
    final void loadData(boolean loadFromFirstPage) {
    	// The first page resets pageIndex and the last-page flag and empties the hot store; a
    	// later page only moves forward in the selected sort.
    	Logger.info(TAG, "loadData --- loadFromFirstPage = " + loadFromFirstPage + " --- mCurrentListType = " + sortType);
        if (loadFromFirstPage) {
        	// pageIndex counts hot pages only; new-sort paging is left to the managers through the
        	// true/false argument.
        	pageIndex = 0;
        	lastPageReached = false;
	        channelTopicManager.clearTopicHotAllPostsListData();		// 数据要清理

	        if (channelType == 6) {
	            if (sortType == SORT_NEW) {
	                channelTopicManager.loadMoreChannelPosts(channelId, true);
	            } else {
	                channelTopicManager.refreshTopicHotPostsList(channelId, TopicType.TT_FACTORY, pageIndex, 0);
	            }
	        } else {
	            if (sortType == SORT_NEW) {
	                hometownTopicManager.loadHometownPostsList(true);
	            } else {
	                // The hometown hot list is also requested with channelId, the same id that the
	                // 1025 filter compares against.
	                channelTopicManager.refreshTopicHotPostsList(channelId, TopicType.TT_HOMETOWN, pageIndex, 0);
	            }
	        }
        } else {
            if (channelType == 6) {
                if (sortType == SORT_NEW) {
                    channelTopicManager.loadMoreChannelPosts(channelId, false);
                } else {
                    // Each hot load-more asks for the next page, for example 0 then 1 then 2.
                    pageIndex++;
                    channelTopicManager.refreshTopicHotPostsList(channelId, TopicType.TT_FACTORY, pageIndex, 0);
                }
            } else {
                if (sortType == SORT_NEW) {
                    hometownTopicManager.loadHometownPostsList(false);
                } else {
                	pageIndex++;
                    channelTopicManager.refreshTopicHotPostsList(channelId, TopicType.TT_HOMETOWN, pageIndex, 0);
                }
            }
        }
    }

	private void showLoading() {
		// The visibility check keeps repeated calls from restarting an animation that is already
		// running.
		if (loadingView.getVisibility() != View.VISIBLE) {
			this.loadingView.setVisibility(View.VISIBLE);
			this.loadingView.start();
		}
	}

	/**
	 * The counterpart of showLoading: it stops the loader only if it is still showing.
	 */
	private void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			this.loadingView.setVisibility(View.GONE);
			this.loadingView.stop();
		}
	}
}

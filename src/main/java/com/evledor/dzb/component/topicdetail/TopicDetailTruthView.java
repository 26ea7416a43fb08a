/*
 * Shows one truth-type topic: a title bar with back and share buttons, and a pull-to-refresh
 * XListView. The list's header carries the topic image, content, post count and join button, and
 * two footers follow the posts. The owner calls initData with the loaded TopicInfo, which fills
 * the header and asks PostsManager for page 0. The posts arrive later as dispatcher event 1025 in
 * handleUIEvent, which copies the manager's lists into the adapter and sets footer visibility and
 * load-more. onRefresh, onLoadMore and events 1016 and 1012 issue further requests, all sharing
 * pageIndex and requestType so replies can be matched; the package's listeners read context,
 * topicIdType, shareHelper and shareListener directly.
 */
package com.evledor.dzb.component.topicdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.adapter.TopicPostsAdapter3;
import com.evledor.dzb.activity.TopicTruthPublishPostsActivity;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.StrokeTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailTruthView extends RelativeLayout implements UIEventHandler, XListView.XListViewListener {

	/**
	 * Also used by the package's listeners as the prefix of their analytics log lines.
	 */
	static final String TAG = TopicDetailTruthView.class.getSimpleName();
	
	/**
	 * Read by the package's listeners, which finish it, start activities from it and load strings
	 * through it. The constructor casts it to Activity.
	 */
	Context context;
	
	/*
	 * controls
	 * */
	private ImageButton backButton;
	private TextView titleText;
	private ImageView shareButton;
	private XListView contentList;
	private RemindMessageView noFoundView;
	private LoadingView loadingView;
	private View footerView, emptyFooterView;
	private View footerJoinButton;
	private View headerView;
	private Button headerJoinButton;
	private TextView postsNumberText;
	/*
	 * controls-end
	 * */
	
	int topicIdType = 0;
	
	/*
	 * data
	 * */
	private TopicInfo currentTopic;
	
	/**
	 * Values from the last accepted 1025 reply. topicHasPublic is compared against 0 and 1 to
	 * choose the join toast, the join footer and load-more. topicPublicTotal is compared with the
	 * number of my-posts to tell the adapter whether more exist.
	 */
	private int topicHasPublic = 0;
	private int topicPublicTotal = 0;
	/**
	 * Singleton that runs the list requests and keeps their results; handleUIEvent reads the lists
	 * back from it rather than from the message.
	 */
	private PostsManager topicManager = PostsManager.getInstance();
	private TopicPostsAdapter3 adapter;
	/*
	 * data-end
	 * */
	
	/*
	 * list-data-control
	 * */
	private int pageIndex = 0;
	private int requestType = 0; //0--初始化加载或刷新, 2--加载更多
	/**
	 * Set once the list is known to be complete: no posts in initData, a last page, or a count
	 * match. It is cleared only on the branch of handleUIEvent that enables load-more, and it
	 * blocks the final re-enable of pull-load.
	 */
	private boolean noMoreData = false;
	/*
	 * list-data-control-end
	 * */
	
	/*
	 * share
	 * */
	ShareManager shareHelper = null;
	/**
	 * Handed to the share dialog by ShareButtonListener; built with this view so the outcome
	 * handler can reach context and topicIdType.
	 */
	SocializeListeners.SnsPostListener shareListener = new ShareResultListener2(this);
	/*
	 * share-end
	 * */
	
	private TopicDetailTruthView(Context context, char ignored) {
		// The public constructor reaches this one through the byte overload. This constructor does
		// all the setup, and the AttributeSet passed up is always null.
		super(context, null);
		this.context = context;
		// A context that is not an Activity throws ClassCastException here, at construction.
		shareHelper = new ShareManager((Activity) context);
		
		// Inflates the layout into this RelativeLayout; every findViewById below depends on it.
		inflate(context, R.layout.component_topic_detail_truth, this);
		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackButtonListener(this));
		
		titleText = (TextView) findViewById(R.id.tv_topic_title);
		shareButton = (ImageView) findViewById(R.id.btn_share_topic);
		shareButton.setOnClickListener(new ShareButtonListener(this));
		
		noFoundView = (RemindMessageView) findViewById(R.id.no_found_info);
		loadingView = (LoadingView) findViewById(R.id.loading);
		// The loading indicator stays up until a 1025 reply, a null topic in initData, or event
		// 1016 hides it.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		contentList = (XListView) findViewById(R.id.content_list);
		
		contentList.setDivider(null);
		
		// Load-more starts off and is switched on only once handleUIEvent knows more pages exist.
		// Pull-to-refresh calls onRefresh.
		contentList.setPullLoadEnable(false);
		contentList.setPullRefreshEnable(true);
		contentList.setXListViewListener(this);

		// Footer holding the join button. It stays hidden until a reply contains posts and
		// topicHasPublic is not 1.
		footerView = LayoutInflater.from(this.context).inflate(R.layout.list_bottom_view_topic_truth_more, contentList, false);
		footerView.setVisibility(View.GONE);
		footerJoinButton = (ImageView) footerView.findViewById(R.id.btn_join);
		footerJoinButton.setOnClickListener(new FooterJoinListener(this));
		
		contentList.addFooterView(footerView);
		
		// Second footer, showing remind type 109. handleUIEvent makes it visible only when the
		// reply's list is null or empty.
		emptyFooterView = LayoutInflater.from(this.context).inflate(R.layout.no_found_data_info, contentList, false);
		RemindMessageView noFoundInfo = (RemindMessageView) emptyFooterView.findViewById(R.id.no_found_info);
		noFoundInfo.setRemindType(109);
		contentList.addFooterView(emptyFooterView);
		
		// Filled later by initHeaderView. It is added before setAdapter, which older ListView
		// versions require for header views.
		headerView = LayoutInflater.from(this.context).inflate(R.layout.topic_detail_truth_header_view, null);
		contentList.addHeaderView(headerView);
		
		//list adapter
		adapter = new TopicPostsAdapter3(this.context);
		adapter.setTopicName("20018");
		adapter.setListMode(GetPostSource.GPS_TOPIC.getValue());
		contentList.setAdapter(adapter);
		
		// Subscribes to the three events handleUIEvent handles; unregisterEventListeners removes
		// the same three.
		PaoMoApplication.getInstance().getEventDispatcher().addUIEventHandler(1016, this);
		PaoMoApplication.getInstance().getEventDispatcher().addUIEventHandler(1012, this);
		PaoMoApplication.getInstance().getEventDispatcher().addUIEventHandler(1025, this);
	}

	public TopicDetailTruthView(Context context) {
		// Delegates through the byte and char overloads; the context assignments after each call
		// set the same value again.
		this(context, (byte) 0);
		this.context = context;
	}

	private TopicDetailTruthView(Context context, byte ignored) {
		this(context, '\0');
		this.context = context;
	}

	/**
	 * Performs the same inflation, wiring and event registration as the char constructor, using
	 * the given context.
	 */
	private void initViews(Context context) {
		inflate(context, R.layout.component_topic_detail_truth, this);
		
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackButtonListener(this));

		titleText = (TextView) findViewById(R.id.tv_topic_title);
		shareButton = (ImageView) findViewById(R.id.btn_share_topic);
		shareButton.setOnClickListener(new ShareButtonListener(this));
		
		noFoundView = (RemindMessageView) findViewById(R.id.no_found_info);
		loadingView = (LoadingView) findViewById(R.id.loading);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		contentList = (XListView) findViewById(R.id.content_list);
		
		contentList.setDivider(null);
		
		contentList.setPullLoadEnable(false);
		contentList.setPullRefreshEnable(true);
		contentList.setXListViewListener(this);

		footerView = LayoutInflater.from(this.context).inflate(R.layout.list_bottom_view_topic_truth_more, contentList, false);
		footerView.setVisibility(View.GONE);
		footerJoinButton = (ImageView) footerView.findViewById(R.id.btn_join);
		footerJoinButton.setOnClickListener(new FooterJoinListener(this));
		
		contentList.addFooterView(footerView);
		
		emptyFooterView = LayoutInflater.from(this.context).inflate(R.layout.no_found_data_info, contentList, false);
		RemindMessageView noFoundInfo = (RemindMessageView) emptyFooterView.findViewById(R.id.no_found_info);
		noFoundInfo.setRemindType(109);
		contentList.addFooterView(emptyFooterView);
		
		headerView = LayoutInflater.from(this.context).inflate(R.layout.topic_detail_truth_header_view, null);
		contentList.addHeaderView(headerView);
		
		//list adapter
		adapter = new TopicPostsAdapter3(this.context);
		adapter.setTopicName("20018");
		adapter.setListMode(GetPostSource.GPS_TOPIC.getValue());
		contentList.setAdapter(adapter);

		PaoMoApplication.getInstance().getEventDispatcher().addUIEventHandler(1016, this);
		PaoMoApplication.getInstance().getEventDispatcher().addUIEventHandler(1012, this);
		PaoMoApplication.getInstance().getEventDispatcher().addUIEventHandler(1025, this);
	}
	
	/**
	 * Same wiring as initViews, but without inflating the layout or registering events, so the
	 * layout must already be in place.
	 */
	private void bindViews() {
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackButtonListener(this));
		
		titleText = (TextView) findViewById(R.id.tv_topic_title);
		shareButton = (ImageView) findViewById(R.id.btn_share_topic);
		shareButton.setOnClickListener(new ShareButtonListener(this));
		
		noFoundView = (RemindMessageView) findViewById(R.id.no_found_info);
		loadingView = (LoadingView) findViewById(R.id.loading);
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		contentList = (XListView) findViewById(R.id.content_list);
		
		contentList.setDivider(null);
		
		contentList.setPullLoadEnable(false);
		contentList.setPullRefreshEnable(true);
		contentList.setXListViewListener(this);

		footerView = LayoutInflater.from(context).inflate(R.layout.list_bottom_view_topic_truth_more, contentList, false);
		footerView.setVisibility(View.GONE);
		footerJoinButton = (ImageView) footerView.findViewById(R.id.btn_join);
		footerJoinButton.setOnClickListener(new FooterJoinListener(this));
		
		contentList.addFooterView(footerView);
		
		emptyFooterView = LayoutInflater.from(context).inflate(R.layout.no_found_data_info, contentList, false);
		RemindMessageView noFoundInfo = (RemindMessageView) emptyFooterView.findViewById(R.id.no_found_info);
		noFoundInfo.setRemindType(109);
		contentList.addFooterView(emptyFooterView);
		
		headerView = LayoutInflater.from(context).inflate(R.layout.topic_detail_truth_header_view, null);
		contentList.addHeaderView(headerView);
		
		//list adapter
		adapter = new TopicPostsAdapter3(context);
		adapter.setTopicName("20018");
		adapter.setListMode(GetPostSource.GPS_TOPIC.getValue());
		contentList.setAdapter(adapter);
	}
	
	/**
	 * Does nothing until initData has stored a topic. Otherwise it starts the publish screen with
	 * the topic's id and name as the topic_id and topic_name extras. The cast requires context to
	 * be an Activity.
	 */
	public final void openPublishActivity() {
		if (currentTopic != null) {
			Intent intent = new Intent((Activity) context, TopicTruthPublishPostsActivity.class);
			intent.putExtra("topic_id", currentTopic.getTopicId());
			intent.putExtra("topic_name", currentTopic.getTopicName());
			context.startActivity(intent);
		}
	}
	
	/**
	 * Fills the list header from a topic. Called from initData, and again from handleUIEvent
	 * whenever a reply holds more posts than the stored count.
	 */
	private void initHeaderView(TopicInfo topicPosts) {
		if (topicPosts == null) {
			Logger.error(TAG, "initHeaderView --- topicPosts is null!");
		} else {
			// Picks the background in priority order: the background image URL, then the image
			// URL. If only content text exists, the default drawable goes on the item layout; with
			// all three empty, the header background is left unchanged.
			if (!TextUtils.isEmpty(topicPosts.getBackgroundImageUrl())) {
				CacheImageView bgImageView = (CacheImageView) headerView.findViewById(R.id.iv_bg_image);
				bgImageView.loadImage(topicPosts.getBackgroundImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			} else if (!TextUtils.isEmpty(topicPosts.getImageUrl())) {
				CacheImageView bgImageView = (CacheImageView) headerView.findViewById(R.id.iv_bg_image);
				bgImageView.loadImage(topicPosts.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			}  else if (!TextUtils.isEmpty(topicPosts.getContent())) {
				View itemLayout = headerView.findViewById(R.id.item_layout);
				itemLayout.setBackgroundResource(R.drawable.default_image_bg);
			}
			

			StrokeTextView contentText = (StrokeTextView) headerView.findViewById(R.id.tv_topic_content);
			contentText.setText(topicPosts.getContent());
			contentText.getPaint().setFakeBoldText(true);
			
			postsNumberText = (TextView) headerView.findViewById(R.id.tv_topic_posts_number);
			
			// Only the digits are enlarged. For 12 posts, postNumStr is "12", so the span runs
			// from its first index in the formatted text to that index plus 2, at 12dp converted
			// to pixels.
			String postNumStr = (new StringBuilder(String.valueOf(topicPosts.getPostsNum()))).toString();
			String strFormat = getResources().getString(R.string.topic_truth_posts_number);

			String postNumString = String.format(strFormat, postNumStr);
			SpannableStringBuilder style = new SpannableStringBuilder(postNumString);

			
			if ( !TextUtils.isEmpty(postNumString) || !TextUtils.isEmpty(postNumStr)) {
				AbsoluteSizeSpan  sizeSpan = new AbsoluteSizeSpan(ScreenUtil.dpToPx(context, 12.0F));
				style.setSpan(sizeSpan, postNumString.indexOf(postNumStr), postNumString.indexOf(postNumStr) + postNumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
				
			postsNumberText.setText(style);
			Logger.debug(TAG, "initHeaderView --- topicPosts.getPostsNum()=" + topicPosts.getPostsNum());
			
			headerJoinButton = (Button) headerView.findViewById(R.id.btn_join);
			// A new listener is attached each time the header is refilled; like the footer button,
			// it calls openPublishActivity.
			headerJoinButton.setOnClickListener(new HeaderJoinListener(this));
		}
	}
	
	/**
	 * A null or empty title leaves the current text in place.
	 */
	public void setTopicTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}
	
	/**
	 * Entry point once the topic itself has loaded. A non-null topic sets currentTopic and
	 * topicIdType and fills the title and header. If errorCode is 0 or more, it then requests page
	 * 0 with requestType 0; a negative errorCode leaves the loading view up and sends no request.
	 * A null topic hides the list and shows the not-found view, with remind type 105 for errorCode
	 * 1 and 104 otherwise.
	 */
	public final void initData(int errorCode, TopicInfo topicInfo) {
		Logger.debug(TAG, "initData, errorCode=" + errorCode + ", currentTopic=" + topicInfo);
		
		if (topicInfo !=null ) {
			currentTopic = topicInfo;
			topicIdType = currentTopic.getTopicId();
			if (currentTopic != null) {
				titleText.setText(currentTopic.getTopicName());
			}
			
			initHeaderView(currentTopic);
			
			int postsNum = currentTopic.getPostsNum();
			// With no posts, load-more is switched off before any request; handleUIEvent may turn
			// it on later.
			if (postsNum <= 0) {
				contentList.setPullLoadEnable(false);
				noMoreData = true;
			}
			
			if (errorCode >= 0) {
				pageIndex = 0;
				requestType = 0;
				topicManager.refreshTopicHotPostsList(topicIdType, TopicType.TT_TRUTH, pageIndex, requestType);
			}
		} else { //加载数据失败
			hideLoading();
			contentList.setVisibility(View.GONE);
			noFoundView.setVisibility(View.VISIBLE);
			if (errorCode == 1) {
				noFoundView.setRemindType(105);
			} else {
				noFoundView.setRemindType(104);
			}
		}
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what=" + msg.what + ", msg.arg1=" + msg.arg1 + ", msg.arg2=" + msg.arg2);
		List topicMyPostsList;
		List topicAllPostsList;
		switch (msg.what) {
		case 1025:
			Bundle infoBundle = msg.getData();
			int typeId = infoBundle.getInt("handler_key_id_type", 0);
			int msgTypeId = infoBundle.getInt("handler_key_msg_type", 0);
			// Drops replies for another topic or another request kind. After onLoadMore sets
			// requestType to 2, a late reply tagged 0 is ignored. Likewise, a load-more reply
			// arriving after a refresh has reset requestType to 0 is ignored.
			if (typeId != topicIdType || msgTypeId != requestType) {
				return;
			}
			int hasPublish = infoBundle.getInt("handler_key_topic_has_public", 0);
			int publicTotal = infoBundle.getInt("handler_key_topic_public_total", 0);
			
			topicHasPublic = hasPublish;
			topicPublicTotal = publicTotal;
			
			hideLoading();
			
			// Both lists come from PostsManager's stored state. Further down they are copied into
			// new ArrayLists before being passed to the adapter.
			topicMyPostsList = topicManager.getSyncPostsOne();
			topicAllPostsList = topicManager.getTopicHotAllPosts();
			
			//贴内容列表
			adapter.setTopicId(topicIdType);
			adapter.setListMode(GetPostSource.GPS_TOPIC.getValue());
			// Each footer is hidden with GONE plus a negative top padding equal to its dimen
			// height, and shown with zero padding.
			if (topicAllPostsList != null && topicAllPostsList.size() > 0) {
				emptyFooterView.setVisibility(View.GONE);
				emptyFooterView.setPadding(0, -(int)context.getResources().getDimension(R.dimen.topic_posts_list_empty_footer_height), 0, 0);
			} else {
				emptyFooterView.setVisibility(View.VISIBLE);
				emptyFooterView.setPadding(0, 0, 0, 0);
			}
			
			// The join footer appears only when posts exist and topicHasPublic is not 1.
			if (topicHasPublic == 1 || topicAllPostsList == null || topicAllPostsList.size() == 0) {
				footerView.setVisibility(View.GONE);
				footerView.setPadding(0, -(int)context.getResources().getDimension(R.dimen.topic_adven_result_list_more_height), 0, 0);
			} else {
				footerView.setVisibility(View.VISIBLE);
				footerView.setPadding(0, 0, 0, 0);
			}
			
			// A null list skips the adapter and count updates and steps pageIndex back by one. So
			// a load-more that moved it from 2 to 3 returns it to 2, and the next onLoadMore asks
			// for page 3 again.
			if (topicAllPostsList != null) {
				Logger.debug(TAG, "handleUIEvent, topicMyPostsList.size()=" + topicMyPostsList.size());
				Logger.debug(TAG, "handleUIEvent, topicAllPostsList.size()=" + topicAllPostsList.size());
				
				if (adapter != null) {
					List myPosts = new ArrayList<>();
					myPosts.addAll(topicMyPostsList);
					List allPosts = new ArrayList<>();
					allPosts.addAll(topicAllPostsList);
					// The flag tells the adapter that more of my posts exist, true when
					// topicPublicTotal exceeds the copied count. This class only ever sets
					// requestType to 0 or 2, so this branch runs on every applied reply.
					if (requestType != 1) {
						adapter.setMyPosts(myPosts, topicPublicTotal > myPosts.size());
					}
					adapter.setAllPosts(allPosts);
					
					adapter.notifyDataSetChanged();
				}
				
				if (currentTopic != null) {
					int oldCount = currentTopic.getPostsNum();
					// If the reply holds more posts than the stored count, the count is raised and
					// the header redrawn, and load-more is left as it was. Otherwise,
					// topicHasPublic 0 turns load-more off and hides the list footer, and an exact
					// count match turns it off but keeps the footer. A stored count above the list
					// size turns it on, for example 30 stored and 10 loaded.
					if (oldCount < topicAllPostsList.size()) {
						int newCount = topicAllPostsList.size();
						currentTopic.setPostsNum(newCount);
						initHeaderView(currentTopic);
					} else {
						if (topicHasPublic == 0) {
							contentList.setPullLoadEnable(false);
							contentList.setFooterHidden(true);
							noMoreData = true;
						} else if (oldCount == topicAllPostsList.size()){
							contentList.setPullLoadEnable(false);
							contentList.setFooterHidden(false);
							noMoreData = true;
						} else {
							contentList.setPullLoadEnable(true);
							contentList.setFooterHidden(false);
							noMoreData = false;
						}
					}
				}
				
			} else {
				//allList等于null,此时没有数据，pageIndex要退回上一个状态
				pageIndex--;
			}
			
			//刷新列表状态
			boolean isRefresh = infoBundle.getBoolean("handler_key_refresh", false);
			// A refresh reply records lastRefreshTime and ends pull-to-refresh, with finishRefresh
			// on success or stopRefresh on failure. Any other reply ends load-more, and turns it
			// off if flagged as the last page.
			if (isRefresh) {
				lastRefreshTime = TimeUtil.now();
				boolean refreshResult = infoBundle.getBoolean("handler_key_success", false);
				if (refreshResult) {
					contentList.finishRefresh();
				} else {
					contentList.stopRefresh();
				}
			} else {
				contentList.stopLoadMore();
				boolean isLast = infoBundle.getBoolean("handler_key_last", false);
				if (isLast) {
					contentList.setPullLoadEnable(false);
					noMoreData = true;
				}
			}
			// Final say on load-more: any non-empty list turns it on unless noMoreData was set
			// above. The earlier switch-offs therefore last only where noMoreData was set with
			// them.
			if (topicAllPostsList != null && !topicAllPostsList.isEmpty() && !noMoreData) {
				contentList.setPullLoadEnable(true);
			}
			break;
		case 1016:
			hideLoading();
			// A positive arg1 counts as success. The join-success toast shows only if
			// topicHasPublic was still 0; then page 0 is reloaded and the list scrolls to the top.
			// Other values only hide the loading view.
			if (msg.arg1 > 0) {
				if (topicHasPublic == 0) {
					//恭喜，成功参与话题！
					ToastUtil.showRes(R.string.topic_truth_join_sucess);
				}
				pageIndex = 0;
				requestType = 0;
				topicManager.refreshTopicHotPostsList(topicIdType, TopicType.TT_TRUTH, pageIndex, requestType);
				
				contentList.setSelection(0);
			}
			break;
		case 1012:
			// Reloads page 0 without changing the loading view or the scroll position.
			pageIndex = 0;
			requestType = 0;
			topicManager.refreshTopicHotPostsList(topicIdType, TopicType.TT_TRUTH, pageIndex, requestType);
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void onRefresh() {
		// Pull-to-refresh always restarts at page 0 with requestType 0, so from then on the 1025
		// filter accepts only refresh replies.
		pageIndex = 0;
		requestType = 0;
		topicManager.refreshTopicHotPostsList(topicIdType, TopicType.TT_TRUTH, pageIndex, requestType);
	}
	
	@Override
	public final void onLoadMore() {
		// The page index advances before the request is sent; handleUIEvent steps it back if the
		// reply's list is null.
		pageIndex++;
		requestType = 2;
		topicManager.refreshTopicHotPostsList(topicIdType, TopicType.TT_TRUTH, pageIndex, requestType);
	}
	
	/**
	 * Zero until the first refresh reply; returned to XListView, formatted, through
	 * getRefreshTime.
	 */
	private long lastRefreshTime;
	@Override
	public String getRefreshTime() {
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
	 * Undoes the three registrations made in the constructor; the owner calls it when the view is
	 * discarded.
	 */
	public final void unregisterEventListeners() {
		PaoMoApplication.getInstance().getEventDispatcher().removeUIEventHandler(1016, this);
		PaoMoApplication.getInstance().getEventDispatcher().removeUIEventHandler(1012, this);
		PaoMoApplication.getInstance().getEventDispatcher().removeUIEventHandler(1025, this);
	}

	public static void noOpFirst(){
	}
	public static void noOpSecond(){
	}
}

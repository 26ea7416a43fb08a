/*
 * Shows one two-sided vote topic: a header with the topic's image, description, red and blue
 * counts and chosen side, then a list of replies, then an input bar for posting a reply. onCreate
 * reads the topic from the launching intent, asks the shared VoteManager to load the detail,
 * builds the views and subscribes to six UI event ids. Results arrive asynchronously in
 * handleUIEvent, which redraws the header and copies the manager's three reply lists into the
 * adapter. The manager, adapter and topic fields are shared state: onNewIntent clears the manager
 * and reloads, and onDestroy unsubscribes the same six ids. Helper listener and dialog-callback
 * classes receive this activity and call back into its package-visible fields and dialog-builder
 * methods.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.VoteReplyAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.model.VoteReply;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.posts.VoteManager;
import com.evledor.dzb.protobuf.SupportColor;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.NoTouchSeekBar;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.evledor.dzb.view.XPinnedHeaderListView;
import com.evledor.dzb.view.face.FaceManager;
import com.evledor.dzb.view.face.FaceRelativeLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * Receives manager results through UIEventHandler, list pull callbacks through XListViewListener,
 * and emoticon insertions through OnCorpusSelectedListener, which can veto an insertion.
 */
public class VoteTopicDetailActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener, FaceRelativeLayout.OnCorpusSelectedListener {
	static final String TAG = VoteTopicDetailActivity.class.getSimpleName();
	/**
	 * Only onCorpusSelected reads this limit: an insertion is refused when current length plus
	 * inserted length exceeds 220, so 215 characters plus a 6-character code (221) is refused,
	 * while 214 plus 6 (220) is accepted.
	 */
	private static final int MAX_TEXT_LENGTH = 220;

	private static final int TOPIC_DATA_LOADED_FLAG = 1;

	private static final int PAGE_SIZE = 22;

	/**
	 * 当前帖子Id
	 */
	int topicId = 0;

	/**
	 * 当前用户Id
	 */
	int currentUserId;

	/**
	 * 整个加载动画
	 */
	private LoadingViewDriverMachine loadingAllView;

	/**
	 * 加载动画
	 */
	private LoadingView loadingView;

	/**
	 * 文字编辑框
	 */
	EditText inputEditText;

	/**
	 * 编辑框底部的布局
	 */
	private FaceRelativeLayout faceLayout;

	/**
	 * 发表评论按钮
	 */
	Button sendButton;

	/**
	 * 显示帖子内容的布局view
	 */
	private View headerView;

	/**
	 * 帖子的标题
	 */
	private TextView titleView;

	/**
	 * 分享按钮
	 */
	private ImageView shareButton;

	/**
	 * 显示帖子内容的ListView
	 */
	private XPinnedHeaderListView listView;

	/**
	 * 显示帖子评论数据的adapter
	 */
	VoteReplyAdapter adapter;

	/**
	 * 当前的上下文
	 */
	Context context;

	/**
	 * 控制管理帖子的信息
	 */
	VoteManager topicManager;

	/**
	 * 当前的帖子topic对象
	 */
	TopicInfo topic;

	/**
	 * 底部的编辑输入框
	 */
	private LinearLayout bottomLayout;

	/**
	 * 是否还有更多的数据
	 */
	private boolean noMoreData = false;
	/**
	 * Read from the intent extra; when true and a loaded topic already has a side chosen, the 1043
	 * handler opens the publish screen with that side's hint.
	 */
	private boolean joinFlag;
	/**
	 * Copied from the topic's getSpColor on each successful detail load, so it holds a
	 * SupportColor value.
	 */
	int supportColor = 0;
	/**
	 * Share helper bound to this activity, created in onCreate.
	 */
	ShareManager presenter = null;

	/**
	 * Set when the detail loads or a refresh completes; getRefreshTime formats it for the list's
	 * refresh header, and it stays 0 until the first load.
	 */
	private long refreshTimestamp;
	
	/**
	 * Shown in place of the list when the detail load returns no topic.
	 */
	private RemindMessageView remindMessageView;


	/**
	 * Built at construction so it already exists when initViews attaches it to the input box.
	 */
	TextWatcher textWatcher = new VoteTopicTextWatcher(this);
	SocializeListeners.SnsPostListener snsPostListener = new ShareResultListener2(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_topic_detail);
		// Set before initViews, because initHeaderView uses context for dpToPx and drawables.
		context = this;
		presenter = new ShareManager(VoteTopicDetailActivity.this);
		// Must run before initData, which requests the detail with topicId; called later,
		// the load would go out for topic 0.
		getTopicIdCode();
		// initData must run before initViews, because initViews binds the adapter that initData
		// creates.
		initData();
		initViews();

		// 注册监听事件
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1043, this); // 帖子详情加载完成
		// Each id added here is removed in onDestroy; a new event id must be added to both lists.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1044, this); // 评论列表加载完成
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1045, this); // 投票支持完成
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1046, this); // 发表评论完成
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1047, this); // 删除评论完成
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1048, this); // 举报评论完成


		// The analytics event carries the topic id, which getTopicIdCode has already set by this
		// point.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DATA_ID", String.valueOf(topicId));

		MobclickAgent.onEvent(context, "20023", map);
		Logger.i("pao_stat", TAG + " report 20023");
	}
	
	/**
	 * Runs when an existing instance is reused for another launch; setIntent makes later getIntent
	 * calls return this intent instead of the first one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Logger.d(TAG, "--- onNewIntent --- ");

		currentUserId = 0;
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUserId();
		}


		// 初始化数据
		int currentTopicId = 0;
		// Same lookup as getTopicIdCode: a serialized topic if present, otherwise a placeholder
		// built from the string id extra.
		TopicInfo currentTopic = (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");
		joinFlag = intent.getBooleanExtra("intent_extra_topic_join_flag", false);


		if (currentTopic != null) {
			currentTopicId = currentTopic.getTopicId();
			Logger.d(TAG, "onNewIntent ----- currentTopicId = " + currentTopicId);
		}else {
			Logger.d(TAG, "onNewIntent ----- currentTopic is null!");
			currentTopicId = StringUtils2.toIntOrDefault(intent.getStringExtra("intent_extra_topic_id"), 0);
			currentTopic = new TopicInfo();
			currentTopic.setTopicId(currentTopicId);
		}

		// The topic object is replaced only when the id changes; relaunching with the same id
		// keeps the current topic and drops the one carried by the intent.
		if (this.topicId != currentTopicId) {
			this.topicId = currentTopicId;
			this.topic = currentTopic;
		}

		
		// VoteManager is a shared instance, so the previous topic's reply lists must be cleared
		// before the reload fills them again.
		topicManager.clearAllData();

		// 加载Posts
		topicManager.loadVoteTopicDetail(this.topicId);

		// The header is redrawn from the intent's data right away and redrawn again when the 1043
		// result arrives.
		this.showLoading();

		// 初始化帖子头部数据
		initHeaderView(this.topic);
		
	}

	/**
	 * Resolves the user id (0 when no config is cached), creates the adapter and starts the detail
	 * request using the topicId set by getTopicIdCode.
	 */
	private void initData() {
		currentUserId = 0;
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUserId();
		}

		adapter = new VoteReplyAdapter(this);
		topicManager = VoteManager.getInstance();
		// Clears whatever an earlier screen left in the shared manager before this topic's data is
		// requested.
		topicManager.clearAllData();

		// 加载帖子的详情以及帖子的评论数据
		topicManager.loadVoteTopicDetail(this.topicId);
		// Resize mode lets the window shrink above the keyboard so the bottom input bar stays
		// visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Finds and wires every view; relies on initData having created the adapter and on
	 * getTopicIdCode having set topic.
	 */
	private void initViews() {
		inputEditText = (EditText) findViewById(R.id.et_reply_input);
		sendButton = (Button) findViewById(R.id.btn_send_reply);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
		remindMessageView = (RemindMessageView)findViewById(R.id.no_found_info);

		inputEditText.addTextChangedListener(textWatcher);
		// Send starts disabled; handleUIEvent re-enables it after a publish result with arg2 of 0.
		sendButton.setEnabled(false);
		inputEditText.setHint(null);

		// 添加表情的布局
		faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
		// The panel inserts chosen emoticons into this box, and setOnCorpusSelectedListener lets
		// onCorpusSelected refuse an insertion first.
		faceLayout.setEditTextView(inputEditText);
		faceLayout.setOnCorpusSelectedListener(this);

		// 帖子的内容描述
		titleView = (TextView) findViewById(R.id.tv_topic_title);
		if (topic != null) {
			titleView.setText(topic.getTopicName());
		}

		shareButton = (ImageView) findViewById(R.id.btn_share_topic);
		shareButton.setOnClickListener(new ShareClickListener2(this));

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingAllView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// The full-screen loading animation runs until the first 1043 event hides and stops it.
		if (loadingAllView.getVisibility() != View.VISIBLE) {
			loadingAllView.setVisibility(View.VISIBLE);
			loadingAllView.start();
		}

		// 评论列表
		listView = (XPinnedHeaderListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		// 关闭上拉加载和下拉刷新功能
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setPinHeaders(false);
		listView.setXListViewListener(this);


		// Row clicks and long presses are handled by helper classes that call back into the dialog
		// builders below.
		setItemClickListener();
		setItemLongClickListener();

		// 初始化headerView
		headerView = LayoutInflater.from(this).inflate(R.layout.list_header_view_vote_topic_detail, null);
		initHeaderView(this.topic);
		listView.addHeaderView(headerView);

		// 绑定adapter
		listView.setAdapter(adapter);
	}

	/**
	 * Sets topic, topicId and joinFlag from the launching intent. Without a serialized topic it
	 * parses the string id extra with 0 as the default and builds a placeholder TopicInfo holding
	 * only that id, so title and header code always receive a non-null topic.
	 */
	private void getTopicIdCode() {
		// 初始化数据
		Intent intent = getIntent();
		topic = (TopicInfo) intent.getSerializableExtra("intent_extra_topic_data");
		joinFlag = intent.getBooleanExtra("intent_extra_topic_join_flag", false);
		if (topic != null) {
			topicId = topic.getTopicId();
			Logger.d(TAG, "onCreate ----- mCurrentVoteTopicId = " + topicId);
		}else {
			topicId = StringUtils2.toIntOrDefault(intent.getStringExtra("intent_extra_topic_id"), 0);

			topic = new TopicInfo();
			topic.setTopicId(topicId);
			Logger.d(TAG, "onCreate ----- mCurrentTopic is null!");
		}
	}

	/**
	 * Redraws every header widget from one TopicInfo; called on create, on a new intent, after the
	 * detail load and after a vote. The background image prefers the detail image URL, then the
	 * plain image URL, then the default background when only a description exists; if all three
	 * are empty the image is left as it was. A negative jump type hides the "more" button and uses
	 * 10dp bottom padding; otherwise padding drops to 2dp and the button gets the topic as its tag
	 * and a click listener.
	 */
	private void initHeaderView(TopicInfo topicInfo) {
		if (topicInfo == null) {
			Logger.e(TAG, "initHeaderView --- topicPosts is null!");
		}else {
			if (!TextUtils.isEmpty(topicInfo.getDetailImageUrl())) {
				((CacheImageView)headerView.findViewById(R.id.iv_bg_image)).loadImage(topicInfo.getDetailImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			}else if (!TextUtils.isEmpty(topicInfo.getImageUrl())){
				((CacheImageView)headerView.findViewById(R.id.iv_bg_image)).loadImage(topicInfo.getImageUrl(), R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			}else if (!TextUtils.isEmpty(topicInfo.getTopicDesc())) {
				headerView.findViewById(R.id.iv_bg_image).setBackgroundResource(R.drawable.default_image_bg);
			}

			// 设置描述内容
			((TextView)headerView.findViewById(R.id.tv_topic_content)).setText(topicInfo.getTopicDesc());
			((TextView)headerView.findViewById(R.id.tv_topic_content)).getPaint().setFakeBoldText(true);

			// 判断是否有更多内容
			if (topicInfo.getJumpType() < 0) {
				((TextView)headerView.findViewById(R.id.tv_topic_content)).setPadding(ScreenUtil.dpToPx(context, 15.0F),ScreenUtil.dpToPx(context, 10.0F), ScreenUtil.dpToPx(context, 15.0F), ScreenUtil.dpToPx(context, 10.0F));
				headerView.findViewById(R.id.btn_topic_content_more).setVisibility(View.GONE);
			}else {
				((TextView)headerView.findViewById(R.id.tv_topic_content)).setPadding(ScreenUtil.dpToPx(context, 15.0F),ScreenUtil.dpToPx(context, 10.0F), ScreenUtil.dpToPx(context, 15.0F), ScreenUtil.dpToPx(context, 2.0F));

				headerView.findViewById(R.id.btn_topic_content_more).setTag(topicInfo);
				headerView.findViewById(R.id.btn_topic_content_more).setOnClickListener(new TopicMoreClickListener(this));
			}

			((Button)headerView.findViewById(R.id.btn_vote_red)).setText(String.valueOf(topicInfo.getRedCount()));
			((TextView)headerView.findViewById(R.id.tv_vote_red_name)).setText(topicInfo.getRedName());
			((TextView)headerView.findViewById(R.id.tv_vote_red_name)).getPaint().setFakeBoldText(true);
			((Button)headerView.findViewById(R.id.btn_vote_blue)).setText(String.valueOf(topicInfo.getBlueCount()));
			((TextView)headerView.findViewById(R.id.tv_vote_blue_name)).setText(topicInfo.getBlueName());
			((TextView)headerView.findViewById(R.id.tv_vote_blue_name)).getPaint().setFakeBoldText(true);


			// The seek bar below has max = user count and progress = red count, so 40 voters with
			// 30 red fill it to 75 percent.
			Logger.d(TAG, "initHeaderView --- topicPosts.getPostsNum() = " + topicInfo.getPostsNum());

			// 设置按钮的相关信息以及点击事件和颜色
			headerView.findViewById(R.id.btn_vote_blue).setOnClickListener(new SupportBlueClickListener(this));
			headerView.findViewById(R.id.btn_vote_red).setOnClickListener(new SupportRedClickListener(this));

			((TextView)headerView.findViewById(R.id.tv_vote_total_number)).setText(String.format(getResources().getString(R.string.total_vote_number_info), topicInfo.getUserNum()));

			((NoTouchSeekBar)headerView.findViewById(R.id.setting_seekbar)).setMax(topicInfo.getUserNum());
			((NoTouchSeekBar)headerView.findViewById(R.id.setting_seekbar)).setProgress(topicInfo.getRedCount());

			// A chosen side is highlighted and the opposite button drawn in grey disabled style; a
			// value matching none of red, blue or unknown leaves both button styles as they were
			// but still takes the fire-thumb branch below.
			if (topicInfo.getSpColor() == SupportColor.SC_RED.getValue()) {
				((TextView)headerView.findViewById(R.id.tv_vote_support)).setText(getResources().getString(R.string.vote_support_red));
				((TextView)headerView.findViewById(R.id.tv_vote_support)).setTextColor(getResources().getColor(R.color.vote_red_color));

				((Button)headerView.findViewById(R.id.btn_vote_red)).setTextColor(getResources().getColor(R.color.white));
				((Button)headerView.findViewById(R.id.btn_vote_red)).setBackgroundResource(R.drawable.vote_support_bg_red_seleted);
				// setCompoundDrawables draws with the drawable's existing bounds, so bounds are
				// set to its minimum size first; without them the icon would not show.
				Drawable redDrawable = context.getResources().getDrawable(R.drawable.vote_support_icon_red_selected);
				redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
				((Button)headerView.findViewById(R.id.btn_vote_red)).setCompoundDrawables(null, redDrawable, null, null);

				((Button)headerView.findViewById(R.id.btn_vote_blue)).setTextColor(getResources().getColor(R.color.common_gray888888_color));
				((Button)headerView.findViewById(R.id.btn_vote_blue)).setBackgroundResource(R.drawable.vote_support_bg_blue_disable);
				Drawable blueDrawable = context.getResources().getDrawable(R.drawable.vote_support_icon_blue_disabled);
				blueDrawable.setBounds(0, 0, blueDrawable.getMinimumWidth(), blueDrawable.getMinimumHeight());
				((Button)headerView.findViewById(R.id.btn_vote_blue)).setCompoundDrawables(null, blueDrawable, null, null);
			}else if(topicInfo.getSpColor() == SupportColor.SC_BLUE.getValue()) {
				((TextView)headerView.findViewById(R.id.tv_vote_support)).setText(getResources().getString(R.string.vote_support_blue));
				((TextView)headerView.findViewById(R.id.tv_vote_support)).setTextColor(getResources().getColor(R.color.vote_blue_color));

				((Button)headerView.findViewById(R.id.btn_vote_blue)).setTextColor(getResources().getColor(R.color.white));
				((Button)headerView.findViewById(R.id.btn_vote_blue)).setBackgroundResource(R.drawable.vote_support_bg_blue_seleted);
				Drawable blueDrawable = context.getResources().getDrawable(R.drawable.vote_support_icon_blue_selected);
				blueDrawable.setBounds(0, 0, blueDrawable.getMinimumWidth(), blueDrawable.getMinimumHeight());
				((Button)headerView.findViewById(R.id.btn_vote_blue)).setCompoundDrawables(null, blueDrawable, null, null);

				((Button)headerView.findViewById(R.id.btn_vote_red)).setTextColor(getResources().getColor(R.color.common_gray888888_color));
				((Button)headerView.findViewById(R.id.btn_vote_red)).setBackgroundResource(R.drawable.vote_support_bg_red_disable);
				Drawable redDrawable = context.getResources().getDrawable(R.drawable.vote_support_icon_red_disabled);
				redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
				((Button)headerView.findViewById(R.id.btn_vote_red)).setCompoundDrawables(null, redDrawable, null, null);
			}

			// 无人支持时恢复默认的按钮样式
			if (topicInfo.getSpColor() == SupportColor.SC_UNKOWN.getValue()) {
				((Button)headerView.findViewById(R.id.btn_vote_red)).setBackgroundResource(R.drawable.vote_support_bg_red);
				// With no side chosen, both buttons return to their default backgrounds and icons,
				// text colours come from colour-state-list resources, the normal thumb is used and
				// the support label and its prefix are hidden.
				Drawable redDrawable = context.getResources().getDrawable(R.drawable.vote_support_icon_red);
				redDrawable.setBounds(0, 0, redDrawable.getMinimumWidth(), redDrawable.getMinimumHeight());
				((Button)headerView.findViewById(R.id.btn_vote_red)).setCompoundDrawables(null, redDrawable, null, null);
				((Button)headerView.findViewById(R.id.btn_vote_red)).setTextColor(context.getResources().getColorStateList(R.drawable.btn_vote_text_color_red));

				((Button)headerView.findViewById(R.id.btn_vote_blue)).setBackgroundResource(R.drawable.vote_support_bg_blue);
				Drawable blueDrawable = context.getResources().getDrawable(R.drawable.vote_support_icon_blue);
				blueDrawable.setBounds(0, 0, blueDrawable.getMinimumWidth(), blueDrawable.getMinimumHeight());
				((Button)headerView.findViewById(R.id.btn_vote_blue)).setCompoundDrawables(null, blueDrawable, null, null);
				((Button)headerView.findViewById(R.id.btn_vote_blue)).setTextColor(context.getResources().getColorStateList(R.drawable.btn_vote_text_color_blue));

				((NoTouchSeekBar)headerView.findViewById(R.id.setting_seekbar)).setThumb(getResources().getDrawable(R.drawable.vote_seekbar_thumb_normal));

				((TextView)headerView.findViewById(R.id.tv_vote_support)).setVisibility(View.GONE);
				((TextView)headerView.findViewById(R.id.tv_vote_support_prefix)).setVisibility(View.GONE);
			}else {
				((NoTouchSeekBar)headerView.findViewById(R.id.setting_seekbar)).setThumb(getResources().getDrawable(R.drawable.vote_seekbar_thumb_fire));
				((TextView)headerView.findViewById(R.id.tv_vote_support)).setVisibility(View.VISIBLE);
				((TextView)headerView.findViewById(R.id.tv_vote_support_prefix)).setVisibility(View.VISIBLE);

				((TextView)headerView.findViewById(R.id.tv_vote_support)).getPaint().setFakeBoldText(true);
			}
		}
	}

	/**
	 * Listeners are removed before super.onDestroy so the app helper no longer delivers events to
	 * this activity.
	 */
	@Override
	protected void onDestroy() {
		// 取消对事件的监听
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1043, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1044, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1045, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1046, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1047, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1048, this);
		super.onDestroy();
	}

	/**
	 * Dispatches on msg.what for the six registered ids; msg.arg1 and msg.arg2 carry ids and
	 * result flags whose meaning differs per case, as each branch shows.
	 */
	@Override
	public void handleUIEvent(Message msg) {
		Logger.d(TAG, "handleUIEvent --- msg.what = " + msg.what + " msg.arg1 = " + msg.arg1 + " --- msg.arg2 = " + msg.arg2);
		switch (msg.what) {
		case 1043: // 帖子详情加载完成

			// The first detail result ends both the small and the full-screen loading indicators.
			this.hideLoading();
			if (loadingAllView.getVisibility() != View.GONE) {
				loadingAllView.setVisibility(View.GONE);
				loadingAllView.stop();
			}

			// The event carries the loaded topic in msg.obj, or null when loading failed.
			final TopicInfo topicPosts = (TopicInfo) msg.obj;
			Log.d(TAG, "handleUIEvent, topicPosts = " + topicPosts);
			if (topicPosts != null) {
				refreshTimestamp = TimeUtil.now();
				listView.setVisibility(View.VISIBLE);
				remindMessageView.setVisibility(View.GONE);

				topic = topicPosts;
				if (this.topic != null) {
					this.titleView.setText(this.topic.getTopicName());
					this.supportColor = this.topic.getSpColor();
				}
				this.initHeaderView(this.topic);

				// Auto-opens the publish screen only when the user already holds a side and the
				// launch asked to join; the hint passed depends on that side.
				if (topicPosts.getSpColor() != SupportColor.SC_UNKOWN.getValue() && joinFlag) {
					if (this.topic != null && this.topic.getSpColor() == SupportColor.SC_RED.getValue()) {
						jumpToPublish(context.getResources().getString(R.string.vote_edit_hint_red));
					}else if(this.topic != null && this.topic.getSpColor() == SupportColor.SC_BLUE.getValue()) {
						jumpToPublish(context.getResources().getString(R.string.vote_edit_hint_blue));
					}
				}

				// Load-more is offered only when the manager's full reply list is non-empty; an
				// empty list also marks noMoreData.
				if (this.topicManager.getAllVoteReplyList().size() > 0) {
					listView.setPullLoadEnable(true);
					noMoreData = false;
				}else {
					listView.setPullLoadEnable(false);
					noMoreData = true;
				}
				
				// The adapter shows three sections: the user's own replies, hot replies, then all
				// replies, each pulled from the manager.
				adapter.setMyVoteReplyList(topicManager.getMyVoteReplyList());
				adapter.setHotVoteReplyList(topicManager.getHotVoteReplyList());
				adapter.setAllVoteReplyList(topicManager.getAllVoteReplyList());
				adapter.notifyDataSetChanged();
			} else {
				
				listView.setVisibility(View.GONE);
				remindMessageView.setVisibility(View.VISIBLE);
				
				// Remind type 105 is used when arg2 is 1 and 104 otherwise.
				if (msg.arg2 == 1) {
					remindMessageView.setRemindType(105);
				} else {
					remindMessageView.setRemindType(104);
				}
				
				Logger.e(TAG, "handleUIEvent ----- UI_EVENT_LOAD_TOPIC_DETAIL_COMPLETE_REFRESH is null!");
			}
			break;

		case 1044: // 评论列表加载完成
			this.hideLoading();

			// The bundle tells refresh from load-more and carries the new-item count and success
			// and last-page flags.
			Bundle data2 = msg.getData();
			List<VoteReply> topicVoteReplyList = this.topicManager.getAllVoteReplyList();
			if (topicVoteReplyList != null) {
				Log.d(TAG, "handleUIEvent, topicVoteReplyList.size() = " + topicVoteReplyList.size());
				if (this.adapter != null) {
					adapter.setMyVoteReplyList(topicManager.getMyVoteReplyList());
					adapter.setHotVoteReplyList(topicManager.getHotVoteReplyList());
					adapter.setAllVoteReplyList(topicVoteReplyList);
					adapter.notifyDataSetChanged();
				}
			}

			// 刷新
			if (data2.getBoolean("handler_key_refresh", false)) {
				refreshTimestamp = TimeUtil.now();

				// 刷新新数据
				if (data2.getInt("handler_key_count", 0) > 0) {
					// After a refresh that brought at least one item, the list scrolls back to the
					// top.
					listView.setSelection(0);
				}
				// 显示刷新成功的状态
				if (data2.getBoolean("handler_key_success", false)) {
					listView.finishRefresh();
				}else {
					listView.stopRefresh();
				}
			}else {
				// A load-more result always ends the footer animation; a last-page flag then
				// disables further loading for good.
				listView.stopLoadMore();
				// 没有更多数据
				if (data2.getBoolean("handler_key_last", false)) {
					listView.setPullLoadEnable(false);
					noMoreData = true;
				}
			}

			// 设置是否可以上拉加载更多
			if (topicVoteReplyList != null && !topicVoteReplyList.isEmpty()) {
				if (!noMoreData) {
					listView.setPullLoadEnable(true);
				}
			}
			break;
		case 1045: // 投票支持完成
			this.hideLoading();

			// The vote is recorded by the manager, so the updated topic is read back from it
			// before the header is redrawn.
			this.topic = this.topicManager.getTopic();
			this.initHeaderView(this.topic);

			String topicName = "";
			if (this.topic != null && this.topic.getSpColor() == SupportColor.SC_RED.getValue()) {
				topicName = context.getResources().getString(R.string.vote_edit_hint_red);
			}else if(this.topic != null && this.topic.getSpColor() == SupportColor.SC_BLUE.getValue()) {
				topicName = context.getResources().getString(R.string.vote_edit_hint_blue);
			}else {
				this.inputEditText.setHint(null);
			}

			// The chosen side's hint, or an empty string when no side is set, is handed to a
			// TopicTextLoader run one second later on the application's message handler.
			PaoMoApplication.getInstance().getMessageHandler().postDelayed(new TopicTextLoader(this, topicName), 1000L);
			break;
		case 1046: // 发表评论完成
			// arg2 of 0 leaves the typed text in place and re-enables send so the user can retry.
			if (msg.arg2 == 0) {
				this.hideLoading();
				this.sendButton.setEnabled(true);
			}else {
				// On success the box is cleared, its hint reset to the current side, and replies
				// reloaded as a refresh, so the 1044 handler scrolls to the top when new items
				// arrive.
				inputEditText.setText("");
				if (this.topic != null && this.topic.getSpColor() == SupportColor.SC_RED.getValue()) {
					inputEditText.setHint(R.string.vote_edit_hint_red);
				}else if(this.topic != null && this.topic.getSpColor() == SupportColor.SC_BLUE.getValue()) {
					inputEditText.setHint(R.string.vote_edit_hint_blue);
				}else {
					inputEditText.setHint(null);
				}
				if (this.topic != null) {
					topicManager.loadVoteReplyList(topicId, true);
				}else {
					this.hideLoading();
				}
			}
			this.hideLoading();
			int resultCommentId = msg.arg2;
			break;

		case 1047: // 删除评论完成
			this.hideLoading();
			// arg1 is the deleted reply's id and a non-zero arg2 marks success; the adapter is
			// refreshed only if the manager actually removed a reply with that id.
			if (msg.arg2 != 0) {
				int voteReplyId = msg.arg1;
				if (topicManager.deleteVoteReplyById(voteReplyId)) {
					adapter.setMyVoteReplyList(topicManager.getMyVoteReplyList());
					adapter.setHotVoteReplyList(topicManager.getHotVoteReplyList());
					adapter.setAllVoteReplyList(topicManager.getAllVoteReplyList());
					adapter.notifyDataSetChanged();
				}
			}
			break;

		case 1048: // 举报评论完成
			this.hideLoading();
			// A report result only shows a toast when arg2 is non-zero; no list data changes.
			if (msg.arg2 != 0) {
				ToastUtil.showResource(R.string.posts_report_success_info);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * true asks for a refresh from the start; results return as event 1044 with the refresh flag
	 * set.
	 */
	@Override
	public final void onRefresh() {
		topicManager.loadVoteReplyList(topicId, true);
	}

	/**
	 * false asks for the next page; the 1044 handler then stops the footer and may disable further
	 * loading.
	 */
	@Override
	public final void onLoadMore() {
		topicManager.loadVoteReplyList(topicId, false);
	}

	/**
	 * Formats the last successful load time for the list's refresh header.
	 */
	@Override
	public String getRefreshTime() {
		return TimeUtil.formatRefreshTime(refreshTimestamp);
	}

	/**
	 * Small in-content indicator used while a publish or reload is running, separate from the
	 * full-screen loadingAllView.
	 */
	final void showLoading() {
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
	 * The animation is started only when the view becomes visible, so repeated calls do not
	 * restart it.
	 */
	private void showLoadingAll() {
		if (loadingAllView.getVisibility() != View.VISIBLE) {
			loadingAllView.setVisibility(View.VISIBLE);
			loadingAllView.start();
		}
	}

	/**
	 * Stops the animation along with hiding it, mirroring showLoadingAll.
	 */
	private void hideLoadingAll() {
		if (loadingAllView.getVisibility() != View.GONE) {
			loadingAllView.setVisibility(View.GONE);
			loadingAllView.stop();
		}
	}

	private void setItemClickListener() {
		listView.setOnItemClickListener(new ReplyItemClickListener(this));
	}

	private void setItemLongClickListener() {
		listView.setOnItemLongClickListener(new ReplyItemLongClickListener2(this));
	}

	/**
	 * The callback keeps the reply id so the chosen report reason can be tied to it; the dialog
	 * shows only the report item list.
	 */
	DialogUtils.ListDialogParams getReportListDialogInfo(int commntId) {
		Logger.d(TAG, "getReportListDialogInfo --- voteId = " + commntId);
		DialogUtils.ListDialogParams dialogParams = new ReportListDialogCallback(this, commntId);
		dialogParams.hasTitle = false;
		dialogParams.hasMessage = false;
		dialogParams.items = getResources().getStringArray(R.array.arr_menu_report);

		return dialogParams;
	}

	/**
	 * Picks the personal menu when the reply's uid equals currentUserId, otherwise the menu for
	 * others' replies; pos is only logged. With no cached config currentUserId is 0, so only a
	 * reply with uid 0 gets the personal menu.
	 */
	DialogUtils.ListDialogParams getReplyListDialogInfo(VoteReply voteReply, int pos) {
		Logger.d(TAG, "getReplyListDialogInfo --- voteReply = " + voteReply + "   itemHeight = " + pos);

		DialogUtils.ListDialogParams dialogParams = new ReplyOptionsDialogCallback(this, voteReply);
		dialogParams.hasTitle = true;
		dialogParams.hasMessage = false;
		dialogParams.title = getResources().getString(R.string.reply_dialog_title);


		if (currentUserId == voteReply.getUid()) {
			dialogParams.items = getResources().getStringArray(R.array.arr_menu_vote_personal);
		}else {
			dialogParams.items = getResources().getStringArray(R.array.arr_menu_vote_others);
		}

		return dialogParams;
	}

	/**
	 * Confirmation dialog whose callback keeps the id of the reply to delete.
	 */
	DialogUtils.CustomDialogParams getDeleteDialogInfo(int postsId) {
		DialogUtils.CustomDialogParams dialogParams = new VoteActionCallback(this, postsId);
		dialogParams.title = getResources().getString(R.string.delete_posts_dialog_title);
		dialogParams.message = getResources().getString(R.string.delete_posts_dialog_info);

		return dialogParams;
	}

	/**
	 * The callback keeps the text view whose text the copy menu acts on.
	 */
	DialogUtils.ListDialogParams getCopyListDialogInfo(TextView textView) {
		Logger.d(TAG, "--- getCopyListDialogInfo --- ");

		DialogUtils.ListDialogParams dialogParams = new CopyDialogCallback2(this, textView);
		dialogParams.hasTitle = true;
		dialogParams.hasMessage = false;
		dialogParams.title = getResources().getString(R.string.dialog_title_info);
		dialogParams.items = getResources().getStringArray(R.array.arr_menu_posts_copy);

		return dialogParams;
	}

	/**
	 * Toggles the emoticon panel by its current visibility.
	 */
	public void clickOnEmoticonBottomPan(View v) {

		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.hideFacePan(VoteTopicDetailActivity.this, true, PaoMoApplication.getInstance().getMessageHandler());
		} else {
			faceLayout.showFacePan(VoteTopicDetailActivity.this);
		}
	}

	/**
	 * Emoticons are converted to codes and the text filtered before checking; if either step
	 * throws, the exception is printed and whatever content was produced so far is checked and
	 * sent.
	 */
	public void clickOnSend(View v) {
		String content = inputEditText.getText().toString();

		try {
			// 过滤内容
			content = FaceManager.getInstance().emojiToCode(content);
			content = StringUtils2.filterText(content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 判断输入文字是否为空
		if (content.trim().length() <= 0) {
			ToastUtil.showResource(R.string.input_text_under_limit);
			return;
		} else if (StringUtils2.containsDirtyWord(content)){
			// 非法字符串
			ToastUtil.showResource(R.string.input_content_is_dirty);
			return;
		}else {
			// 隐藏表情面板
			faceLayout.hideFacePan(VoteTopicDetailActivity.this, false, PaoMoApplication.getInstance().getMessageHandler());

			// 清除输入框获取的焦点并将输入法隐藏
			inputEditText.clearFocus();
			// The keyboard is hidden using the box's window token after focus is cleared.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

			// 发表评论
			topicManager.publishVoteReply(topicId, content);
			sendButton.setEnabled(false);

			showLoading();
		}
	}

	/**
	 * Closes the emoticon panel when the input box is tapped.
	 */
	public void clickOnContentEdit(View v) {
		faceLayout.hideFacePan(VoteTopicDetailActivity.this, true, PaoMoApplication.getInstance().getMessageHandler());
	}

	@Override
	public final void onPanelDismiss() {
	}

	/**
	 * Returns false to block an insertion that would push the text past MAX_TEXT_LENGTH, showing a
	 * toast; a null string lets the insertion through.
	 */
	@Override
	public final boolean onCorpusSelected(String str) {
		boolean isText = true;
		Editable editable = inputEditText.getText();
		String oldString = editable.toString();
		if(str != null && oldString != null){
			int newLength = oldString.length();
			if(newLength + str.length() > MAX_TEXT_LENGTH){
				isText = false;
				ToastUtil.showResource(R.string.input_text_over_limit);
			}
		}
		return isText;
	}

	public void clickOnButtonBack(View v) {
		onBackPressed();
	}

	/**
	 * The second setSoftInputMode call is the one left in effect, so the window ends in resize
	 * mode before the keyboard is shown.
	 */
	private void showSoftKeyboard(EditText et){
		et.requestFocus();
		// 这里给它设置了弹出方式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);//显示软键盘
	}

	/**
	 * Does nothing when topic is null; the given hint text is passed under the "topic_name" extra
	 * together with the topic's type and id.
	 */
	public final void jumpToPublish(String content) {
		Intent intent = null;
		if (this.topic != null) {
			intent = new Intent((Activity)context, TopicTruthPublishPostsActivity.class);
			intent.putExtra("topic_type", this.topic.getTopicType());
			intent.putExtra("topic_id", this.topic.getTopicId());
			intent.putExtra("topic_name", content);
			context.startActivity(intent);
		}
	}


}

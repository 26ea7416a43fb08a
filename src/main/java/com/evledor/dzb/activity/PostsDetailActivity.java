/*
 * Shows one forum post with its replies and a reply bar, loads the post through the shared
 * PostsReplyManager and redraws the screen as results come back. onCreate and onNewIntent read the
 * post id, the reply to jump to and the source from the intent, start the load, and bind any post
 * data the intent already carried. handleUIEvent receives the application UI events registered in
 * onCreate and drops any whose manager post id differs from postsId. It then rebinds the header
 * and the reply adapter and updates the shared PostsManager cache. Header state lives in
 * currentPosts, which bindHeaderView redraws in full on every call, and sendUpdatePostsMessage
 * broadcasts that object after most changes. Menus, dialogs and reply actions are built here and
 * handed to listener and callback objects that are constructed with this activity.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.PostsReplyAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.LongPostDetailContentView;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.component.image.MultiImageView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.guest.GuestChecker;
import com.evledor.dzb.posts.FactoryManager;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.PostsReplyManager;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.model.PraiseInfo;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.CipherUtils;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.face.FaceManager;
import com.evledor.dzb.view.face.FaceRelativeLayout;
import com.squareup.wire.Message;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Serves as the emoticon panel listener, as the sink for application UI events, and as the reply
 * adapter's listener for section jumps, load-older clicks, and the poster-only and sort toggles.
 */
public class PostsDetailActivity extends BaseActivity implements FaceRelativeLayout.OnCorpusSelectedListener,
		UIEventHandler, PostsReplyAdapter.ReplyListener {


	private static final String SHARE_LABEL = "分享";
	private static final String POSTER_ONLY_LABEL = "只看楼主";
	private static final String VIEW_ALL_LABEL = "查看全部";
	private static final String NO_REMIND_LABEL = "不再提醒";
	private static final String CANCEL_BLOCK_LABEL = "取消屏蔽";
	private static final String FAV_LABEL = "收藏";
	private static final String CANCEL_FAV_LABEL = "取消收藏";
	private static final String REPORT_LABEL = "举报";
	private static final String DELETE_LABEL = "删除";
	
	/**
	 * Upper bound for the reply input used by onCorpusSelected: the current text plus the chosen
	 * emoticon text may not exceed it.
	 */
	private static final int MAX_TEXT_LENGTH = 220;
	private static final int SINGLE_FLAG = 1;
	private static final int PAGE_LIMIT = 22;
	/**
	 * Number of praise avatars the header shows; a longer praise list shows the first four plus
	 * the more indicator. The search in case 1039 uses index <= this bound, so it looks at up to
	 * five entries.
	 */
	private static final int MAX_PRAISE_HEADS = 4;
	private static final String CHAT_LABEL = "聊天";
	

	static final String TAG20 = PostsDetailActivity.class.getSimpleName();
	
	PinnedHeaderListView postsListView;
	View headerView;
	ImageButton menuButton;

	private LinearLayout bottomLayout;
	private ImageButton addEmoticonButton;
	EditText replyInput;
	Button sendButton;
	private TextView replyBarDisabledView;
	private TextView loginView;
	FaceRelativeLayout faceLayout;
	private RemindMessageView noFoundInfoView;
	private LoadingView loadingView;
	FrameLayout maskReplyLayout;
	FrameLayout maskPostsDetailLayout;

	HeadView headView;
	Button addressButton;


	ForumPost currentPosts;
	PostsReplyManager postsManager;
	PostsManager postsCacheManager;
	
	/**
	 * Target id passed to replyPosts together with postsId. It is reset to postsId on creation, on
	 * a new intent and after a successful reply. While the two are equal, a send fires the extra
	 * stat event and the blocked banner uses the post wording instead of the reply wording.
	 */
	int previousPostsId;
	/**
	 * Case 1073 accepts a block change for this id as well as for the poster's uid.
	 */
	int lastPostsId;
	/**
	 * Uin from the cached config, or 0 when none is cached; compared with post and reply uids to
	 * choose menus and to skip the viewer's own entries.
	 */
	int currentUserId;
	int postsId;
	/**
	 * Reply to scroll to once replies are loaded; 0 means none. jumpToReply clears it as soon as
	 * the reply is found in the loaded list.
	 */
	private int jumpReplyId;
	PostsReplyAdapter adapter;
	MaskGuidanceManager stateManager;

	private String replyOwnerLabel;
	String replyMeLabel;
	String nickSecretLabel;
	String sourceScene;
	private LoadingViewDriverMachine loadingDriver;
	Context context;

	private List<PostsReply> replies = new ArrayList<PostsReply>();

	/**
	 * Reply id and top margin recorded by onItemClicked before older replies load; case 1010 puts
	 * that reply back at that margin and then clears the id.
	 */
	int jumpOldReplyId = 0;
	int jumpOldReplyMargin = 0;
	/**
	 * Limits the extra loads jumpToReply may request when the target reply is not in the list yet.
	 * It is reset to 2 wherever a new jump starts, which allows one extra load per jump.
	 */
	int loadRetryCount = 2;
	/**
	 * Top of the visible display frame, measured in onWindowFocusChanged and subtracted from item
	 * offsets in onItemClicked.
	 */
	int systemBarHeight = 0;
	/**
	 * Poster-only filter passed to every reply-list load; case 1011 switches it off before
	 * reloading after a new reply.
	 */
	boolean showPosterOnly = false;

	Drawable likedDrawable = null;
	Drawable likeDrawable = null;
	private Drawable noPraiseDrawable = null;
	private Drawable popUserFlagDrawable = null;		// 名人头像的v标识
	private Drawable officerFlagDrawable = null;		// 官方帐号头像的v标识
	private Drawable serverFlagDrawable = null;


	Handler handler = null;
	/**
	 * Converted from the int intent extra in onCreate and onNewIntent, and passed with every
	 * detail load.
	 */
	GetPostSource postSource = GetPostSource.GPS_UNKNOW;		
	ShareManager replyLoader = null;

    /**
     * Reply sort order, passed to every reply-list load; it also decides the direction flag that
     * onShowOnlyPosterChanged and onSortChanged pass.
     */
    boolean isReverse = false;

    /**
     * Users known to be blocked, filled and emptied by case 1073. updateBlockState locks the reply
     * bar when the poster's uid is in this list. The list holds boxed Integers, so lookups compare
     * values.
     */
    private List<Integer> blockedUserIds = new ArrayList<Integer>();
    
    /**
     * Read from GuestChecker in onCreate and onNewIntent. Guests get no menu, no reply bar, no
     * scroll listener and no refresh timer, and the header's address, topic and praise links do
     * nothing for them.
     */
    boolean isGuest = false;



	SocializeListeners.SnsPostListener shareListener = new PostShareListener(this);
	TextWatcher replyInputWatcher = new CommentTextWatcher(this);
	Runnable refreshRunnable = new RefreshRunnable(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_posts_detail);

		context = this;

		Logger.d(TAG20, "--- onCreate --- ");
		long timeStart = System.currentTimeMillis();
		
		
		// The post id comes from the serialized post when one was passed. Otherwise it comes from
		// the int extra, and if that is missing or ≤ 0, from the same key read as a string: "42"
		// gives 42, and a string that does not parse gives 0.
		Intent intent = getIntent();

		currentPosts = (ForumPost) intent
				.getSerializableExtra("intent_extra_posts_data");
		jumpReplyId = intent.getIntExtra(
				"intent_extra_posts_reply_id", 0);
		
		if (currentPosts == null) {
			postsId = intent.getIntExtra(
					"intent_extra_posts_id", 0);
			if (postsId <=0) {
				postsId = StringUtils2.parseInt(intent.getStringExtra("intent_extra_posts_id"), 0);
			}
		} else {
			postsId = currentPosts.getPostId();
		}
		
		sourceScene = intent.getStringExtra("intent_stat_page_source_scene");
		
		// Wire converts the int extra to its GetPostSource constant; an absent extra reads as 0.
		int getPostSource = intent.getIntExtra(
				"intent_extra_posts_source", 0);
		postSource = Message.enumFromInt(GetPostSource.class, getPostSource);
		Logger.d(TAG20, "onCreate --- mCurrentPostsId = " + postsId);
		Logger.d(TAG20, "onCreate --- mJumpReplyPostsId = " + jumpReplyId);
		Logger.d(TAG20, "onCreate --- getPostSource = " + getPostSource);

		// Created on the main thread, so runnables posted to it run on the UI thread; it is passed
		// to the face panel and used for the private-chat runnable.
		handler = new Handler();
		replyLoader = new ShareManager(this);
		
		isGuest = GuestChecker.isGuestUser();
		loadRetryCount = 2;
		{
			replyOwnerLabel = context.getResources().getString(R.string.posts_reply_owner);
			replyMeLabel = context.getResources().getString(R.string.posts_reply_me);
			nickSecretLabel  = context.getResources().getString(R.string.posts_nick_secret);
			
			// These managers are singletons, so the post that the reply manager has loaded is
			// shared with other screens. For that reason handleUIEvent compares the manager's post
			// id with postsId before acting.
			postsManager = PostsReplyManager.getInstance();

			postsCacheManager = PostsManager.getInstance();
			stateManager = MaskGuidanceManager.getInstance();
			adapter = new PostsReplyAdapter(this );
			adapter.setTitle(sourceScene);
			previousPostsId = postsId;
			currentUserId = 0;
			// The uin is narrowed to int so it can be compared with the int uids of posts and
			// replies.
			if (AppConfig.getCachedConfig() != null) {
				currentUserId = (int) AppConfig.getCachedConfig().getUin();
			}
			adapter.setMyUserId(currentUserId);
			adapter.setTopicId(postsId);
			adapter.setListener(this);
			adapter.setLoadOld(isReverse);
			// The highlight receives only an explicit reply id. The read-floor fallback below sets
			// the scroll target afterwards, so a remembered read floor is scrolled to but not
			// highlighted.
			adapter.setHighLightReplyId(jumpReplyId);
			if (jumpReplyId <= 0 && currentPosts != null)  {
				jumpReplyId = currentPosts.getReadFloor();
			}
			
			if (currentPosts != null) {
				adapter.setAnonymous(currentPosts.isSecret());
			}
			
			// The detail load starts before any view is found; its result is handled later in case
			// 1009.
			postsManager.loadPostsDetail(postsId, postSource);

			
			likedDrawable = getResources().getDrawable(
					R.drawable.ic_card_liked);
			likeDrawable = getResources().getDrawable(R.drawable.ic_card_like);
			noPraiseDrawable = getResources().getDrawable(R.drawable.ic_card_like_unlike);

			addEmoticonButton = (ImageButton) findViewById(R.id.btn_add_emoticon);
			replyInput = (EditText) findViewById(R.id.et_reply_input);
			sendButton = (Button) findViewById(R.id.btn_send_reply);
			bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
			replyBarDisabledView = (TextView) findViewById(R.id.layout_reply_bar_disabled);
			loginView = (TextView) findViewById(R.id.tv_login);
			menuButton = (ImageButton) findViewById(R.id.btn_menu);
			noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
			// The send button starts disabled. clickOnSend disables it again while a reply is
			// being sent, and a failed send in case 1011 enables it again.
			replyInput.addTextChangedListener(replyInputWatcher);
			sendButton.setEnabled(false);
			replyInput.setHint(R.string.posts_reply_edit_hint);
			faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
			faceLayout.setEditTextView(replyInput);
			faceLayout.setOnCorpusSelectedListener(this);
			loadingView = (LoadingView) findViewById(R.id.loading);
			loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
			// Without post data nothing can be drawn, so the full-screen driver animation runs
			// until bindHeaderView receives a post and stops it. With data, the header is drawn at
			// once and only the small loading view shows.
			if (currentPosts == null) {
					if (loadingDriver.getVisibility() != View.VISIBLE) {
				        loadingDriver.setVisibility(View.VISIBLE);
				        loadingDriver.start();
				    }
			} else {
				showLoading();
			}
			maskReplyLayout = (FrameLayout) findViewById(R.id.ll_mask_reply_layout);

			postsListView = (PinnedHeaderListView) findViewById(R.id.lv_reply_list);
			postsListView.setDivider(null);
			postsListView.setPinHeaders(false);
			postsListView.setOnItemClickListener(new PostsReplyItemClickListener(this));
			postsListView.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
			// The header is inflated without a parent and bound before it is added. bindHeaderView
			// returns early for a null post, so with no intent data the header stays empty until
			// case 1009 binds it.
			headerView = LayoutInflater.from(this).inflate(
					R.layout.list_header_view_posts_detail, null);
			maskPostsDetailLayout = (FrameLayout) headerView.findViewById(R.id.ll_mask_posts_detail_layout);
			headerView.setOnClickListener(new HeaderClickListener(this));
			headerView.setOnLongClickListener(new HeaderLongClickListener(this));
			bindHeaderView(currentPosts);
			postsListView.addHeaderView(headerView);
			postsListView.setAdapter(adapter);

			headView = (HeadView) headerView.findViewById(R.id.iv_head_view);
			
			addressButton = (Button) headerView.findViewById(R.id.btn_address);

			// Only signed-in users get the idle scroll listener.
			if (!isGuest) {
				postsListView.setOnScrollListener(new IdleScrollListener(this));
			}

			// Guests see a login prompt instead of the reply bar, and the menu button's container
			// is made invisible.
			if (isGuest) { // 未登录状态
				((View) menuButton.getParent()).setVisibility(View.INVISIBLE);
				bottomLayout.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				loginView.setOnClickListener(new LoginBrowseClickListener(this));
				
			}

			// The caller can ask for the keyboard to open on the reply input straight away.
			boolean isShowInput = intent.getBooleanExtra(
                    "intent_extra_show_input", false);
			if (isShowInput) {
				showSoftInput3(replyInput);
			}
		}

		// Registration comes after every field that handleUIEvent uses has been assigned.
		// onDestroy removes the same eleven event codes, and handleUIEvent has a case for each of
		// them.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1009, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1010, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1011, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1013, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1012, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1014, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1033, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1039, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1040, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1073, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1075, this);
		
		
		// Reports the detail-view analytics event with the post id as DATA_ID.
		HashMap<String, String> statParams = new HashMap<String, String>();
		statParams.put("DATA_ID", String.valueOf(postsId));
		MobclickAgent.onEvent(context, "20014", statParams);
		
		Logger.stat("pao_stat",
				new StringBuilder(String.valueOf(TAG20)).append(" report 20014").toString());
		
		// Logs how long onCreate took, in milliseconds.
		Logger.e(TAG20,
                "onCreate---------- time = "
                        + (System.currentTimeMillis() - timeStart));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this one.
		setIntent(intent);

		Logger.d(TAG20, "--- onNewIntent --- ");

		// The guest flag and the retry budget are refreshed because this instance is reused for
		// another post.
		isGuest = GuestChecker.isGuestUser();
		
		loadRetryCount = 2;
		
		currentPosts = (ForumPost) intent
				.getSerializableExtra("intent_extra_posts_data");
	
		jumpReplyId = intent.getIntExtra(
				"intent_extra_posts_reply_id", 0);
		
		if (currentPosts == null) {
			postsId = intent.getIntExtra(
					"intent_extra_posts_id", 0);
			if (postsId <=0) {
				postsId = StringUtils2.parseInt(intent.getStringExtra("intent_extra_posts_id"), 0);
			}
		} else {
			postsId = currentPosts.getPostId();
		}
		int getPostSource = intent.getIntExtra(
				"intent_extra_posts_source", 0);
		postSource = Message.enumFromInt(GetPostSource.class, getPostSource);
		// for reply Anchor
		{
			// As in onCreate, only an explicit reply id is highlighted; the read floor becomes the
			// scroll target only.
			adapter.setHighLightReplyId(jumpReplyId);
			if (jumpReplyId <= 0 && currentPosts != null) {
				jumpReplyId = currentPosts.getReadFloor();
			}
		}
		Logger.d(TAG20, "onNewIntent --- mCurrentPostsId = " + postsId);
		Logger.d(TAG20, "onNewIntent --- mJumpReplyPostsId = " + jumpReplyId);
		Logger.d(TAG20, "onNewIntent --- getPostSource = " + getPostSource);

		sourceScene = intent.getStringExtra("intent_stat_page_source_scene");
		adapter.setTitle(sourceScene);

		previousPostsId = postsId;
		
		// Starts the new load and then empties the adapter, so the previous post's replies are
		// cleared from the list while the load runs. The adapter's topic id changes after the
		// clear.
		postsManager.loadPostsDetail(postsId, postSource);
		adapter.setReplies(null, null);
		adapter.notifyDataSetChanged();
		adapter.setTopicId(postsId);

		showLoading();
		// currentPosts may be null here. In that case bindHeaderView only hides the address button
		// and leaves the earlier header contents in place until case 1009 rebinds.
		bindHeaderView(currentPosts);
		currentUserId = 0;
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUin();
		}
		
		adapter.setMyUserId(currentUserId);
		
		
		boolean isShowInput = intent.getBooleanExtra(
                "intent_extra_show_input", false);
		if (isShowInput) {
			showSoftInput3(replyInput);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// rect.top of the window's visible frame is the height taken above the content, for
		// example 48 when a 48-pixel status bar is shown. It is read again on every focus change.
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		systemBarHeight = rect.top;
		Logger.d(TAG20, "onWindowFocusChanged --- mSystemBarHeight = " + systemBarHeight);
	}
	
	private void initData() {
		
		loadRetryCount = 2;
		{
			replyOwnerLabel = context.getResources().getString(R.string.posts_reply_owner);
			replyMeLabel = context.getResources().getString(R.string.posts_reply_me);
			nickSecretLabel  = context.getResources().getString(R.string.posts_nick_secret);
			
			postsManager = PostsReplyManager.getInstance();

			postsCacheManager = PostsManager.getInstance();
			stateManager = MaskGuidanceManager.getInstance();
			adapter = new PostsReplyAdapter(this );
			adapter.setTitle(sourceScene);
			previousPostsId = postsId;
			currentUserId = 0;
			if (AppConfig.getCachedConfig() != null) {
				currentUserId = (int) AppConfig.getCachedConfig().getUin();
			}
			adapter.setMyUserId(currentUserId);
			adapter.setTopicId(postsId);
			adapter.setListener(this);
			adapter.setLoadOld(isReverse);
			adapter.setHighLightReplyId(jumpReplyId);
			if (jumpReplyId <= 0 && currentPosts != null)  {
				jumpReplyId = currentPosts.getReadFloor();
			}
			
			if (currentPosts != null) {
				adapter.setAnonymous(currentPosts.isSecret());
			}
			
			postsManager.loadPostsDetail(postsId, postSource);

			
			likedDrawable = getResources().getDrawable(
					R.drawable.ic_card_liked);
			likeDrawable = getResources().getDrawable(R.drawable.ic_card_like);
			noPraiseDrawable = getResources().getDrawable(R.drawable.ic_card_like_unlike);

	
		}
	}

	private void initViews() {
			addEmoticonButton = (ImageButton) findViewById(R.id.btn_add_emoticon);
			replyInput = (EditText) findViewById(R.id.et_reply_input);
			sendButton = (Button) findViewById(R.id.btn_send_reply);
			bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
			replyBarDisabledView = (TextView) findViewById(R.id.layout_reply_bar_disabled);
			loginView = (TextView) findViewById(R.id.tv_login);
			menuButton = (ImageButton) findViewById(R.id.btn_menu);
			noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
			replyInput.addTextChangedListener(replyInputWatcher);
			sendButton.setEnabled(false);
			replyInput.setHint(R.string.posts_reply_edit_hint);
			faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
			faceLayout.setEditTextView(replyInput);
			faceLayout.setOnCorpusSelectedListener(this);
			loadingView = (LoadingView) findViewById(R.id.loading);
			loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
			if (currentPosts == null) {
					if (loadingDriver.getVisibility() != View.VISIBLE) {
				        loadingDriver.setVisibility(View.VISIBLE);
				        loadingDriver.start();
				    }
			} else {
				showLoading();
			}
			maskReplyLayout = (FrameLayout) findViewById(R.id.ll_mask_reply_layout);

			postsListView = (PinnedHeaderListView) findViewById(R.id.lv_reply_list);
			postsListView.setDivider(null);
			postsListView.setPinHeaders(false);
			postsListView.setOnItemClickListener(new PostsReplyItemClickListener(this));
			postsListView.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
			headerView = LayoutInflater.from(this).inflate(
					R.layout.list_header_view_posts_detail, null);
			maskPostsDetailLayout = (FrameLayout) headerView.findViewById(R.id.ll_mask_posts_detail_layout);
			headerView.setOnClickListener(new HeaderClickListener(this));
			headerView.setOnLongClickListener(new HeaderLongClickListener(this));
			bindHeaderView(currentPosts);
			postsListView.addHeaderView(headerView);
			postsListView.setAdapter(adapter);

			headView = (HeadView) headerView.findViewById(R.id.iv_head_view);
			
			addressButton = (Button) headerView.findViewById(R.id.btn_address);

			if (!isGuest) {
				postsListView.setOnScrollListener(new IdleScrollListener(this));
			}

			if (isGuest) { // 未登录状态
				((View) menuButton.getParent()).setVisibility(View.INVISIBLE);
				bottomLayout.setVisibility(View.GONE);
				loginView.setVisibility(View.VISIBLE);
				loginView.setOnClickListener(new LoginBrowseClickListener(this));
				
			}

	}

	/**
	 * Redraws every header widget from normalPosts, so it can be called again after any change to
	 * currentPosts. Branches set visibility, text and listeners in both directions because the
	 * same header view is rebound many times. A null header or a null post returns early; a
	 * non-null post also stops the driver loading animation.
	 */
	private void bindHeaderView(ForumPost normalPosts) {
		if (headerView == null) {
			Logger.e(TAG20, "initHeaderView --- mHeaderView is null!");
			return;
		}
		if (normalPosts == null) {
			Logger.e(TAG20, "initHeaderView --- normalPosts is null!");
			((Button)headerView.findViewById(R.id.btn_address)).setVisibility(View.GONE);
			return;
		} else {
			hideDriverLoading();
			((Button)headerView.findViewById(R.id.btn_address)).setVisibility(View.VISIBLE);
		}

		
		// Secret posts get a placeholder head chosen by gender instead of the author's image.
		if (normalPosts.isSecret()) {
			((HeadView)headerView.findViewById(R.id.iv_head_view)).setSecretHeadImage(normalPosts.getGender());
		} else {
			((HeadView)headerView.findViewById(R.id.iv_head_view)).setHeadImage(normalPosts.getHeadImageUrl(), normalPosts.getGender());
		}

			((HeadView) headerView.findViewById(R.id.iv_head_view)).setClickable(true);

			((HeadView) headerView.findViewById(R.id.iv_head_view))
					.setTag(normalPosts);
			((HeadView) headerView.findViewById(R.id.iv_head_view))
					.setOnClickListener(new HomepageLinkClickListener(this));
			((TextView) headerView.findViewById(R.id.tv_nick)).setText(normalPosts
					.getNick());
			
			
			// The user level chooses the flag drawn after the nickname: 1 officer, 2 server, 3 pop
			// user, and any other value shows none. Each drawable is loaded on first use and kept
			// in its field for later binds.
			Drawable flagDrawable = null;
			switch(normalPosts.getUserLevel()) {
			case 1:
			{
				if (officerFlagDrawable == null) {
					officerFlagDrawable = context.getResources().getDrawable(R.drawable.ic_flag_officer);
				}
				flagDrawable = officerFlagDrawable;
			}
				break;
			case 2:
			{
				if (serverFlagDrawable == null) {
					serverFlagDrawable = context.getResources().getDrawable(R.drawable.ic_flag_server);
				}
				flagDrawable = serverFlagDrawable;
			}
				break;
			case 3:
			{
				if (popUserFlagDrawable == null) {
					popUserFlagDrawable = context.getResources().getDrawable(R.drawable.ic_flag_pop_user);
				}
				flagDrawable = popUserFlagDrawable;
			}
				break;
			default:
				flagDrawable = null;
				break;
			}
			
			
			((TextView) headerView.findViewById(R.id.tv_nick)).setCompoundDrawablesWithIntrinsicBounds(null, null,
					flagDrawable, null);

			((TextView) headerView.findViewById(R.id.tv_reply_count))
					.setText(Integer.toString(normalPosts.getReplyNum()));
			((TextView) headerView.findViewById(R.id.tv_like)).setText(Integer
					.toString(normalPosts.getUpNum()));
			
			// Posts marked as history show the tv_leave_office label; all other posts hide it.
			if (normalPosts.isHistory()) {
				headerView.findViewById(R.id.tv_leave_office).setVisibility(
						View.VISIBLE);
			} else {
				headerView.findViewById(R.id.tv_leave_office).setVisibility(
						View.GONE);
			}
			
			
			// updateFocusButton reads currentPosts rather than normalPosts, so currentPosts must
			// already be non-null. Every call shown here passes currentPosts as normalPosts.
			int focusState = normalPosts.getCurrentFocusState();
			updateFocusButton(focusState);
			
			// An empty title marks a short post drawn from images and text. A title switches to
			// the long-post view, and the short-post widgets are hidden.
			if (TextUtils.isEmpty(normalPosts.getPostTitle())) {
				
				final LongPostDetailContentView longContentView = (LongPostDetailContentView) headerView
						.findViewById(R.id.lc_long_posts_content);
				longContentView.setVisibility(View.GONE);
			
				CacheImageView imageView = (CacheImageView) headerView
						.findViewById(R.id.iv_bg_image);
				MultiImageView multiImageView = (MultiImageView) headerView
						.findViewById(R.id.iv_multi_bg_image);
				// With an image URL and a list of more than one image, the multi-image view shows
				// them all. With one image or no list, the single view loads getImageUrl. With no
				// URL, both views are emptied and hidden.
				if (!TextUtils.isEmpty(normalPosts.getImageUrl())) {
					
					if (normalPosts.getImageList() != null && normalPosts.getImageList().size() > 1){
						imageView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
						imageView.setVisibility(View.GONE);
						imageView.setOnClickListener(null);
						multiImageView.setVisibility(View.VISIBLE);
						String extraParams = null;
						String detailExtraParams = null;
						// Everything from the first '@' of the image URL onward is passed on as
						// extra parameters: "p.jpg@200w" gives "@200w". An '@' at index 0, or none
						// at all, gives null. The detail URL is split the same way.
						int extraParamsStart = normalPosts.getImageUrl().indexOf("@");
						if (extraParamsStart > 0) {
							extraParams = normalPosts.getImageUrl().substring(extraParamsStart);
						}
						String imageUrl = normalPosts.getDetailImageUrl();
						if (!TextUtils.isEmpty(imageUrl)) {
							extraParamsStart = imageUrl.indexOf("@");
						} else {
							extraParamsStart = -1;
						}
						if (extraParamsStart > 0) {
							detailExtraParams = imageUrl.substring(extraParamsStart);
						}
						// The image list is copied into a new list before it is handed to the
						// multi-image view.
						List<String> urls = new ArrayList<String>();
						urls.addAll(normalPosts.getImageList());
						// 多图
						multiImageView.setImages(urls, extraParams, detailExtraParams, normalPosts.getNick());
					} else {
						multiImageView.setImages(null, null, null, null);
						multiImageView.setVisibility(View.GONE);
						multiImageView.setOnClickListener(null);
						imageView.setVisibility(View.VISIBLE);
						imageView.setAdjustViewBounds(true);
						imageView.updateImageView(normalPosts
								.getImageUrl(), -1, false, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE, false);
						String imageUrl = normalPosts.getDetailImageUrl();
						// A tap on the single image previews the detail URL, not the URL shown in
						// the header.
						imageView.setOnClickListener(new ImagePreviewClickListener(this, imageUrl));
						}
				} else {
					multiImageView.setImages(null, null, null, null);
					multiImageView.setVisibility(View.GONE);
					multiImageView.setOnClickListener(null);
					imageView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
					imageView.setVisibility(View.GONE);
					imageView.setOnClickListener(null);
				}
			
				
				((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
						.setMovementMethod(null);
				((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
						.setText(null, TextView.BufferType.SPANNABLE);
				// A non-blank topic name builds the content with ValueUtil.buildPostsContent and
				// turns on link clicks. Otherwise a non-empty message is shown with emoticons
				// through FaceManager. Otherwise the content view is hidden. Earlier spans and
				// movement method are cleared first, above.
				if ((normalPosts.getTopicName() != null)
						&& (!TextUtils.isEmpty(normalPosts.getTopicName().trim()))) {
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
							.setVisibility(View.VISIBLE);
					SpannableStringBuilder sequence = ValueUtil.buildPostsContent(context,
							normalPosts, normalPosts.getMessage(), true);
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
						.setMovementMethod(LinkMovementMethod.getInstance());
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
							.setText(sequence, TextView.BufferType.SPANNABLE);
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
							.setEllipsize(TextUtils.TruncateAt.END);
				} else if (!TextUtils.isEmpty(normalPosts.getMessage())) {
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
							.setVisibility(View.VISIBLE);
					SpannableString chatSpan = FaceManager.getInstance()
							.getFaceText(context, normalPosts.getMessage());
					
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
							.setText(chatSpan);
				} else {
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
							.setVisibility(View.GONE);
				}
				// The copy long-press is attached only when there is a message; this branch never
				// removes it.
				if (!TextUtils.isEmpty(normalPosts.getMessage())) {
					((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
							.setOnLongClickListener(new PostsTextLongClickListener(this));
				}
			} else { // 长动态
				headerView.findViewById(R.id.iv_multi_bg_image).setVisibility(
						View.GONE);
				((PatchedTextView) headerView.findViewById(R.id.tv_posts_content))
						.setVisibility(View.GONE);
				headerView.findViewById(R.id.iv_bg_image).setVisibility(View.GONE);
				((LongPostDetailContentView) headerView
						.findViewById(R.id.lc_long_posts_content))
						.setVisibility(View.VISIBLE);
				((LongPostDetailContentView) headerView
						.findViewById(R.id.lc_long_posts_content))
						.setLongPostContent(normalPosts);

				
				// The same listener serves both the long-post view's inner long-click hook and its
				// own view long-click.
				PostsContentLongClickListener longClickListener = new PostsContentLongClickListener(this);
				((LongPostDetailContentView) headerView
						.findViewById(R.id.lc_long_posts_content)).setLongClickListener(longClickListener);
				((LongPostDetailContentView) headerView
						.findViewById(R.id.lc_long_posts_content)).setOnLongClickListener(longClickListener);
			}
			// The like counter's left icon shows whether the viewer has already liked the post.
			if (normalPosts.isUp()) {
				((TextView) headerView.findViewById(R.id.tv_like))
						.setCompoundDrawablesWithIntrinsicBounds(likedDrawable,
								null, null, null);
			} else {
				((TextView) headerView.findViewById(R.id.tv_like))
						.setCompoundDrawablesWithIntrinsicBounds(likeDrawable,
								null, null, null);
			}
			((TextView) headerView.findViewById(R.id.tv_reply_count)).setOnClickListener(new PostsReplyCountClickListener(this));
			// A secret post hides and disables the address button and centres the nickname
			// vertically. Otherwise the button shows the factory name, and
			// addRule(CENTER_VERTICAL, 0) removes that centring rule again. Guests get a plain
			// button with no background and no click.
			if (normalPosts.isSecret()) {
				((Button) headerView.findViewById(R.id.btn_address)).setVisibility(View.GONE);
				((Button) headerView.findViewById(R.id.btn_address)).setEnabled(false);
				((Button) headerView.findViewById(R.id.btn_address)).setText(R.string.address_secret);
					((Button) headerView.findViewById(R.id.btn_address)).setTextColor(getResources()
							.getColor(R.color.common_gray888888_color));
					((RelativeLayout.LayoutParams)headerView.findViewById(R.id.tv_nick).getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
					
			} else {
				((Button) headerView.findViewById(R.id.btn_address)).setVisibility(View.VISIBLE);
				((Button) headerView.findViewById(R.id.btn_address)).setEnabled(true);
				((RelativeLayout.LayoutParams)headerView.findViewById(R.id.tv_nick).getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
				((Button) headerView.findViewById(R.id.btn_address))
					.setTextColor(getResources()
							.getColor(R.color.address_text_color));
				((Button) headerView.findViewById(R.id.btn_address)).setText(normalPosts.getFactoryName());
				if (!isGuest) {
					((Button) headerView.findViewById(R.id.btn_address))
							.setOnClickListener(new PostsPeepClickListener(this));
				} else {
					((Button) headerView.findViewById(R.id.btn_address)).setBackgroundResource(0);
					((Button) headerView.findViewById(R.id.btn_address)).setClickable(false);
					((Button) headerView.findViewById(R.id.btn_address)).setOnClickListener(null);
				}
			}
			((TextView) headerView.findViewById(R.id.tv_like))
					.setOnClickListener(new PostsLikeClickListener(this));

			
			// For guests, the praise strip loses its background and click handling.
			if (!isGuest) {
				headerView.findViewById(R.id.ll_praise_layout).setOnClickListener(
						new PostsPraiseClickListener(this));
			} else {
				headerView.findViewById(R.id.ll_praise_layout).setBackgroundResource(0);
				headerView.findViewById(R.id.ll_praise_layout).setClickable(false);
				headerView.findViewById(R.id.ll_praise_layout).setOnClickListener(null);
			}
			
			// All four avatars are hidden first, and only as many as the praise list needs are
			// shown again below.
			headerView.findViewById(R.id.iv_head_view_1).setVisibility(View.GONE);
			headerView.findViewById(R.id.iv_head_view_2).setVisibility(View.GONE);
			headerView.findViewById(R.id.iv_head_view_3).setVisibility(View.GONE);
			headerView.findViewById(R.id.iv_head_view_4).setVisibility(View.GONE);
			
			List<PraiseInfo> praiseInfos = normalPosts.getPraiseInfoList();
			if (praiseInfos != null && praiseInfos.size() > 0 ) {
				headerView.findViewById(R.id.ll_praise_layout).setVisibility(View.VISIBLE);
				headerView.findViewById(R.id.ll_praise_layout).setClickable(true);
				headerView.findViewById(R.id.iv_no_praise_arrow).setVisibility(View.GONE);
				((TextView) headerView.findViewById(R.id.tv_praise_icon)).setText(null);
				((TextView) headerView.findViewById(R.id.tv_praise_icon)).setCompoundDrawablesWithIntrinsicBounds(null, null,
						null, null);
				// With more than four entries, for example six, the more indicator shows and
				// avatars 1–4 take entries 0–3. With four or fewer, for example two, the indicator
				// hides and only avatars 1 and 2 are shown.
				if (praiseInfos.size() > 4) {
					headerView.findViewById(R.id.iv_head_view_more).setVisibility(View.VISIBLE);
					
					for(int index = 0; index < MAX_PRAISE_HEADS; index++) {
						switch (index) {
						case 0:{
							headerView.findViewById(R.id.iv_head_view_1).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_1))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);

						}
							break;
						case 1:{
							headerView.findViewById(R.id.iv_head_view_2).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_2))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);
						}
							break;
						case 2:{
							headerView.findViewById(R.id.iv_head_view_3).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_3))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);
						}
							break;
						case 3:{
							headerView.findViewById(R.id.iv_head_view_4).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_4))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);
						}
							break;
						}
					}
				} else {
					headerView.findViewById(R.id.iv_head_view_more).setVisibility(View.GONE);
					for(int index = 0; index < praiseInfos.size(); index++) {
						switch (index) {
						case 0:{
							headerView.findViewById(R.id.iv_head_view_1).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_1))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);

						}
							break;
						case 1:{
							headerView.findViewById(R.id.iv_head_view_2).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_2))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);
						}
							break;
						case 2:{
							headerView.findViewById(R.id.iv_head_view_3).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_3))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);
						}
							break;
						case 3:{
							headerView.findViewById(R.id.iv_head_view_4).setVisibility(View.VISIBLE);
							((HeadView)(headerView.findViewById(R.id.iv_head_view_4))).setHeadImage(praiseInfos.get(index).getHeadImageUrl(), 0);
						}
							break;
						}
					}
				}
			}else {
				// With no praise, the strip is hidden and not clickable, and the praise label
				// shows the no-praise text with its icon.
				headerView.findViewById(R.id.ll_praise_layout).setVisibility(View.GONE);
				headerView.findViewById(R.id.ll_praise_layout).setClickable(false);
				
				headerView.findViewById(R.id.iv_head_view_more).setVisibility(View.GONE);
				headerView.findViewById(R.id.iv_no_praise_arrow).setVisibility(View.GONE);
				((TextView) headerView.findViewById(R.id.tv_praise_icon)).setText(R.string.posts_no_praise_info);
				((TextView) headerView.findViewById(R.id.tv_praise_icon)).setCompoundDrawablesWithIntrinsicBounds(noPraiseDrawable, null,
						null, null);
			}
			
			
			// The group line shows only for a positive channel id with a name; the praise block is
			// then placed below the info layout.
			if (normalPosts.getChannelId() > 0 && !TextUtils.isEmpty(normalPosts.getChannelName())) {
				((TextView) headerView.findViewById(R.id.tv_group_text)).setVisibility(View.VISIBLE);
				((TextView) headerView.findViewById(R.id.tv_group_name)).setVisibility(View.VISIBLE);
				((TextView) headerView.findViewById(R.id.tv_group_name)).setText(normalPosts.getChannelName());
				((TextView) headerView.findViewById(R.id.tv_group_name)).setTag(normalPosts);
				if (!isGuest) {
					((TextView) headerView.findViewById(R.id.tv_group_name)).setOnClickListener(new PostsTopicClickListener(this));
				} else {
					((TextView) headerView.findViewById(R.id.tv_group_name)).setOnClickListener(null);
				}
				((RelativeLayout.LayoutParams)headerView.findViewById(R.id.rl_praise_info_layout)
						.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.ll_info_layout);
			} else {
				((TextView) headerView.findViewById(R.id.tv_group_text)).setVisibility(View.GONE);
				((TextView) headerView.findViewById(R.id.tv_group_name)).setVisibility(View.GONE);
				headerView.findViewById(R.id.iv_no_praise_arrow).setVisibility(View.GONE);
			} 
		}

	/**
	 * Locks the reply bar at once if userId is already known to be blocked. Otherwise it unlocks
	 * the bar and, unless userId is the viewer's own, asks UserManager to check the user with type
	 * 2. Case 1073 handles block changes of that type.
	 */
	void updateBlockState(int userId) {
		if (blockedUserIds.contains(userId)) {
			setReplyEnabled(true);
		} else {
			setReplyEnabled(false);
			if (currentUserId != userId) {
				UserManager.getInstance().checkUserIsBlack(2, userId);
			}
		}
	}

	/**
	 * Passing true locks the reply bar: the emoticon button, input and send button are disabled,
	 * the input is emptied and its hint removed, the keyboard closes and a banner appears. Passing
	 * false unlocks them and hides the banner. Both paths clear the input text.
	 */
	void setReplyEnabled(boolean enabled) {
		if (enabled) {
			addEmoticonButton.setEnabled(false);
			addEmoticonButton.setClickable(false);

			replyInput.setText("");
			replyInput.setHint("");
			replyInput.setEnabled(false);
			replyInput.setClickable(false);
			hideSoftInput(replyInput);

			sendButton.setEnabled(false);
			sendButton.setClickable(false);
			// The banner uses the post wording while the reply target is the post itself, and the
			// reply wording otherwise.
			if (previousPostsId == postsId) {
				replyBarDisabledView.setText(context.getString(
						R.string.system_black_cant_reply_posts));
			} else {
				replyBarDisabledView
						.setText(context.getString(
								R.string.system_black_cant_reply_posts_reply));
			}
			replyBarDisabledView.setVisibility(View.VISIBLE);
			
		} else {
			addEmoticonButton.setEnabled(true);
			addEmoticonButton.setClickable(true);
			
			replyInput.setText("");
			replyInput.setEnabled(true);
			replyInput.setClickable(true);
			
			sendButton.setEnabled(true);
			sendButton.setClickable(true);
			
			replyBarDisabledView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hidden for guests, secret posts, the viewer's own posts and authors of level 1. Otherwise
	 * the state picks the label and style: 1 shows cancel, 2 shows the mutual style, and any other
	 * value shows add. The click listener is given the same state.
	 */
	void updateFocusButton(int focusState) {
		TextView focusButton = (TextView) headerView.findViewById(R.id.btn_focus);
		if (isGuest || currentPosts.isSecret() || currentUserId == currentPosts.getUid() 
				|| currentPosts.getUserLevel() == 1) {
			focusButton.setVisibility(View.GONE);
		} else {
			focusButton.setVisibility(View.VISIBLE);
			if (focusState == 1) {
				
				focusButton.setText(context.getString(
						R.string.system_cancel_user_from_focuslist));
				focusButton.setBackgroundResource(R.drawable.btn_focus_remove_selector);
				focusButton.setTextColor(context.getResources()
						.getColorStateList(R.drawable.btn_focus_remove_text_color));
			} else if (focusState == 2) {
				focusButton.setText(context.getString(
						R.string.system_add_user_to_focuslist_each_other));
				focusButton.setBackgroundResource(R.drawable.btn_focus_eachother_selector);
				focusButton.setTextColor(context.getResources()
						.getColorStateList(R.drawable.btn_focus_eachother_text_color));
			} else {
				focusButton.setText(context.getString(
						R.string.system_add_user_to_focuslist));
				focusButton.setBackgroundResource(R.drawable.btn_focus_add_selector);
				focusButton.setTextColor(context.getResources()
						.getColorStateList(R.drawable.btn_focus_add_text_color));
			}
			focusButton.setOnClickListener(new PostsActionClickListener(this, focusState));
		}
	}

	private void bindItemClickListener() {
		postsListView
				.setOnItemClickListener(new PostsReplyItemClickListener(this));
	}

	private void bindItemLongClickListener() {

		postsListView
				.setOnItemLongClickListener(new ReplyItemLongClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the emoticon panel; only when hideFacePan reports nothing to close
		// does the normal back handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& faceLayout.hideFacePan(this, false, handler)) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		// The refresh is removed before it is posted, so repeated resumes keep a single pending
		// run, 3000 ms later, on the application message handler. onPause removes it again.
		if (!isGuest) {
			PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(refreshRunnable);
			PaoMoApplication.getInstance().getMessageHandler().postDelayed(refreshRunnable, 3000);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (!isGuest) {
			PaoMoApplication.getInstance().getMessageHandler().removeCallbacks(refreshRunnable);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Guidance masks of types 1007 to 1010 are hidden when the screen stops; clickOnButtonMenu
		// hides the same set.
		if (stateManager.getCurrentMaskType() == 1007
				|| stateManager.getCurrentMaskType() == 1008
				|| stateManager.getCurrentMaskType() == 1009
				|| stateManager.getCurrentMaskType() == 1010) {
			MaskGuidanceManager.getInstance().hideMaskViewWithAnimation();
		}
	}


	@Override
	protected void onDestroy() {
		Logger.d(TAG20, "--- onDestroy --- ");

		// The same eleven codes registered in onCreate are removed before postsManager is cleared
		// below.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1009, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1010, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1011, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1012, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1013, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1014, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1033, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1039, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1040, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1073, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1075, this);

		// Set to null only after every listener is removed, because handleUIEvent reads
		// postsManager before doing anything else.
		postsManager = null;

		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		// Before leaving, the post is written back to the PostsManager cache and broadcast with
		// mode 1, so counts changed on this screen reach other screens.
		if (currentPosts != null) {
			postsListView.getLastVisiblePosition();
			postsCacheManager.updateNormalPosts(currentPosts);
			sendUpdatePostsMessage(1);
		}
		super.onBackPressed();
	}

	/**
	 * Focuses the field, sets the window's soft-input mode to resize, and asks the input method to
	 * show the keyboard for it.
	 */
	void showSoftInput3(final EditText editText) {//软键盘显示
		editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//为弹出的软键盘预留空间
		((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
	}
		
	/**
	 * Clears focus and hides the keyboard using the field's window token.
	 */
	private void hideSoftInput(EditText editText) {
		editText.clearFocus();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * A nonzero msg.arg2 marks success in most cases. msg.obj carries the reply list for 1009,
	 * 1010 and 1013, and a "type|id" string for 1073 and 1075.
	 */
	@Override
	public void handleUIEvent(android.os.Message msg) {
		Logger.d(TAG20, "handleUIEvent --- msg.what = " + msg.what);
		// postsManager is a shared singleton, so an event for another post, or one that arrives
		// after onNewIntent switched posts, is dropped here.
		if (this.postsId != postsManager.getPostsId()) {
			Logger.d(TAG20, "handleUIEvent --- return! posts is change, mCurrentPostsId = " + this.postsId);
			return;
		}
		switch (msg.what) {
		case 1009: {
			hideDriverLoading();
			hideLoading();
			currentPosts = postsManager.getCurrentPostsDetail();
			// A missing post, or one with uid ≤ 0, counts as not found: the list, reply bar and
			// menu are hidden and the remind view shows type 104. When arg2 is nonzero it shows
			// type 105 instead and the post is deleted from the client cache.
			if (currentPosts == null
					|| currentPosts.getUid() <= 0) {
				postsListView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				((View) menuButton.getParent()).setVisibility(View.INVISIBLE);
				noFoundInfoView.setVisibility(View.VISIBLE);
				
				if (msg.arg2 == 0) {
					noFoundInfoView.setRemindType(104);
				} else {
					noFoundInfoView.setRemindType(105);
					postsCacheManager.deleteClientNormalPostsById(postsId);
				}
			} else {
				// Found: the post is cached and broadcast, the adapter learns the poster and
				// whether the post is secret, the header is rebound, and the replies are shown
				// before jumping to any pending reply.
				postsCacheManager.updateNormalPosts(currentPosts);
				sendUpdatePostsMessage(1);
				adapter.setPosterId(currentPosts.getUid());
				adapter.setAnonymous(currentPosts.isSecret());
				bindHeaderView(currentPosts);
				replies = (List<PostsReply>) msg.obj;
				
				List<PostsReply> hotReplies = postsManager.getHotPostsReplyList();
				adapter.setReplies(replies, hotReplies);
				adapter.notifyDataSetChanged();
				if (jumpReplyId > 0) { 
	                jumpToReply(true);
	            }
				
				// The reply bar's lock state is checked against the poster.
				updateBlockState(currentPosts.getUid());
			}
		}
			break;
		case 1012: {
			// On success, the topic and the channel, both through refreshTopicDetail, and the
			// factory are refreshed. The post is broadcast with mode 0 and the screen finishes.
			hideLoading();
			if (msg.arg2 != 0) {
				if (currentPosts != null) {
					postsCacheManager.refreshTopicDetail(currentPosts.getTopicId(), -1);
				}
				if (currentPosts != null) {
					postsCacheManager.refreshTopicDetail(currentPosts.getChannelId(), -1);
				}
				if (currentPosts != null) {
					FactoryManager.getInstance().refreshFactoryDetail(currentPosts.getFactoryId(), -1);
				}
				sendUpdatePostsMessage(0);
				finish();
			}
			break;
		}
		case 1011: {
			// arg1 carries the new reply's id.
			Logger.d(TAG20, " new Reply id = " + msg.arg1 + " arg2 = " + msg.arg2);
			// On failure, only the loading view is hidden and the send button re-enabled; the
			// typed text stays in the input.
			if (msg.arg2 == 0) {
				hideLoading();
				sendButton.setEnabled(true);
			} else {
				replyInput.setText("");
				previousPostsId = postsId;
				if (currentPosts != null) {
					// The hint is restored only while the poster is not blocked, because a locked
					// bar has its hint removed.
					if (!isUserBlocked(currentPosts.getUid())) {
						replyInput.setHint(R.string.posts_reply_edit_hint);
					}
				}
				
				if (currentPosts != null) {
					// The reply count goes up by one and is broadcast. Poster-only mode is
					// switched off, clearing the shared list and the adapter flag, before the list
					// is reloaded from the start. The new reply's id becomes the jump target for
					// case 1010.
					currentPosts.setReplyNum(currentPosts.getReplyNum() + 1);
					bindHeaderView(currentPosts);
					postsCacheManager.updateNormalPosts(currentPosts);
					sendUpdatePostsMessage(1);
					if (showPosterOnly) {
						showPosterOnly = false;
						postsManager.clearAllPostsReplyList();
						adapter.setPosterOnly(showPosterOnly);
					}
					postsManager.loadPostsReplyList(postsId,
							true, showPosterOnly, isReverse);

					jumpReplyId = msg.arg1;
				} else {
					hideLoading();
				}
			}
			break;
		}
		case 1013: {
			hideLoading();
			// A successful delete installs the returned list and lowers the reply count by one,
			// for example 12 to 11, before caching and broadcasting.
			if (currentPosts != null && msg.arg2 != 0) {
				
				replies = (List<PostsReply>) msg.obj;
				List<PostsReply> hotReplies = postsManager.getHotPostsReplyList();
				adapter.setReplies(replies, hotReplies);
				adapter.notifyDataSetChanged();
				
				currentPosts.setReplyNum(currentPosts.getReplyNum() - 1);
				bindHeaderView(currentPosts);
				postsCacheManager.updateNormalPosts(currentPosts);
				sendUpdatePostsMessage(1);
			}
			break;
		}
		case 1010: {
			hideLoading();
			replies = (List<PostsReply>) msg.obj;
			
			List<PostsReply> hotReplies = postsManager.getHotPostsReplyList();
			adapter.setReplies(replies, hotReplies);
			adapter.notifyDataSetChanged();
			
			
			if (currentPosts != null) {
				
				// The stored count only grows: with 10 stored and a list of 12, it becomes 12,
				// while a list of 8 leaves 10 in place.
				int originalReplyNum = currentPosts.getReplyNum();
				if (replies != null && replies.size() > originalReplyNum) {
					int newReplyNum = replies.size();
					currentPosts.setReplyNum(newReplyNum);
					bindHeaderView(currentPosts);
					postsCacheManager.updateNormalPosts(currentPosts);
					sendUpdatePostsMessage(1);
				}
			}
			
			// With arg1 0 and 0 < arg2 < list size, the list returns to the reply noted by
			// onItemClicked. Its index plus the adapter offset gives the position, and it is
			// placed at the noted margin.
			if (msg.arg1 == 0 && msg.arg2 > 0) {
				
				if (msg.arg2 < replies.size()) { 
					int index = postsManager.findPostsReplyIndex(jumpOldReplyId);
					if (index >= 0) {
						int position = index + adapter.getOffsetIndex();
						postsListView.setSelectionFromTop(position, jumpOldReplyMargin);
						jumpOldReplyId = 0;
					}
				}
			}
			Logger.d(TAG20, "mJumpReplyPostsId = " + jumpReplyId);
			if (jumpReplyId > 0) { // 跳转到指定回复楼层
                jumpToReply(true);
            }
			break;
		}
		case 1014: {
			hideLoading();
			if (msg.arg2 != 0) {
				ToastUtil.show(R.string.posts_report_success_info);
			}
			break;
		}
		// On success, for this post id, the flag takes the state the request asked for (every open
		// detail of the post shares one loaded copy, so a flip here would undo another's); the menu
		// labels are built from these flags the next time it opens.
		case 1033: {
			if (msg.arg2 != 0) {
				if (currentPosts != null && msg.arg1 == currentPosts.getPostId()) {
					if (!postsManager.isBlockAsked()) {
						currentPosts.setBlock(false);
						ToastUtil.show(R.string.posts_cancel_block_success_info);
					} else {
						currentPosts.setBlock(true);
						ToastUtil.show(R.string.posts_block_success_info);
					}
				}				
			} 
			break;
		}
		case 1039: {
			// Reads currentPosts.isUp() as the new state. When liked, the viewer is removed from
			// the first five entries if present and inserted at the front, so [A, me, B] becomes
			// [me, A, B]. When not liked, the viewer's entry among the first five is removed. The
			// header is then rebound.
			if (msg.arg2 != 0) {
				if (currentPosts != null && msg.arg1 == currentPosts.getPostId()) {
					List<PraiseInfo> praiseInfos = currentPosts.getPraiseInfoList();
					LoginAccount accountSelfInfo = AppConfig.getCachedConfig();
					if (currentPosts.isUp() ) {
						if (praiseInfos == null) {
							praiseInfos = new ArrayList<PraiseInfo>();
						}
						
						if (praiseInfos != null && praiseInfos.size() > 0) {
							for (int index = 0; (index <= MAX_PRAISE_HEADS) && (index < praiseInfos.size()); index++) {
								if (praiseInfos.get(index).getUid() == currentUserId) {
									praiseInfos.remove(index);
									break;
								}
							}
						}
						PraiseInfo praiseInfo = new PraiseInfo();
						// Without a cached account, a blank PraiseInfo is still placed at the
						// front.
						if (accountSelfInfo != null) {
							praiseInfo.setGender(accountSelfInfo.getGender());
							praiseInfo.setHeadImageUrl(accountSelfInfo.getHeadImageUrl());
							praiseInfo.setNick(accountSelfInfo.getName());
							praiseInfo.setUid(currentUserId);
						}
						praiseInfos.add(0, praiseInfo);
						currentPosts.setPraiseInfoList(praiseInfos);
						bindHeaderView(currentPosts);
					} else {
						if (praiseInfos != null && praiseInfos.size() > 0) {
							for (int index = 0; (index <= MAX_PRAISE_HEADS) && (index < praiseInfos.size()); index++) {
								if (praiseInfos.get(index).getUid() == currentUserId) {
									praiseInfos.remove(index);
									currentPosts.setPraiseInfoList(praiseInfos);
									bindHeaderView(currentPosts);
									break;
								}
							}
						} else {
							bindHeaderView(currentPosts);
						}
					}
				}
			}
			break;
		}
		case 1040: {
			if (msg.arg2 != 0 ) {
				if (currentPosts != null && msg.arg1 == currentPosts.getPostId()) {
					// On success, the favourite flag is flipped and a matching toast shows; the
					// menu labels read this flag.
					if (currentPosts.isFav()) {
						currentPosts.setFav(false);
						ToastUtil.show(R.string.posts_cancel_fav_success_info);
					} else {
						currentPosts.setFav(true);
						ToastUtil.show(R.string.posts_fav_success_info);
					}
				}
			}
			
			break;
		}
		case 1073: {
			// msg.obj such as "2|123" gives type 2 and id 123. It acts only when arg1 is 1, the
			// type is 2, the id is not the viewer's, and the id is the poster or lastPostsId. arg2
			// equal to 1 adds the id and locks the bar; any other value removes it and unlocks the
			// bar.
			if (msg.obj != null && msg.obj instanceof String) {
				boolean isOperation = (msg.arg1 == 1 ? true : false);
				String[] actionParams = ((String) msg.obj).split("\\|");
				if (actionParams != null && actionParams.length == 2) {
					int oType = StringUtils2.parseInt(actionParams[0], -1);
					int oId = StringUtils2.parseInt(actionParams[1], -1);
					if (isOperation && oType == 2 && oId != currentUserId) {
						
						if ((currentPosts != null && oId == currentPosts.getUid()) || oId == lastPostsId) {
							// The boxed key makes remove(Object) remove the value rather than the
							// element at that index.
							Integer key = Integer.valueOf(oId);
							if (msg.arg2 == 1) {
								if (!blockedUserIds.contains(key)) {
									blockedUserIds.add(key);
								}
								setReplyEnabled(true);
							} else {
								if (blockedUserIds.contains(key)) {
									blockedUserIds.remove(key);
								}
								
								setReplyEnabled(false);
							} 
						}
						
					}
					
				}
				
			}
			break;
		}
		case 1075: {
			hideLoading();
			if (msg.obj != null && msg.obj instanceof String) {
				// msg.obj such as "1|123" gives action 1 (follow) and user 123. Any other action
				// is taken as an unfollow. arg1 equal to 1 means success, and arg2 becomes the new
				// focus state for the button. The result only shows for the post's author.
				boolean isFocus = (msg.arg1 == 1 ? true : false);
				String[] values = ((String) msg.obj).split("\\|");
				if (values != null && values.length == 2) {
					int actionType = StringUtils2.parseInt(values[0], -1);
					int userId = StringUtils2.parseInt(values[1], -1);
					if (currentPosts != null && userId == currentPosts.getUid()) {
						if (isFocus) {
							updateFocusButton(msg.arg2);
						}
						if (actionType == 1) {
							if (isFocus) {
								ToastUtil.show(context
										.getString(R.string.system_add_user_to_focuslist_sucess));
							} else {
								if (msg.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue()) { // 超出关注人数上限
									DialogUtils.showMessageDialogInActivity(this, 
											DialogUtils.createMessageParams(
													context.getString(R.string.system_add_user_to_focuslist_fail_max)));
								} else {
									ToastUtil.show(context
											.getString(R.string.system_add_user_to_focuslist_fail));
								}
							}
						} else {
							if (isFocus) {
								ToastUtil.show(context
										.getString(R.string.system_cancel_user_from_focuslist_sucess));
							} else {
								if (msg.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO.getValue()) {
									DialogUtils.showMessageDialogInActivity(this, 
											DialogUtils.createMessageParams(
													context.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
								} else {
									ToastUtil.show(context
											.getString(R.string.system_cancel_user_from_focuslist_fail));
								}
							}
						}
					}
				}
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Looks up jumpReplyId in the loaded list. If found, a scroll is queued and the id cleared. If
	 * not, the retry budget drops by one, and while it stays above 0, replies are loaded starting
	 * from jumpReplyId + 1. From a budget of 2, one extra load runs; the next miss reaches 0 and
	 * stops.
	 */
	private void jumpToReply(boolean isNeedOffset) {
		Logger.d(TAG20, "jumpToReply --- isNeedOffset = " + isNeedOffset);
		if (jumpReplyId > 0) {
			int index = postsManager.findPostsReplyIndex(jumpReplyId);
			if (index >= 0) {
				int position = index + adapter.getOffsetIndex();
				// The scroll runs 200 ms later through the application message handler. The list
				// position is the reply-list index plus adapter.getOffsetIndex().
				PaoMoApplication.getInstance().getMessageHandler().postDelayed(new JumpToReplyRunnable2(this, isNeedOffset, position), 200);
				jumpReplyId = 0;
			}
			else {
				loadRetryCount--;
				if (loadRetryCount > 0) {
					postsManager.loadPostsReplyListByReplyId(postsId, jumpReplyId + 1, showPosterOnly, isReverse);
				} 
			}
		}
	}
	
	/**
	 * Toggles the emoticon panel according to its current visibility.
	 */
	public void clickOnEmoticonBottomPan(View view) {
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.hideFacePan(this, true, handler);
		} else {
			faceLayout.showFacePan(this);
		}
	}
	public void clickOnSend(View view) {
		String replyContent = replyInput.getText().toString();
		Logger.d(TAG20, " clickOnSend replyContent ＝ " + replyContent );
		// If emoji conversion or cleaning throws, the text keeps the value it had reached and is
		// still checked below.
		try {
			replyContent = FaceManager.getInstance().emojiToCode(replyContent);
			replyContent = StringUtils2.clean(replyContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Blank text after trimming, or text that StringUtils2.isDirty flags, stops the send with
		// a toast.
		if (replyContent.trim().length() <= 0) {
			ToastUtil.show(R.string.input_text_under_limit);
			return;
		} else if (StringUtils2.isDirty(replyContent)) {
			ToastUtil.show(R.string.input_content_is_dirty);
			return;
		}
		
		faceLayout.hideFacePan(this, false, handler);
		
		replyInput.clearFocus();
		hideSoftInput(replyInput);

		// The FROM value of the analytics event follows sourceScene: 20006, 20007 and 20018 map to
		// their own codes, and anything else, including null, uses the default.
		String source = "1000403";
		if (!TextUtils.isEmpty(sourceScene)) {
			if (sourceScene.equals("20006")) {
				source = "1000401";
			} else if (sourceScene.equals("20007")) {
				source = "1000402";
			} else if (sourceScene.equals("20018")) {

				source = "1000404";
			}
		}
		
		HashMap<String, String> statParams = new HashMap<String, String>();
		statParams.put("FROM", source);
		MobclickAgent.onEvent(context, "10004", statParams);
		
		// The result arrives as case 1011. Until then the send button stays disabled and the
		// loading view shows.
		postsManager.replyPosts(replyContent,
				previousPostsId, postsId);
		if (previousPostsId == postsId) {
			MobclickAgent.onEvent(context, "20014009");
			Logger.stat("pao_stat",
					new StringBuilder(String.valueOf(TAG20)).append(" report ")
							.append("20014009").toString());
		}
		sendButton.setEnabled(false);
		showLoading();
		
		
	}

	public void clickOnContentEdit(View view) {
		faceLayout.hideFacePan(this, true, handler);
	}
	
	public void clickOnButtonBack(View view) {
		onBackPressed();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	
	public void clickOnButtonMenu(View view) {
		// The viewer's own post offers share, favourite or cancel favourite, and delete. Another
		// author's post adds chat unless the post is secret, then share, the favourite toggle, the
		// remind or unblock item when the viewer follows it, and report.
		if (currentPosts != null) {
			DialogUtils.ListDialogParams info = new MenuListDialogInfo(this);
			info.hasTitle = false;
			
			ArrayList<String> items = new ArrayList<String>();
			if( currentUserId == currentPosts.getUid() ) {

				items.add(SHARE_LABEL);
				if (currentPosts.isFav()) {
					items.add(CANCEL_FAV_LABEL);
				} else {
					items.add(FAV_LABEL);
				}
				
				items.add(DELETE_LABEL);
			}
			else {
				if(!currentPosts.isSecret()) {
					items.add(CHAT_LABEL);
				}
				items.add(SHARE_LABEL);
				if (currentPosts.isFav()) {
					items.add(CANCEL_FAV_LABEL);
				} else {
					items.add(FAV_LABEL);
				}
				
				if (currentPosts.isFollow()) {
					if (!currentPosts.isBlock()) {
						items.add(NO_REMIND_LABEL);
					} else {
						items.add(CANCEL_BLOCK_LABEL);
					}
				} 
				items.add(REPORT_LABEL);
				
			}
			
			info.items = ValueUtil.toArray(items);
			DialogUtils.showListDialog(info);
		} else {
			Logger.d(TAG20, "clickOnButtonMenu --- mCurrentNormalPosts is null!");
		}
		
		
		// The guidance mask is hidden even when there is no post to build a menu for.
		if (stateManager.getCurrentMaskType() == 1007
				|| stateManager.getCurrentMaskType() == 1008
				|| stateManager.getCurrentMaskType() == 1009
				|| stateManager.getCurrentMaskType() == 1010) {
			MaskGuidanceManager.getInstance().hideMaskViewWithAnimation();
		}
	}
	

	private DialogUtils.ListDialogParams createMenuDialogInfo() {
		DialogUtils.ListDialogParams info = new MenuListDialogInfo(this);
		info.hasTitle = false;
		
		ArrayList<String> items = new ArrayList<String>();
		
		if( currentUserId == currentPosts.getUid() ) {

			items.add(SHARE_LABEL);
			if (currentPosts.isFav()) {
				items.add(CANCEL_FAV_LABEL);
			} else {
				items.add(FAV_LABEL);
			}
			
			items.add(DELETE_LABEL);
		}
		else {
			if(!currentPosts.isSecret()) {
				items.add(CHAT_LABEL);
			}
			items.add(SHARE_LABEL);
			if (currentPosts.isFav()) {
				items.add(CANCEL_FAV_LABEL);
			} else {
				items.add(FAV_LABEL);
			}
			
			if (currentPosts.isFollow()) {
				if (!currentPosts.isBlock()) {
					items.add(NO_REMIND_LABEL);
				} else {
					items.add(CANCEL_BLOCK_LABEL);
				}
			} 
			items.add(REPORT_LABEL);
			
		}
		
		info.items = ValueUtil.toArray(items);

		return info;
	}
	
	private ArrayList<String> createMenuItems() {
		ArrayList<String> items = new ArrayList<String>();
		
		if( currentUserId == currentPosts.getUid() ) {

			items.add(SHARE_LABEL);
			if (currentPosts.isFav()) {
				items.add(CANCEL_FAV_LABEL);
			} else {
				items.add(FAV_LABEL);
			}
			
			items.add(DELETE_LABEL);
		}
		else {
			if(!currentPosts.isSecret()) {
				items.add(CHAT_LABEL);
			}
			items.add(SHARE_LABEL);
			if (currentPosts.isFav()) {
				items.add(CANCEL_FAV_LABEL);
			} else {
				items.add(FAV_LABEL);
			}
			
			if (currentPosts.isFollow()) {
				if (!currentPosts.isBlock()) {
					items.add(NO_REMIND_LABEL);
				} else {
					items.add(CANCEL_BLOCK_LABEL);
				}
			} 
			items.add(REPORT_LABEL);
			
		}
		
		return items;
	}

	/**
	 * Does nothing for uid ≤ 0. A cached account missing its head image, hometown code or hometown
	 * name gets a dialog pointing to settings. Otherwise, including when no account is cached, the
	 * chat runnable is posted with an encrypted form of the uid.
	 */
	void checkSettingAndPost(int uid, String name) {
		if (uid > 0) {
			LoginAccount accountSelfInfo = AppConfig.getCachedConfig();
			if (accountSelfInfo != null &&
					(TextUtils.isEmpty(accountSelfInfo.getHeadImageUrl())
							|| TextUtils.isEmpty(accountSelfInfo
									.getHometownCode()) || TextUtils
								.isEmpty(accountSelfInfo.getHometownName()))) {
				Logger.d(TAG20, "--- getPrivateSettingDialogInfo --- ");
				DialogUtils.CustomDialogParams info = new SettingsActionCallback(this);
				info.hasMessage = false;
				info.negativeText = context.getString(
						R.string.go_setting_string);
				info.title = context
						.getString(R.string.im_set_hometown_guid_dialog_info);
				DialogUtils.showCustomDialogInActivity(this, info);
			} else {
				String viewKey = CipherUtils.encrypt("" + uid,
						"CIPHER_KEY_HERE!");
				handler.post(new PrivateChatRunnable(this, uid, name, viewKey));
			}
		}
	}
	
	
	private DialogUtils.CustomDialogParams createPrivateSettingDialogInfo() {
		Logger.d(TAG20, "--- getPrivateSettingDialogInfo --- ");
		DialogUtils.CustomDialogParams info = new SettingsActionCallback(this);
		info.hasMessage = false;
		info.negativeText = context.getString(
				R.string.go_setting_string);
		info.title = context
				.getString(R.string.im_set_hometown_guid_dialog_info);
		return info;
	}

	/**
	 * The item list comes from arr_menu_report; replyId and isPosts go to the dialog's callback
	 * object.
	 */
	DialogUtils.ListDialogParams createReportDialogInfo(int replyId, boolean isPosts) {
		Logger.d(TAG20, "getReportListDialogInfo --- replyId = " + replyId +
				" --- isPosts  = " + isPosts);
		DialogUtils.ListDialogParams info = new ReportListDialogInfo(this, replyId, isPosts);
		info.hasTitle = false;
		info.hasMessage = false;
		info.items = getResources().getStringArray(R.array.arr_menu_report);
		return info;
	}

	/**
	 * Menu choice: the viewer's own reply uses the personal menu, and the post's author viewing
	 * others' replies gets the menu with delete. On a secret post, a reply by its author uses the
	 * menu without chat, and any other reply uses the plain others menu. currentPosts must be
	 * non-null.
	 */
	DialogUtils.ListDialogParams createReplyMenuInfo(TextView textView, PostsReply postsReply, int replyId, int itemHeight) {
		Logger.d(TAG20, "getReplyListDialogInfo --- postsReply = " + postsReply + 
				"   itemHeight = " + itemHeight);
		DialogUtils.ListDialogParams info = new ReplyListDialogInfo(this, postsReply, replyId, textView, itemHeight);
		info.hasTitle = true;
		info.hasMessage = false;
		info.title = getResources().getString(R.string.reply_dialog_title);
		
		int menuArrayRes = -1;
		if (currentUserId == postsReply.getUid()) {
			menuArrayRes = R.array.arr_menu_reply_personal;
		} else if (currentUserId == currentPosts.getUid()) {
			menuArrayRes = R.array.arr_menu_reply_others_has_delete;
		} else {
			if (currentPosts.isSecret() && currentPosts.getUid() == postsReply.getUid()) {
				menuArrayRes = R.array.arr_menu_reply_others_no_chat;
			} else {
				menuArrayRes = R.array.arr_menu_reply_others;
			}
		} 
		
		info.items = getResources().getStringArray(menuArrayRes);
		return info;
	}

	/**
	 * Confirmation dialog whose callback receives whether a reply or the post is being deleted,
	 * and the reply id.
	 */
	DialogUtils.CustomDialogParams createDeleteDialogInfo(boolean isReply, int replyId) {
		final DialogUtils.CustomDialogParams info;
		info = new ReplyActionCallback(this, isReply, replyId);
		info.title = getResources().getString(
				R.string.delete_posts_dialog_title);
		info.message = getResources().getString(
				R.string.delete_posts_dialog_info);
		return info;
	}

	/**
	 * Title plus the copy items from arr_menu_posts_copy, with the text to copy held by the
	 * callback object.
	 */
	DialogUtils.ListDialogParams createCopyDialogInfo(String copyContent) {
		Logger.d(TAG20, "--- getCopyListDialogInfo --- ");
		DialogUtils.ListDialogParams info = new CopyListDialogInfo(this, copyContent);
		info.hasTitle = true;
		info.hasMessage = false;
		info.title = getResources()
				.getString(R.string.dialog_title_info);
		info.items = getResources().getStringArray(R.array.arr_menu_posts_copy);
		return info;
	}

	/**
	 * Yes/no dialog without a message body; the callback object is built with the user to
	 * unfollow.
	 */
	DialogUtils.CustomDialogParams createCancelFocusDialogInfo(int userId) {
		Logger.d(TAG20, "--- getCancelFocusClickDialogInfo --- ");
		DialogUtils.CustomDialogParams info = new PostActionCallback(this, userId);
		info.hasMessage = false;
		info.title = context.getString(R.string.system_cancel_user_from_focuslist_tips);
		return info;
	}
	
	/**
	 * The visibility is checked before it is set, so repeated calls leave the view unchanged.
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
	
	private void showDriverLoading() {
		if (loadingDriver.getVisibility() != View.VISIBLE) {
	        loadingDriver.setVisibility(View.VISIBLE);
	        loadingDriver.start();
	    }
	}
	/**
	 * Also stops the driver animation; the visibility check means stop runs only once per show.
	 */
	private void hideDriverLoading() {
		if (loadingDriver.getVisibility() != View.GONE) {
			loadingDriver.setVisibility(View.GONE);
			loadingDriver.stop();
		}
	}
	
	@Override
	public final void onPanelDismiss() {
	}
	
	/**
	 * Refuses an emoticon that would make the input longer than 220 characters: 215 characters of
	 * text plus 6 of emoticon text gives 221, which shows a toast and returns false.
	 */
	@Override
	public final boolean onCorpusSelected(String text) {
		boolean bool = true;
		String inputText = replyInput.getText().toString();
		if (text != null && inputText != null) {
			if (inputText.length() + text.length() > MAX_TEXT_LENGTH) {
				ToastUtil.show(R.string.input_text_over_limit);
				bool = false;
			}
		}
		return bool;
	}
	
	/**
	 * A new jump gets a fresh retry budget; passing false asks JumpToReplyRunnable2 to scroll
	 * without the offset.
	 */
	@Override
	public final void onSectionClicked(int replyId) {
		Logger.d(TAG20, "onJumpToReply --- replyId = " + replyId);
		
		loadRetryCount = 2;
		if (replyId > 0) {
			jumpReplyId = replyId;
			jumpToReply(false);
		}
	}
	
	/**
	 * Records the reply and its margin for case 1010. An item top of 300 with a status bar of 48
	 * is stored as 252. Values ≤ 0 are ignored.
	 */
	@Override
	public final void onItemClicked(int offset, int topOffset) {
		Logger.d(TAG20, "onClickLoadOldReply --- replyId = " + offset + 
				" offsetHeight = " + topOffset);
		if (offset > 0) {
			jumpOldReplyId = offset;
			jumpOldReplyMargin = topOffset - systemBarHeight; // 修正状态栏高度
            Logger.d(TAG20, "onClickLoadOldReply --- mJumpOldReplyId = " + jumpOldReplyId +
            		" mJumpOldReplyMarginTop = " + jumpOldReplyMargin);
		}
	}
	
	@Override
	public final void onShowOnlyPosterChanged(boolean isOn) {
		Logger.d(TAG20, "onClickShowPosterOnly --- showPosterOnly = " + isOn);
		// Clears the shared reply list and sets the adapter flag before reloading. Reverse order
		// loads with false and normal order with true.
		showPosterOnly = isOn;
		postsManager.clearAllPostsReplyList();
		adapter.setPosterOnly(showPosterOnly);

		if (isReverse) {
			postsManager.loadPostsReplyList(postsId,
					false, showPosterOnly, isReverse);
		} else {
			postsManager.loadPostsReplyList(postsId,
					true, showPosterOnly, isReverse);
		}

		if (!TextUtils.isEmpty("20014003")) {
			MobclickAgent.onEvent(context, "20014003");
			Logger.stat("pao_stat", new StringBuilder(String.valueOf(TAG20))
					.append(" report ").append("20014003").toString());
		}
	}

	@Override
	public final void onSortChanged(boolean isReverse) {
		Logger.d(TAG20, "onClickSortType --- isReverse = " + isReverse);
		// Clears the shared list and reloads in the new order; unlike the poster-only toggle, it
		// does not change the adapter's load-older setting.
		this.isReverse = isReverse;
		postsManager.clearAllPostsReplyList();

		if (this.isReverse) {
			postsManager.loadPostsReplyList(postsId,
					false, showPosterOnly, this.isReverse);
		} else {
			postsManager.loadPostsReplyList(postsId,
					true, showPosterOnly, this.isReverse);
		}
	}

	/**
	 * Posts event 1035 on the application message handler, with currentPosts itself as obj and
	 * mode as arg1. Callers pass 1 after updating the cached post, and 0 just before finishing in
	 * case 1012.
	 */
	public final void sendUpdatePostsMessage(final int mode) {

		Logger.d(TAG20, "--- sendMessageUpdatePosts --- type = " + mode);
		android.os.Message m = PaoMoApplication.getInstance()
				.getMessageHandler()
				.obtainMessage(1035);
		m.obj = currentPosts;
		m.arg1 = mode;
		PaoMoApplication.getInstance().getMessageHandler().sendMessage(m);
	}
	
	/**
	 * The int is boxed, so contains compares values with the Integers that case 1073 stores.
	 */
	boolean isUserBlocked(int id) {
		return blockedUserIds.contains(id);
	}
}

/*
 * Shows one poster's details with its reply list, and lets the user reply, favorite, share, delete
 * and report. onCreate and onNewIntent read the poster, or only its id, from the intent, ask the
 * singleton PosterDataManager to load the detail and replies, and wire the views. Results come
 * back later as messages to handleUIEvent, which is registered for six event codes in onCreate and
 * removed in onDestroy. handleUIEvent ignores every event while the manager's current poster id
 * differs from currentPosterId. bindPoster redraws every poster field from an ActivityItem and
 * runs again whenever its counts or favorite state change.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.PosterReplyAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.ImageTextView;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.ShareManager;
import com.evledor.dzb.model.ActivityItem;
import com.evledor.dzb.model.Reply;
import com.evledor.dzb.protobuf.ShareType;
import com.evledor.dzb.util.DialogUtils.CustomDialogParams;
import com.evledor.dzb.util.DialogUtils.ListDialogParams;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.evledor.dzb.view.face.FaceManager;
import com.evledor.dzb.view.face.FaceRelativeLayout;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the UI event sink for manager results, as the XListView pull listener, and as the
 * emoticon panel listener that limits how much text can be inserted.
 */
public class PosterBoardDetailActivity extends BaseActivity implements UIEventHandler,
		XListView.XListViewListener, FaceRelativeLayout.OnCorpusSelectedListener {
	static final String TAG = PosterBoardDetailActivity.class.getSimpleName();
	/**
	 * Checked only in onCorpusSelected against the current text plus the inserted text, so typed
	 * input is not limited here.
	 */
	private static final int MAX_REPLY_LENGTH = 220; // 回复的最大长度
	/**
	 * Menu item texts that the dialog builders below put into their item arrays.
	 */
	private static final String COPY_LABEL = "复制";
	private static final String DELETE_LABEL = "删除";
	private static final String REPORT_LABEL = "举报";
	private static final String CANCEL_FAVORITE_LABEL = "取消收藏";
	private static final String FAVORITE_LABEL = "收藏";
	private static final int DEFAULT_PAGE = 1;
	private static final int PAGE_SIZE = 22;

	Drawable sortPositiveIcon = null;
	Drawable sortReverseIcon = null;

	PosterDataManager posterManager;
	private PostsManager replyManager;
	private ShareManager shareHelper = null;
	private List<Reply> replies = new ArrayList<Reply>();
	
	private ImageButton addEmoticonButton;
	EditText replyInput;
	Button sendReplyButton;
	
	private RemindMessageView noFoundInfoView;
	private TextView noReplyText;
	private LoadingView loadingView;
	private LoadingViewDriverMachine loadingDriver;
	private ScrollView contentScrollView;
	private LinearLayout bottomLayout;
	private ImageButton menuButton;
	private Button posterMoreButton;
	private ImageView overdueChapterIcon;

	XListView replyListView;
	LinearLayout replyLayout;
	private FaceRelativeLayout faceLayout;

	/**
	 * Replaced by the manager's poster on each detail event, and updated in place when favorite or
	 * reply counts change.
	 */
	ActivityItem currentPoster;
	/**
	 * Compared with posterManager.getCurrentPosterId() on every event; it stays 0 when the intent
	 * carries neither a poster nor a parsable id.
	 */
	int currentPosterId;
	/**
	 * Zero means there is nothing to scroll to; it is set from the intent or from the id of a
	 * newly sent reply, and cleared once its position is found.
	 */
	private int jumpReplyId; // 需要跳转的回复ID
	private int lastPosterId;
	private int unusedPosterId;

	PosterReplyAdapter replyAdapter;

	/**
	 * Stays 0 when there is no cached config; compared with poster and reply uids to decide which
	 * menu items appear.
	 */
	int currentUserId; // 当前账号
	int pageIndex = 0;
	int pageCount = 0;
	private String ownerLabel;
	private String meLabel;
	private String timeToLabel;
	/**
	 * Lookups left for jumpReplyId. It is reset to 2 and decremented on each miss, and a reload
	 * happens only while it is still above 0, so there is one extra load: 2 becomes 1 and reloads,
	 * then 1 becomes 0 and stops.
	 */
	int retryCount = 2;
	/**
	 * Top of the window's visible frame, refreshed on every focus change.
	 */
	int systemBarHeight = 0;
	/**
	 * Passed to every reply list load, and it swaps the roles of pull-refresh and load-more in
	 * onRefresh and onLoadMore.
	 */
	boolean sortReverse = false;

	Context context;
	/**
	 * Set when a reply list arrives; it is 0 until then and is formatted by getRefreshTime.
	 */
	private long refreshTime = 0l;

	/**
	 * Handed to the share dialog opened from the menu button.
	 */
	private SocializeListeners.SnsPostListener shareListener = new ShareCompleteListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_poster_board_detail);
		context = this;
		Logger.debug(TAG, "--- onCreate --- ");
		
		long start = System.currentTimeMillis();
		
		// The serialized poster wins. Without it the id is read as an int extra, and if that is
		// not positive, as a string extra parsed with default 0.
		Intent intent = getIntent();
		currentPoster = (ActivityItem) intent.getSerializableExtra("intent_extra_posts_data");
		jumpReplyId = intent.getIntExtra("intent_extra_posts_reply_id", 0);
		if (currentPoster == null) {
			currentPosterId = intent.getIntExtra("intent_extra_posts_id", 0);
			if (currentPosterId <= 0) {
				currentPosterId = StringUtils2.toInt(intent.getStringExtra("intent_extra_posts_id"), 0);
			}
		} else {
			currentPosterId = currentPoster.getPid();
		}
		Logger.debug(TAG, "onCreate --- mCurrentPosterId = " + currentPosterId);
		Logger.debug(TAG, "onCreate --- mJumpReplyPosterId = " + jumpReplyId);
		retryCount = 2; // 重试次数为2

		ownerLabel = context.getResources().getString(R.string.posts_reply_owner);
		meLabel = context.getResources().getString(R.string.posts_reply_me);
		timeToLabel = context.getResources().getString(R.string.time_to);

		sortPositiveIcon = context.getResources().getDrawable(R.drawable.ic_reply_sort_positive);
		sortReverseIcon = context.getResources().getDrawable(R.drawable.ic_reply_sort_reverse);

		posterManager = PosterDataManager.getInstance();
		replyManager = PostsManager.getInstance();
		shareHelper = new ShareManager(this);

		replyAdapter = new PosterReplyAdapter(this);

		lastPosterId = currentPosterId;
		currentUserId = 0;
		// The cached user id is a long and is narrowed to int so it can be compared with poster
		// and reply uids.
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUserId();
		}
		replyAdapter.setMyUserId(currentUserId);
		// The detail and first reply page are requested before any view exists; the screen only
		// changes once matching events reach handleUIEvent.
		posterManager.loadPosterDetail(currentPosterId);
		posterManager.loadPosterReplyList(currentPosterId, sortReverse, true);

		addEmoticonButton = (ImageButton) findViewById(R.id.btn_add_emoticon);
		replyInput = (EditText) findViewById(R.id.et_reply_input);
		sendReplyButton = (Button) findViewById(R.id.btn_send_reply);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);
		noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
		contentScrollView = (ScrollView) findViewById(R.id.sv_poster_content);
		posterMoreButton = (Button) findViewById(R.id.btn_poster_more);
		overdueChapterIcon = (ImageView) findViewById(R.id.ic_poster_overdue_chapter);
		replyLayout = (LinearLayout) findViewById(R.id.ll_reply_layout);

		// inputWatcher is a field initializer, so it is already built when onCreate runs.
		replyInput.addTextChangedListener(inputWatcher);
		// The send button starts disabled and is disabled again while a reply is being sent.
		sendReplyButton.setEnabled(false);
		replyInput.setHint(R.string.posts_reply_edit_hint);

		faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
		faceLayout.setEditTextView(replyInput);
		faceLayout.setOnCorpusSelectedListener(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// Without a poster from the intent, there is nothing to draw yet, so the full-screen
		// loader runs. With one, bindPoster fills the content at once and only the small loader
		// shows while replies load.
		if (currentPoster == null) {
			if (loadingDriver.getVisibility() != View.VISIBLE) {
				loadingDriver.setVisibility(View.VISIBLE);
				loadingDriver.start();
			}
		} else {
			showLoading();
		}
		replyListView = (XListView) findViewById(R.id.lv_reply_list);
		replyListView.setDivider(null);
		replyListView.setXListViewListener(this);
		// Pull-refresh is turned on only when a jump target is missing from the loaded list.
		replyListView.setPullLoadEnable(true);
		replyListView.setPullRefreshEnable(false);
		bindItemLongClickListener();

		// With a null poster this only hides the bottom bar, leaving the full loader until the
		// detail event arrives.
		bindPoster(currentPoster);

		// 添加ListView头文件，显示“全部回复”和正序逆序的列表头
		View headView = LayoutInflater.from(this).inflate(R.layout.reply_list_title, null);
		TextView titleText = (TextView) headView.findViewById(R.id.tv_title);
		titleText.setText(R.string.posts_reply_all);

		noReplyText = (TextView) headView.findViewById(R.id.tv_no_poster_reply);
		noReplyText.setText(R.string.posts_no_reply_info);

		((TextView) headView.findViewById(R.id.tv_title)).setTextColor(context.getResources()
				.getColor(R.color.common_gray888888_color));
		headView.findViewById(R.id.v_line).setBackgroundColor(
				context.getResources().getColor(R.color.list_divider));
		headView.findViewById(R.id.v_line_gray).setVisibility(View.GONE);
		View functionButtonLayout = headView.findViewById(R.id.rl_function_button_layout);
		functionButtonLayout.setVisibility(View.VISIBLE);
		View showOwnerToggle = headView.findViewById(R.id.btn_reply_show);
		showOwnerToggle.setVisibility(View.GONE);
		Button toggleSortButton = (Button) headView.findViewById(R.id.btn_reply_sort);
		toggleSortButton.setOnClickListener(new SortToggleListener(this));
		replyListView.addHeaderView(headView);
		replyListView.setAdapter(replyAdapter);
		
		// Each code registered here has a matching removal in onDestroy; adding a code means
		// adding it in both places.
		PaoMoApplication.getInstance().getEventController().addUIEventListener(1056, this);
		PaoMoApplication.getInstance().getEventController().addUIEventListener(1058, this);
		PaoMoApplication.getInstance().getEventController().addUIEventListener(1060, this);
		PaoMoApplication.getInstance().getEventController().addUIEventListener(1061, this);
		PaoMoApplication.getInstance().getEventController().addUIEventListener(1062, this);
		PaoMoApplication.getInstance().getEventController().addUIEventListener(1057, this);
		
		long time = System.currentTimeMillis() - start;
		Logger.error(TAG, "onCreate---------- time = " + time);
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it instead of the one that started
		// the activity.
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");

		retryCount = 2; // 重试次数为2
		currentPoster = (ActivityItem) intent.getSerializableExtra("intent_extra_posts_data");
		jumpReplyId = intent.getIntExtra("intent_extra_posts_reply_id", 0);
		if (currentPoster == null) {
			currentPosterId = intent.getIntExtra("intent_extra_posts_id", 0);
			if (currentPosterId <= 0) {
				currentPosterId = StringUtils2.toInt(intent.getStringExtra("intent_extra_posts_id"), 0);
			}
		} else {
			currentPosterId = currentPoster.getPid();
		}
		Logger.debug(TAG, "onNewIntent --- mCurrentPosterId = " + currentPosterId);
		Logger.debug(TAG, "onNewIntent --- mJumpReplyPosterId = " + jumpReplyId);

		lastPosterId = currentPosterId;
		posterManager.loadPosterDetail(currentPosterId);
		posterManager.loadPosterReplyList(currentPosterId, sortReverse, true);

		// Empties the list at once so the previous poster's replies do not show while the new ones
		// load.
		replyAdapter.setReplies(null);
		replyAdapter.notifyDataSetChanged();
		showLoading();

		bindPoster(currentPoster);

		currentUserId = 0;
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUserId();
		}
		replyAdapter.setMyUserId(currentUserId);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// With the window laid out below the status bar, the top of the visible frame equals the
		// status bar height.
		systemBarHeight = rect.top;
		Logger.debug(TAG, "onWindowFocusChanged --- mSystemBarHeight = " + systemBarHeight);
	}

	/**
	 * Does the same data setup that onCreate performs inline: labels, icons, managers, adapter,
	 * user id, and the two load requests.
	 */
	private void initData() {
		retryCount = 2; // 重试次数为2

		ownerLabel = context.getResources().getString(R.string.posts_reply_owner);
		meLabel = context.getResources().getString(R.string.posts_reply_me);
		timeToLabel = context.getResources().getString(R.string.time_to);

		sortPositiveIcon = context.getResources().getDrawable(R.drawable.ic_reply_sort_positive);
		sortReverseIcon = context.getResources().getDrawable(R.drawable.ic_reply_sort_reverse);

		posterManager = PosterDataManager.getInstance();
		replyManager = PostsManager.getInstance();
		shareHelper = new ShareManager(this);

		replyAdapter = new PosterReplyAdapter(this);

		lastPosterId = currentPosterId;
		currentUserId = 0;
		if (AppConfig.getCachedConfig() != null) {
			currentUserId = (int) AppConfig.getCachedConfig().getUserId();
		}
		replyAdapter.setMyUserId(currentUserId);
		posterManager.loadPosterDetail(currentPosterId);
		posterManager.loadPosterReplyList(currentPosterId, sortReverse, true);
	}

	/**
	 * Does the same view wiring that onCreate performs inline; running it a second time would add
	 * a second header view to the list.
	 */
	private void initView() {
		addEmoticonButton = (ImageButton) findViewById(R.id.btn_add_emoticon);
		replyInput = (EditText) findViewById(R.id.et_reply_input);
		sendReplyButton = (Button) findViewById(R.id.btn_send_reply);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);
		menuButton = (ImageButton) findViewById(R.id.btn_menu);
		noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
		contentScrollView = (ScrollView) findViewById(R.id.sv_poster_content);
		posterMoreButton = (Button) findViewById(R.id.btn_poster_more);
		overdueChapterIcon = (ImageView) findViewById(R.id.ic_poster_overdue_chapter);
		replyLayout = (LinearLayout) findViewById(R.id.ll_reply_layout);

		replyInput.addTextChangedListener(inputWatcher);
		sendReplyButton.setEnabled(false);
		replyInput.setHint(R.string.posts_reply_edit_hint);

		faceLayout = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
		faceLayout.setEditTextView(replyInput);
		faceLayout.setOnCorpusSelectedListener(this);

		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingDriver = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		if (currentPoster == null) {
			if (loadingDriver.getVisibility() != View.VISIBLE) {
				loadingDriver.setVisibility(View.VISIBLE);
				loadingDriver.start();
			}
		} else {
			showLoading();
		}
		replyListView = (XListView) findViewById(R.id.lv_reply_list);
		replyListView.setDivider(null);
		replyListView.setXListViewListener(this);
		replyListView.setPullLoadEnable(true);
		replyListView.setPullRefreshEnable(false);
		bindItemLongClickListener();

		bindPoster(currentPoster);

		// 添加ListView头文件，显示“全部回复”和正序逆序的列表头
		View headView = LayoutInflater.from(this).inflate(R.layout.reply_list_title, null);
		TextView titleText = (TextView) headView.findViewById(R.id.tv_title);
		titleText.setText(R.string.posts_reply_all);

		noReplyText = (TextView) headView.findViewById(R.id.tv_no_poster_reply);
		noReplyText.setText(R.string.posts_no_reply_info);

		((TextView) headView.findViewById(R.id.tv_title)).setTextColor(context.getResources()
				.getColor(R.color.common_gray888888_color));
		headView.findViewById(R.id.v_line).setBackgroundColor(
				context.getResources().getColor(R.color.list_divider));
		headView.findViewById(R.id.v_line_gray).setVisibility(View.GONE);
		View functionButtonLayout = headView.findViewById(R.id.rl_function_button_layout);
		functionButtonLayout.setVisibility(View.VISIBLE);
		View showOwnerToggle = headView.findViewById(R.id.btn_reply_show);
		showOwnerToggle.setVisibility(View.GONE);
		Button toggleSortButton = (Button) headView.findViewById(R.id.btn_reply_sort);
		toggleSortButton.setOnClickListener(new SortToggleListener(this));
		replyListView.addHeaderView(headView);
		replyListView.setAdapter(replyAdapter);
	}

	private void bindItemLongClickListener() {
		replyListView.setOnItemLongClickListener(new ReplyLongClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the emoticon panel when hideFacePan reports it was open, and the
			// key is consumed so the activity stays.
			if (faceLayout.hideFacePan(this, false, PaoMoApplication.getInstance().getHandler())) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * The body does not call super, so no view state is written into outState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Logger.debug(TAG, "--- onDestroy --- ");
		PaoMoApplication.getInstance().getEventController().removeUIEventListener(1056, this);
		PaoMoApplication.getInstance().getEventController().removeUIEventListener(1058, this);
		PaoMoApplication.getInstance().getEventController().removeUIEventListener(1060, this);
		PaoMoApplication.getInstance().getEventController().removeUIEventListener(1061, this);
		PaoMoApplication.getInstance().getEventController().removeUIEventListener(1062, this);
		PaoMoApplication.getInstance().getEventController().removeUIEventListener(1057, this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// An open reply layout is closed first, and only a second back press leaves the screen.
		if (replyLayout.getVisibility() == View.VISIBLE) {
			replyLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Focuses the field, switches the window to resize mode, and asks the input method to show the
	 * keyboard for it.
	 */
	void showSoftInput(EditText editText) {
		editText.requestFocus();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/**
	 * Clears focus and hides the keyboard through the field's window token.
	 */
	private void hideSoftInput(EditText editText) {
		editText.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	
	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what);
		// Events for a poster other than the one the manager is now working on are dropped, so a
		// late result cannot overwrite the screen after onNewIntent.
		if (currentPosterId != posterManager.getCurrentPosterId()) {
			Logger.debug(TAG, "handleUIEvent --- return! poster is change, mCurrentPosterId = " + currentPosterId);
			return;
		}
		// Collects the cases that only change counts or favorite state, so bindPoster runs once
		// after the switch.
		boolean isRefreshPoster = false;
		switch (msg.what) {
		// Detail result. A poster with pid above 0 is drawn; otherwise content, list, bottom bar
		// and menu are hidden and the not-found panel shows.
		case 1056:
			hideLoadingAll();
			hideLoading();
			currentPoster = posterManager.getCurrentPoster();
			if (currentPoster != null && currentPoster.getPid() > 0) {
				bindPoster(currentPoster);
			} else {
				replyListView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				// the menu button hides with its word (its parent holds both)
				((View) menuButton.getParent()).setVisibility(View.INVISIBLE);

				contentScrollView.setVisibility(View.GONE);
				noFoundInfoView.setVisibility(View.VISIBLE);
				// arg2 picks the remind type, and a nonzero arg2 also removes the poster from the
				// manager's local data.
				if (msg.arg2 == 0) {
					noFoundInfoView.setRemindType(104);
				} else {
					noFoundInfoView.setRemindType(105);
					posterManager.deleteClientPosterById(currentPosterId);
				}
			}
			break;
		case 1061:
			hideLoading();
			// A toast appears only when arg2 is nonzero; both outcomes hide the loader.
			if (msg.arg2 != 0) {
				ToastUtil.show(R.string.posts_report_success_info);
			}
			break;
		// Reply list result. The list is in msg.obj and the last-page flag is in the message's
		// data Bundle.
		case 1058:
			replyListView.stopLoadMore();
			replyListView.stopRefresh();
			hideLoading();
			Bundle data = msg.getData();
			@SuppressWarnings("unchecked")
			List<Reply> newReplies = (List<Reply>) msg.obj;
			replyAdapter.setReplies(newReplies);
			replyAdapter.notifyDataSetChanged();
			refreshTime = TimeUtil.currentTime();
			// A null or empty list shows the "no reply" text in the header.
			if (newReplies != null && newReplies.size() > 0) {
				noReplyText.setVisibility(View.GONE);
			} else {
				noReplyText.setVisibility(View.VISIBLE);
			}
			Logger.debug(TAG, "mJumpReplyPosterId = " + jumpReplyId);

			// After each list load, the jump target is searched again. When found, scrolling is
			// posted 200 ms later and the id is cleared so later pages do not jump again. When
			// missing, pull-refresh is enabled and the list is reloaded around jumpReplyId + 1
			// while retries remain.
			if (jumpReplyId > 0) {
				Logger.debug(TAG, "jumpToReply --- isNeedOffset = true");
				if (jumpReplyId > 0) {
					int position = posterManager.findPosterReplyPosition(jumpReplyId);
					if (position >= 0) {
						PaoMoApplication.getInstance().getHandler().postDelayed(new JumpToReplyRunnable(this, position), 200L);
						jumpReplyId = 0;
					} else {
						retryCount--;
						if (retryCount > 0) {
							replyListView.setPullRefreshEnable(true);
							posterManager.loadPosterReplyListByReplyId(currentPosterId, jumpReplyId + 1, sortReverse);
						}
					}
				}
			}
			// On the last page, normal order turns off load-more and reverse order turns off
			// pull-refresh, matching which gesture fetches further replies in onRefresh and
			// onLoadMore.
			boolean isLastPage = data.getBoolean("handler_key_last", false);
			if (isLastPage) {
				if (!sortReverse) {
					replyListView.setPullLoadEnable(false);
				} else {
					replyListView.setPullRefreshEnable(false);
				}
			}
			break;
		// Send result. When arg2 is 0, the loader hides and sending is allowed again. Otherwise
		// the input is cleared, the reply count rises by one, and the first page reloads with
		// jumpReplyId set to arg1, so the loader stays until the list event arrives.
		case 1057:
			Logger.debug(TAG, " new Reply id = " + msg.arg1 + " arg2 = " + msg.arg2);
			if (msg.arg2 == 0) {
				hideLoading();
				sendReplyButton.setEnabled(true);
			} else {
				replyInput.setText("");

				if (currentPoster != null) {
					currentPoster.setReplyNum(currentPoster.getReplyNum() + 1);
					bindPoster(currentPoster);
					posterManager.loadPosterReplyList(currentPosterId, sortReverse, true);
					jumpReplyId = msg.arg1;
					retryCount = 2;
				} else {
					hideLoading();
				}
			}
			break;
		// Delete result. Nothing changes when arg2 is 0 or there is no poster; otherwise the
		// adapter takes the manager's current list and the reply count drops by one.
		case 1062:
			hideLoading();
			if (currentPoster == null) {
				break;
			}
			if (msg.arg2 == 0) {
				break;
			}
			List<Reply> replyList = posterManager.getReplyList();
			replyAdapter.setReplies(replyList);
			replyAdapter.notifyDataSetChanged();
			currentPoster.setReplyNum(currentPoster.getReplyNum() - 1);
			isRefreshPoster = true;
			break;
		// Favorite result. It returns early, skipping the rebind at the end, when arg2 is 0, when
		// there is no poster, or when arg1 names a different poster.
		case 1060:
			if (msg.arg2 == 0 || currentPoster == null) {
				return;
			}
			int posterId = msg.arg1;
			if (posterId != currentPoster.getPid()) {
				return;
			}
			// Toggles locally instead of reloading. For example, favNum 5 and not favorited
			// becomes favorited with 6; pressing again brings it back to 5.
			if (currentPoster.isFav()) {
				currentPoster.setFav(false);
				currentPoster.setFavNum(currentPoster.getFavNum() - 1);
				ToastUtil.show(R.string.posts_cancel_fav_success_info);
			} else {
				currentPoster.setFav(true);
				currentPoster.setFavNum(currentPoster.getFavNum() + 1);
				ToastUtil.show(R.string.posts_fav_success_info);
			}
			isRefreshPoster = true;
			break;
			
		default:
			break;
		}
		if (isRefreshPoster) {
			bindPoster(currentPoster);
		}
	}

	/**
	 * Holds the same jump-and-retry logic that the reply list case runs inline.
	 */
	private void jumpToReply() {
		Logger.debug(TAG, "jumpToReply --- isNeedOffset = true");
		if (jumpReplyId > 0) {
			int position = posterManager.findPosterReplyPosition(jumpReplyId);
			if (position >= 0) {
				PaoMoApplication.getInstance().getHandler().postDelayed(new JumpToReplyRunnable(this, position), 200L);
				jumpReplyId = 0;
			} else {
				retryCount--;
				if (retryCount > 0) {
					replyListView.setPullRefreshEnable(true);
					posterManager.loadPosterReplyListByReplyId(currentPosterId, jumpReplyId + 1, sortReverse);
				}
			}
		}
	}

	/**
	 * A null poster only hides the bottom bar. Otherwise the loaders are hidden, the content is
	 * shown, and every poster field is rewritten.
	 */
	private void bindPoster(ActivityItem poster) {
		Logger.debug(TAG, "initPosterContentView --- posterInfo = " + poster);
		if (poster == null) {
			Logger.error(TAG, "initPosterContentView --- posterInfo is null!");
			findViewById(R.id.ll_bottom_layout).setVisibility(View.GONE);
			return;
		}
		hideLoadingAll();
		findViewById(R.id.ll_bottom_layout).setVisibility(View.VISIBLE);
		replyListView.setVisibility(View.VISIBLE);
		contentScrollView.setVisibility(View.VISIBLE);
		((View) menuButton.getParent()).setVisibility(View.VISIBLE);
		noFoundInfoView.setVisibility(View.GONE);
		// Gives the adapter the poster's uid.
		replyAdapter.setPosterId(poster.getUid());

		// 设置背景图片
		CacheImageView bgImage = (CacheImageView) findViewById(R.id.iv_bg_image);
		bgImage.updateImageView(poster.getImgUrl(), -1, false, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE, false);
		
		// 设置头像
		((HeadView) findViewById(R.id.iv_head_view)).setHeadImage(poster.getHeadImageUrl(), poster.getGender());
		((HeadView) findViewById(R.id.iv_head_view)).setClickable(true);
		((HeadView) findViewById(R.id.iv_head_view)).setTag(poster);
		((HeadView) findViewById(R.id.iv_head_view)).setOnClickListener(new TagClickListener(this));
		
		// 设置分类名称
		String catName = poster.getCatName();
		// With no category name the text and color are left as they were, so a rebind can keep the
		// previous poster's category.
		if (!TextUtils.isEmpty(catName)) {
			((TextView) findViewById(R.id.tv_category_name)).setText(StringUtils2.separateChars(catName, "\n"));
			((TextView) findViewById(R.id.tv_category_name)).setBackgroundColor(posterManager
					.findPosterCategoryColorById(poster.getCid()));
		}

		// 设置标题
		((TextView) findViewById(R.id.tv_poster_title)).setText(poster.getTitle());

		// 设置跳转
		String jumpName = poster.getJumpName();
		// With no jump name the button is hidden; otherwise it gets the name, the poster as its
		// tag, and a click listener.
		if (TextUtils.isEmpty(jumpName)) {
			posterMoreButton.setVisibility(View.GONE);
		} else {
			posterMoreButton.setText(jumpName);
			posterMoreButton.setVisibility(View.VISIBLE);
			posterMoreButton.setTag(poster);
			posterMoreButton.setOnClickListener(new JumpMoreClickListener(this));
		}
		
		// 设置过期标志
		if (poster.isExpir()) {
			overdueChapterIcon.setVisibility(View.VISIBLE);
		} else {
			overdueChapterIcon.setVisibility(View.GONE);
		}
		
		// 设置时间
		if (poster.getStartTime() != poster.getEndTime()) {
			String beginTimeInfo = String.format(context.getString(R.string.time_begin),
					TimeUtil.formatTime(Long.valueOf(poster.getStartTime() * 1000L)));
			String endTimeInfo = String.format(context.getString(R.string.time_end),
					TimeUtil.formatTime(Long.valueOf(poster.getEndTime() * 1000L)));
			((TextView) findViewById(R.id.tv_poster_time_begin)).setText(beginTimeInfo);
			((TextView) findViewById(R.id.tv_poster_time_end)).setText(endTimeInfo);
			((TextView) findViewById(R.id.tv_poster_time_end)).setVisibility(View.VISIBLE);
		} else {
			((TextView) findViewById(R.id.tv_poster_time_begin)).setText(TimeUtil.formatTime(Long.valueOf(poster
					.getStartTime() * 1000L)));
			((TextView) findViewById(R.id.tv_poster_time_end)).setVisibility(View.GONE);
		}

		// 设置地点
		((TextView) findViewById(R.id.tv_poster_address)).setText(poster.getAddress());
		// The area line is hidden only when address and area are both non-empty and equal;
		// otherwise it shows, even when it is empty.
		if (!TextUtils.isEmpty(poster.getAddress()) && !TextUtils.isEmpty(poster.getArea())
				&& poster.getArea().equals(poster.getAddress())) {
			((TextView) findViewById(R.id.tv_poster_area)).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.tv_poster_area)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_poster_area)).setText(poster.getArea());
		}

		// 设置发布内容(图文混排)
		((ImageTextView) findViewById(R.id.itv_poster_content)).setContentData(poster.getMessage(), poster.getNick(),
				poster.getImgList());
		
		// 设置内容的长按事件
		PosterContentLongClickListener contentLongClickListener = new PosterContentLongClickListener(this);
		((ImageTextView) findViewById(R.id.itv_poster_content)).setOnLongClickListener(contentLongClickListener);
		
		// 设置收藏和回复按钮
		String favNumText = String.format(context.getString(R.string.poster_fav_number_info), poster.getFavNum());
		((Button) findViewById(R.id.btn_poster_collect)).setText(favNumText);
		((Button) findViewById(R.id.btn_poster_collect)).setOnClickListener(new PosterFavClickListener(this));
		// The button's background and text colors switch between the favorited and normal
		// selectors to match isFav.
		if (poster.isFav()) {
			((Button) findViewById(R.id.btn_poster_collect))
					.setBackgroundResource(R.drawable.btn_poster_collect_selector_fav);
			((Button) findViewById(R.id.btn_poster_collect)).setTextColor(getResources().getColorStateList(
					R.drawable.btn_poster_collect_text_color_fav));
		} else {
			((Button) findViewById(R.id.btn_poster_collect))
					.setBackgroundResource(R.drawable.btn_poster_collect_selector);
			((Button) findViewById(R.id.btn_poster_collect)).setTextColor(getResources().getColorStateList(
					R.drawable.btn_poster_collect_text_color));
		}
		String replyNumText = String.format(context.getString(R.string.poster_reply_number_info), poster.getReplyNum());
		((Button) findViewById(R.id.btn_poster_reply)).setText(replyNumText);
		((Button) findViewById(R.id.btn_poster_reply)).setOnClickListener(new ReplyLayoutShowListener(this));
	}

	private void bindItemClickListener() {
		replyListView.setOnItemClickListener(new PosterBoardItemClickListener(this));
	}

	public void clickOnEmoticonBottomPan(View v) {
		// Toggles the emoticon panel by its current visibility.
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.hideFacePan(this, true, PaoMoApplication.getInstance().getHandler());
		} else {
			faceLayout.showFacePan(this);
		}
	}

	public void clickOnSend(View v) {
		// Emoticons are converted to codes and the result is encoded. If either step throws, the
		// trace is printed and the text converted so far is used.
		String replyContent = replyInput.getText().toString();
		Logger.debug(TAG, " clickOnSend replyContent ＝ " + replyContent);
		try {
			replyContent = FaceManager.getInstance().emojiToCode(replyContent);
			replyContent = StringUtils2.encodeContent(replyContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Whitespace-only text is refused before the dirty-word check, and that check runs on the
		// converted, encoded text.
		if (replyContent.trim().length() <= 0) {
			ToastUtil.show(R.string.input_text_under_limit);
		} else if (StringUtils2.containsDirtyWords(replyContent)) {
			ToastUtil.show(R.string.input_content_is_dirty);
		} else {

			faceLayout.hideFacePan(this, false, PaoMoApplication.getInstance().getHandler());
			replyInput.clearFocus();
			hideSoftInput(replyInput);
			// The send button stays disabled and the loader shown until the send result event
			// arrives.
			posterManager.replyPoster(currentPosterId, replyContent);
			sendReplyButton.setEnabled(false);
			showLoading();
		}
	}

	public void clickOnContentEdit(View v) {
		// Tapping the text field closes the emoticon panel.
		faceLayout.hideFacePan(this, true, PaoMoApplication.getInstance().getHandler());
	}

	public void clickOnButtonBack(View v) {
		onBackPressed();
	}

	public void clickOnButtonMenu(View v) {
		// Opens the share dialog for this poster id, with shareListener receiving the share
		// result.
		shareHelper.showShareDialogWithKey(ShareType.SHT_POSTER, currentPosterId, shareListener, null);
	}

	/**
	 * The dialog items come from getPosterMenuItems, and MenuDialogCallback receives the choice.
	 */
	private ListDialogParams getPosterDialogInfo() {
		ListDialogParams listdp = new MenuDialogCallback(this);
		listdp.hasTitle = false;
		ArrayList<String> items = getPosterMenuItems();
		listdp.items = ValueUtil.toArray(items);
		return listdp;
	}

	/**
	 * Requires currentPoster to be non-null. Only the poster's author gets delete and report;
	 * everyone else gets an empty list.
	 */
	private ArrayList<String> getPosterMenuItems() {
		ArrayList<String> arrList = new ArrayList<String>();
		if (currentUserId == currentPoster.getUid()) {
			arrList.add(PosterBoardDetailActivity.DELETE_LABEL);
			arrList.add(PosterBoardDetailActivity.REPORT_LABEL);
		}
		return arrList;
	}

	/**
	 * isPoster is only logged. The report reasons come from a string array resource, and
	 * ReportDialogCallback keeps the id.
	 */
	ListDialogParams getReportDialogInfo(int id, boolean isPoster) {
		Logger.debug(TAG, "getReportListDialogInfo --- replyId = " + id + " --- isPosts  = " + isPoster);
		ListDialogParams listdp = new ReportDialogCallback(this, id);

		listdp.hasTitle = false;
		listdp.hasMessage = false;
		listdp.items = getResources().getStringArray(R.array.arr_menu_report);
		return listdp;
	}

	/**
	 * Copy and report are always offered, and delete only for the user's own reply. Your reply
	 * gives copy, delete, report; another user's reply gives copy, report.
	 */
	ListDialogParams getReplyDialogInfo(TextView contentView, Reply reply, int itemHeight) {
		Logger.debug(TAG, "getReplyListDialogInfo --- posterReply = " + reply + "   itemHeight = " + itemHeight);
		ListDialogParams listdp = new ReplyActionDialogCallback(this, reply, contentView);
		listdp.hasTitle = true;
		listdp.hasMessage = false;
		listdp.title = getResources().getString(R.string.reply_dialog_title);
		ArrayList<String> prepareItems = new ArrayList<String>();
		prepareItems.add(PosterBoardDetailActivity.COPY_LABEL);
		if (currentUserId == reply.getUid()) {
			prepareItems.add(PosterBoardDetailActivity.DELETE_LABEL);
		}
		prepareItems.add(PosterBoardDetailActivity.REPORT_LABEL);
		listdp.items = ValueUtil.toArray(prepareItems);
		return listdp;
	}

	/**
	 * ConfirmCallback receives whether a poster or a reply is being deleted, and its id.
	 */
	CustomDialogParams getDeleteDialogInfo(boolean isPoster, int id) {
		CustomDialogParams customdp = new ConfirmCallback(this, isPoster, id);
		customdp.title = getResources().getString(R.string.delete_posts_dialog_title);
		customdp.message = getResources().getString(R.string.delete_posts_dialog_info);
		return customdp;
	}

	/**
	 * The copy dialog keeps the reply text in CopyDialogCallback, and its items come from a string
	 * array resource.
	 */
	ListDialogParams getCopyDialogInfo(String replyContn) {
		Logger.debug(TAG, "--- getCopyListDialogInfo --- ");
		ListDialogParams listdp = new CopyDialogCallback(this, replyContn);
		listdp.hasTitle = true;
		listdp.hasMessage = false;
		listdp.title = getResources().getString(R.string.dialog_title_info);
		listdp.items = getResources().getStringArray(R.array.arr_menu_posts_copy);
		return listdp;
	}

	/**
	 * Title-only confirm dialog whose PosterStatusCallback keeps the poster id.
	 */
	private CustomDialogParams getCancelFocusDialogInfo(int posterId) {
		Logger.debug(TAG, "--- getCancelFocusClickDialogInfo --- ");
		CustomDialogParams customdp = new PosterStatusCallback(this, posterId);
		customdp.hasMessage = false;
		customdp.title = context.getString(R.string.system_cancel_user_from_focuslist_tips);
		return customdp;
	}

	/**
	 * The visibility checks make repeated calls harmless.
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

	private void showLoadingAll() {
		// The driver is started or stopped only when its visibility actually changes, so each
		// start is paired with one stop.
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
	
	/**
	 * The third argument is the one onCreate passes as true for the first page. In normal order
	 * refresh passes false; in reverse order it passes true, and onLoadMore does the opposite.
	 */
	@Override
	public final void onRefresh() {
		if (sortReverse) {
			posterManager.loadPosterReplyList(currentPosterId, sortReverse, true);
		} else {
			posterManager.loadPosterReplyList(currentPosterId, sortReverse, false);
		}
	}
	
	@Override
	public final void onLoadMore() {
		if (sortReverse) {
			posterManager.loadPosterReplyList(currentPosterId, sortReverse, false);
		} else {
			posterManager.loadPosterReplyList(currentPosterId, sortReverse, true);
		}
	}

	@Override
	public String getRefreshTime() {
		return TimeUtil.formatTime(refreshTime);
	}

	@Override
	public final void onPanelDismiss() {

	}

	@Override
	public final boolean onCorpusSelected(String corpusStr) {
		boolean isAllowed = true;
		String replyContn = replyInput.getText().toString();
		if (corpusStr != null && (replyContn != null)
				&& ((replyContn.length() + corpusStr.length()) > MAX_REPLY_LENGTH)) {
			isAllowed = false;
			ToastUtil.show(R.string.input_text_over_limit);
		}
		return isAllowed;
	}

	/**
	 * Only stores the flag; reloading the list in the new order is left to the caller.
	 */
	private void setSortType(boolean isReverse) {
		Logger.debug(TAG, "onClickSortType --- isReverse = " + isReverse);
		this.sortReverse = isReverse;
	}

	/**
	 * Posts message 1035 on the application handler with the poster in obj and the given type in
	 * arg1.
	 */
	private void sendUpdatePosterMessage(int type) {
		Logger.debug(TAG, "--- sendMessageUpdatePosts --- type = " + type);
		Message msg = PaoMoApplication.getInstance().getHandler().obtainMessage(1035);
		msg.obj = currentPoster;
		msg.arg1 = type;
		PaoMoApplication.getInstance().getHandler().sendMessage(msg);
	}
	
	/**
	 * Built when the activity object is constructed, before onCreate attaches it to the reply
	 * field.
	 */
	TextWatcher inputWatcher = new ReplyTextWatcher(this);
	
}

/*
 * Lets the user write a reply to a topic and publish it, either as a post or, when topicType is 3,
 * as a vote reply. initViews reads the topic id, name (shown as the hint) and type from the
 * intent. submit converts and checks the text, hides the keyboard, sends it through VoteManager or
 * PostsManager, disables the publish button and shows the loading view. The outcome comes back as
 * UI event 1016 or 1046, and handleUIEvent closes the screen on success or re-enables the button
 * otherwise. Both events are registered in onCreate and removed in onDestroy. The face panel
 * shares contentEdit and handler with the click methods and onKeyDown.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.posts.VoteManager;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.face.FaceManager;
import com.evledor.dzb.view.face.FaceRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 话题真心话发布
 */
public class TopicTruthPublishPostsActivity extends Activity implements
		UIEventHandler, FaceRelativeLayout.OnCorpusSelectedListener {
	/**
	 * Minimum length, after trimming, of the converted text that submit accepts.
	 */
	private static final int MIN_TEXT_LENGTH = 3;
	/**
	 * Upper bound that onCorpusSelected enforces on the current text plus the picked corpus.
	 */
	private static final int MAX_CONTENT_LENGTH = 220;
	private static final int MAX_NAME_LENGTH = 22;

	/**
	 * Taken from the topic_id extra and left at 0 without it; it is sent with every publish
	 * request.
	 */
	private int topicId;
	
	static final String TAG = TopicTruthPublishPostsActivity.class.getSimpleName();

	Context context;
	View layoutParent;
	View bottomDivider;
	EditText contentEdit;
	Button publishButton;
	private LoadingView loadingView; 
	private TextView titleView;
	
	private FaceRelativeLayout facePanel;
	private Button backButton;
	
	/**
	 * Its state is sent as the secret flag for normal posts only.
	 */
	private CheckBox secretCheckBox;
	
	private PostsManager postsManager = PostsManager.getInstance();

	//话题类型, 3 为投票
	int topicType = 1;

	int replyCount = 0;
	// Root layout heights for TopicTruthPublishGlobalLayoutListener; 0 until the first layout.
	int initLayoutParentHeight = 0;
	int currentLayoutParentHeight = 0;
	int postCount = 0;

	/**
	 * Created in onCreate on the main thread. It is passed to the face panel's hide calls and used
	 * for the delayed soft-input runnable.
	 */
	private Handler handler;
	
	/**
	 * Handed this activity and attached to contentEdit in initViews.
	 */
	TextWatcher textWatcher = new TopicTruthPublishTextWatcher(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_truth_publish);
		// The window fills the width but takes only the height its content needs.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		context = this;
		
		//注册Publish Post事件
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1016, this);
		//注册vote publish;
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1046, this);
		handler = new Handler();

		//初始化页面元素;
		initViews();

		//埋点统计
		String eventId;
		// topicType is read from the intent inside initViews, so the event id must be chosen after
		// that call. Chosen earlier, the default of 1 would always give 20020.
		if (topicType == 3) {
			eventId = "20024";
		} else {
			eventId = "20020";
		}
		MobclickAgent.onEvent(context, eventId);
		Logger.info("pao_stat", new StringBuilder(TAG)
				.append(" report ").append(eventId).toString());
	}

	/**
	 * 初始化页面元素;
	 */
	private void initViews() {
		//私密发布勾选框
		secretCheckBox = (CheckBox) findViewById(R.id.cb_secret_enable);
		//关闭按钮
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TopicTruthPublishCloseListener(this));

		//提交发布按钮
		publishButton = (Button) findViewById(R.id.btn_publish);
		publishButton.setOnClickListener(new TopicTruthPublishSubmitListener(this));

		//1.编辑框
		contentEdit = (EditText) findViewById(R.id.posts_content);

		//获取“话题ID”、“话题名称”及“话题类型”
		Intent intent = getIntent();
		if (null != intent) {
			if (intent.hasExtra("topic_name")) {
				// The topic name appears as the edit hint, not as text, so it is never part of the
				// submitted content.
				contentEdit.setHint(intent.getStringExtra("topic_name"));
			}
			if (intent.hasExtra("topic_id")) {
				topicId = intent.getIntExtra("topic_id", 0);
			}
			if (intent.hasExtra("topic_type")) {
				// A missing value falls back to 1, the normal-post type.
				topicType = intent.getIntExtra("topic_type", 1);
			}
		}
		contentEdit.addTextChangedListener(textWatcher);

		//标题操作栏
		titleView = (TextView)findViewById(R.id.tv_title);
		// Vote topics get the reply title and hide the secret checkbox, because the vote request
		// takes no secret flag.
		if(topicType == 3){
			titleView.setText(R.string.vote_input_reply);
			secretCheckBox.setVisibility(View.GONE);
		}else{
			titleView.setText(R.string.topic_truth_publish_edit_hint);
		}
		
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);

		layoutParent = findViewById(R.id.layout_parent);
		bottomDivider = findViewById(R.id.bottom_divider);

		// Layout changes of the root view are reported to TopicTruthPublishGlobalLayoutListener,
		// which is handed this activity.
		layoutParent.getViewTreeObserver().addOnGlobalLayoutListener(
				new TopicTruthPublishGlobalLayoutListener(this));

		facePanel = (FaceRelativeLayout) findViewById(R.id.ll_facechoose_layout);
		facePanel.setOnCorpusSelectedListener(this);
		// Faces picked in the panel are written into contentEdit.
		facePanel.setEditTextView(contentEdit);

	}

	/**
	 * 发布Publish Posts
	 */
	public final void submit() {
		String content = contentEdit.getText().toString();
		boolean isSecret = secretCheckBox.isChecked();

		// If either conversion throws, the exception is printed and content keeps the last value
		// assigned, so the checks below still run on it.
		try {
			content = FaceManager.getInstance().emojiToCode(content);
			content = StringUtils2.formatContent(content);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checked on the converted text, not the raw field. For example, "  ab " trims to 2
		// characters, below 3, so a toast is shown and nothing is sent.
		if (content.trim().length() < MIN_TEXT_LENGTH) {
			ToastUtil.show(R.string.input_text_under_limit);
			return;
		}
		
		// Text flagged by StringUtils2.isDirty is rejected with a toast before any request is
		// made.
		if (StringUtils2.isDirty(content)) {
			ToastUtil.show(R.string.input_content_is_dirty);
			return;
		}
		
		//隐藏输入法和表情栏
		contentEdit.clearFocus();
		// The keyboard is hidden only after the text has passed both checks, so a rejected input
		// keeps it open.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0); //强制隐藏键盘
		
		
		//网络请求: 发布话题
		if(topicType == 3){
			// A vote reply sends only the topic id and the text.
			VoteManager.getInstance().publishVoteReply(topicId, content);
		}else{
			// A normal post sends the text, the secret flag and topicId; the remaining arguments
			// are fixed values.
			postsManager.publishPosts(content, isSecret, topicId , "", "", 0, 0);
		}
		
		// Stays disabled until handleUIEvent reports a failure, which blocks a second submit while
		// the request is pending.
		publishButton.setEnabled(false);

		//恢复成普通状态，所有的表情选择面板，都隐藏。
		facePanel.hideFacePan(this, false, handler);		
		
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		
	}
	
	@Override
	public void onDestroy() {
		//取消注册
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1016, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1046, this);
		super.onDestroy();
	}

	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what = "+msg.what);
		
		switch (msg.what) {
			// Both events take the same path; the branch depends on topicType, not on which event
			// arrived.
			case 1016:
			case 1046: {
				if (loadingView.getVisibility() != View.GONE) {
					loadingView.setVisibility(View.GONE);
				}
				int postId = msg.arg1;		
				if(topicType == 3){
					// For vote replies, an arg2 of 1 counts as success and closes the screen.
					if (msg.arg2 == 1) {
						finish();
					} else {
						publishButton.setEnabled(true);
					}
				}else{
					// For posts, a positive arg1 (the new post id) counts as success; 0 or below
					// re-enables the button for another try.
					if (postId > 0) {
						finish();
					} else {
						publishButton.setEnabled(true);
					}
				}
				
				break;
			}
			default:
				break;
		}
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

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.debug(TAG, "--- onKeyDown --- keyCode = "+keyCode);
		
		// Back first tries to hide the face panel. If hideFacePan returns true, the key is
		// consumed and the screen stays open.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& facePanel.hideFacePan(this, false, handler)) {
			Logger.debug(TAG, "onKeyDown --- KEYCODE_BACK");
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Otherwise back goes through onBackPressed, and the key is still reported as handled.
			this.onBackPressed();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Nothing is written to outState and the superclass is not called, so no view state is saved
	 * for recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}
	
	// **********************************************************
	// 以下是点击事件处理
	// **********************************************************
	public void clickOnContentEdit(View v) {
		// The edit takes focus and the keyboard opens only when hideFacePan returns false.
		if (!facePanel.hideFacePan(this, true, handler)) {
			contentEdit.requestFocus();
			// The soft-input mode is ADJUST_NOTHING while the bottom divider is visible and
			// ADJUST_RESIZE otherwise.
			if (bottomDivider.getVisibility() == View.VISIBLE) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			} else {
				getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(contentEdit, 0);
			// TopicTruthPublishSoftInputRunnable runs 200 ms after the keyboard is requested and
			// is handed this activity.
			handler.postDelayed(new TopicTruthPublishSoftInputRunnable(this), 200);
		}
	}

	public void clickOnFaceIcon(View v) {
		// Toggles the face panel: hides it if it is visible, otherwise shows it.
		boolean isShow = facePanel.getVisibility() == View.VISIBLE;
		if (isShow) {
			facePanel.hideFacePan(this, true, handler);
		} else {
			facePanel.showFacePan(this);
		}
	}
	
	@Override
	public final void onPanelDismiss() {
	}
	
	/**
	 * Returns false, after a toast, when appending the corpus would pass 220 characters. For
	 * example, 215 characters plus an 8-character corpus give 223, so it is refused, while 210
	 * plus 8 give 218, which is allowed. A null corpus is always accepted.
	 */
	@Override
	public final boolean onCorpusSelected(String corpus) {
		boolean ret = true;
		String content = contentEdit.getText().toString();
		if (corpus!=null && content!=null){
			if ((content.length() + corpus.length()) > MAX_CONTENT_LENGTH) {
				ToastUtil.show(R.string.input_text_over_limit);
				ret = false;
			}
		}
		return ret;
	}
	
}

/*
 * Feedback form where the user enters message text and a contact. Submission is started from the
 * title bar's right button, through FeedbackSubmitClickListener. The outcome arrives as UI event
 * 1070, which hides the spinner and either schedules FeedbackSubmitSuccessRunnable or shows an
 * error toast. The 1070 listener is registered in onCreate and removed in onDestroy.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingView;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.ErrMsgPosts;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class FeedbackActivity extends BaseActivity implements UIEventHandler {
	static final String TAG = FeedbackActivity.class.getSimpleName();
	private static final int MAX_CONTENT_LENGTH = 220;
	private static final int MIN_CONTENT_LENGTH = 3;
	private static final int MAX_CONTACT_LENGTH = 22;
	Context context;
	EditText contentEdit;
	EditText contactEdit;
	LoadingView loadingView;
	private SecondNavigationTitleView titleView;
	UserManager feedbackManager;
	/**
	 * Built once when the field is initialised and attached to the content field in onCreate.
	 */
	TextWatcher contentWatcher=new FeedbackTextWatcher(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		context = this;
		feedbackManager = UserManager.getInstance();
		// Paired with removeUiListener(1070) in onDestroy; the code must match for the removal to
		// take effect.
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1070, this);
		loadingView = (LoadingView) findViewById(R.id.loading);
		// Stays hidden until showLoading is called.
		loadingView.setVisibility(View.GONE);
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(
				R.string.title_feedback));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);
		// The submit action lives on the title bar's right button, not in the layout body.
		titleView.showRightButton();
		titleView.setRightButtonText(context
				.getString(R.string.btn_submit_feedback));
		titleView.setRightButtonClickListener(new FeedbackSubmitClickListener(
				this));
		contentEdit = (EditText) findViewById(R.id.fb_send_content);
		contentEdit.addTextChangedListener(contentWatcher);
		contactEdit = (EditText) findViewById(R.id.fb_send_contact);
		// The analytics event id and the id in the log line are the same literal and must be
		// changed together.
		MobclickAgent.onEvent(context, "20032");
		Logger.info("pao_stat",
				new StringBuilder(String.valueOf(TAG)).append(" report ")
						.append("20032").toString());
	}

	private void initData() {
		feedbackManager = UserManager.getInstance();
		PaoMoApplication.getInstance().getAppHelper()
				.addUiListener(1070, this);
	}

	private void initViews() {
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setVisibility(View.GONE);
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(
				R.string.title_feedback));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);
		titleView.showRightButton();
		titleView.setRightButtonText(context
				.getString(R.string.btn_submit_feedback));
		titleView.setRightButtonClickListener(new FeedbackSubmitClickListener(
				this));
		contentEdit = (EditText) findViewById(R.id.fb_send_content);
		contentEdit.addTextChangedListener(contentWatcher);
		contactEdit = (EditText) findViewById(R.id.fb_send_contact);
	}

	@Override
	public void onDestroy() {
		PaoMoApplication.getInstance().getAppHelper()
				.removeUiListener(1070, this);
		super.onDestroy();
	}

	@Override
	public void handleUIEvent(Message msg) {
		Logger.debug(TAG, "handleUIEvent --- msg.what = " + msg.what);
		switch (msg.what) {
		case 1070:
			// obj must be a Boolean success flag, and arg1 carries the error code when the submit
			// failed.
			boolean isSucced = (Boolean) msg.obj;
			int errorCode = msg.arg1;
			// The spinner is hidden for both outcomes before either branch runs.
			if (loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
			}
			if (isSucced) {
				// On success, the follow-up is posted to the main handler with a 50 ms delay
				// instead of running inline.
				HandlerUtils.getMainHandler().postDelayed(
						new FeedbackSubmitSuccessRunnable(this), 50L);
			} else {
				// Code 106 and EM_POSTS_MSGERR both show the network-disconnected text; any other
				// code shows the generic submit failure.
				if (errorCode == 106) { // 网络不可用
					ToastUtil.show(context
							.getString(R.string.network_disconnected));
				} else if (errorCode == ErrMsgPosts.EM_POSTS_MSGERR.getValue()) {
					ToastUtil.show(context.getString(R.string.network_disconnected));
				} else {
					ToastUtil.show(context
							.getString(R.string.submit_feedback_fail));
				}
			}
			break;
		default:
			break;
		}
	}

	void showLoading() {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	private void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}
}

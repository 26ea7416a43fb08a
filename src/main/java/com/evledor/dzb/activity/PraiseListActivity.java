/*
 * Shows the users who praised one post and pages through them with a time cursor. The post type
 * and id come from the launching intent, and again from onNewIntent, which also clears the list.
 * loadPraiseList calls PostsProtocol.getPostUpUsers with the upTime of the last entry held and a
 * new PraiseListRequestCallback. sendUpdateMessage turns each list change into a
 * MSG_UPDATE_PRAISE_LIST message on the PraiseListHandler. Follow and unfollow results arrive as
 * UI event 1075 between onCreate and onDestroy; they patch the matching entry's followState and
 * post the same update message.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.PraiseListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.PraiseInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞用户列表
 */
public class PraiseListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {
	static final String TAG = PraiseListActivity.class.getSimpleName();
	Context context;

	LoadingViewDriverMachine loadingView;
	XListView listView;
	RemindMessageView emptyView;
	PraiseListAdapter adapter;

	private SecondNavigationTitleView titleView;

	/* 帖子类型 */
	private int postType = 1;
	/* 帖子Id */
	private int postId = 0;

	private boolean pending = false;

	/**
	 * Message code for a list refresh; sendUpdateMessage packs the isLast and success flags into
	 * arg1 and arg2.
	 */
	private static final int MSG_UPDATE_PRAISE_LIST = 0x400;

	/**
	 * Entries loaded so far, in request order; the last entry's upTime is the cursor for the next
	 * page.
	 */
	List<PraiseInfo> praiseList = new ArrayList<PraiseInfo>();
	/**
	 * Last isLast value passed to sendUpdateMessage, kept so a follow-state change can refresh
	 * without altering the end-of-list flag.
	 */
	private boolean isLast = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		setContentView(R.layout.activity_praise_list);

		Intent intent = getIntent();
		// Missing extras fall back to post type 1 and post id 0.
		this.postType = intent.getIntExtra("intent_extra_posts_type", 1);
		this.postId = intent.getIntExtra("intent_extra_posts_id", 0);
		Logger.debug(TAG, "onCreate --- mPostType = " + this.postType + " mPostId = " + this.postId);

		// The adapter must exist before initViews, which binds it to the list view.
		adapter = new PraiseListAdapter(this);
		initViews();

		// Registers for event 1075 so follow results reach handleUIEvent; onDestroy removes the
		// same registration.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1075, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new post.
		setIntent(intent);

		Logger.debug(TAG, "--- onNewIntent --- ");
		this.postType = intent.getIntExtra("intent_extra_posts_type", 1);
		this.postId = intent.getIntExtra("intent_extra_posts_id", 0);
		Logger.debug(TAG, "onNewIntent --- mPostType = " + this.postType + " mPostId = " + this.postId);
		// Emptying the list resets the cursor, so the next request starts again at upTime 0 for
		// the new post.
		this.praiseList.clear();
		loadPraiseList();
		showLoading();

	}

	private void createAdapter() {
		adapter = new PraiseListAdapter(this);

	}

	/*
	 * 页面初始加载工作
	 */
	private void initViews() {
		// UI
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.praise_list_title));
		titleView.setBackHidden(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		// The spinner starts before the first request is sent.
		showLoading();

		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		emptyView.setRemindType(104);

		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		// Pull-to-refresh and load-more both start disabled; onLoadMore is the only path that asks
		// for further pages.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		// Load data
		loadPraiseList();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no event 1075 reaches a destroyed activity.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1075, this);
		super.onDestroy();
	}

	/** 处理返回键 */
	public void clickOnButtonBack(View view) {
		onBackPressed();
	}

	/*
	 * loadingView
	 */
	private void showLoading() {
		// The visibility check makes start run only on the change to visible; hideLoading guards
		// stop the same way.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
	}

	void hideLoading() {
		if (loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
			loadingView.stop();
		}
	}

	/**
	 * Left empty because pull-to-refresh is disabled in initViews.
	 */
	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore() {
		loadPraiseList();
	}

	@Override
	public String getRefreshTime() {
		// No last-refresh time is supplied.
		return null;
	}

	// //////////////////////////////////////
	// 点赞相关
	// //////////////////////////////////////

	private void loadPraiseList() {
		// Cursor for paging: 0 when the list is empty, otherwise the last entry's upTime. If that
		// entry has upTime 1500, the request carries 1500.
		int minTime = 0;
		if (praiseList.size() > 0) {
			minTime = praiseList.get(praiseList.size()-1).upTime;
		}
		// Converts the stored int into the Wire PostType enum that the request takes.
		PostType ptype = Message.enumFromInt(PostType.class, this.postType);
		Logger.debug(TAG, "loadPraiseInfoList : mPostType = " + this.postType + " mPostId = " + this.postId + " upTime = " + minTime);
		PostsProtocol.getPostUpUsers(this.context, new PraiseListRequestCallback(this),
				ptype, this.postId, minTime);
	}

	private LoginStateChecker.DataCallback createCallback() {
		return new PraiseListRequestCallback(this);
	}

	/**
	 * Packs the flags as 1 or 0: isLast true and isSucceed false give arg1 = 1 and arg2 = 0.
	 * isLast is saved after the message is queued.
	 */
	final void sendUpdateMessage(boolean isLast, boolean isSucceed) {
		Logger.debug(TAG, "sendMessageUpdatePraiseList: isLast = " + isLast + " isSucceed = " + isSucceed);
		android.os.Message msg = handler.obtainMessage();
		msg.what = MSG_UPDATE_PRAISE_LIST;
		msg.arg1 = isLast ? 1 : 0;
		msg.arg2 = isSucceed ? 1 : 0;
		handler.sendMessage(msg);

		this.isLast = isLast;
	}

	/**
	 * Built when the activity is constructed, so it exists before any request callback calls
	 * sendUpdateMessage.
	 */
	Handler handler = new PraiseListHandler(this);

	@Override
	public void handleUIEvent(android.os.Message msg) {
		switch (msg.what) {
		case 1075: {
			if (msg.obj == null || !(msg.obj instanceof String)) {
				break;
			}
			boolean succeeded = msg.arg1 == 1;
			String jo = (String) msg.obj;
			String[] strs = jo.split("\\|");
			// Anything other than exactly two fields is ignored.
			if (strs == null || strs.length != 2) {
				break;
			}

			// 1 表示关注，其它表示取消关注
			int action = StringUtils2.toInt(strs[0], -1);
			int userId = StringUtils2.toInt(strs[1], -1);
			// 针对用户Follow按钮，更新关注状态
			boolean updated = false;
			for (PraiseInfo pinfo : this.praiseList) {
				// Only the first entry with this user id is updated.
				if (pinfo.getUserId() != userId) continue;
				if (succeeded) {
					// On failure the entry is still counted as found, but its followState keeps
					// its old value.
					pinfo.followState = msg.arg2;
				}
				updated = true;
				break;
			}

			if (updated) {
				// Re-renders with the stored isLast so paging state is unchanged.
				sendUpdateMessage(this.isLast, true);
			} else {

				// Results for users who are not in this list show no toast.
				break;
			}
			if (action == 1) {
				if (succeeded) {
					ToastUtil.showToast(context.getString(R.string.system_add_user_to_focuslist_sucess));
				} else if (msg.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX
						.getValue()) {
					// The follow-limit error gets a dialog rather than a toast.
					DialogUtils.showMessageDialogInActivity(this,
							DialogUtils.createMessageParams(context
									.getString(R.string.system_add_user_to_focuslist_fail_max)));
				} else {
					ToastUtil.showToast(context.getString(R.string.system_add_user_to_focuslist_fail));
				}
			} else {
				if (succeeded) {
					ToastUtil.showToast(context.getString(R.string.system_cancel_user_from_focuslist_sucess));
				} else if (msg.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO
						.getValue()) {
					// A refused unfollow also gets a dialog rather than a toast.
					DialogUtils.showMessageDialogInActivity(this,
							DialogUtils.createMessageParams(context.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
				} else {
					ToastUtil.showToast(context.getString(R.string.system_cancel_user_from_focuslist_fail));
				}
			}

			break;
		}

		default:

			break;
		}
	}
}

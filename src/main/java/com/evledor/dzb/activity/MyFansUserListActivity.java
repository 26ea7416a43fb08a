/*
 * Shows a paged list of fans for a user id taken from the launching intent or, if that is missing,
 * the cached login account, and reacts to follow-state changes for users in that list. loadFans
 * asks UserManager for a page, using the rid of the last loaded fan as its cursor. The answer
 * comes back as UI event 1076 and is applied only when its key matches the current user id, the
 * fans list type and the cursor that was sent; then a LOAD_MESSAGE is posted to handler. Event
 * 1075 updates one fan's focus state and reports the outcome with a toast or a dialog. onNewIntent
 * rereads the user id and restarts from the first page.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.evledor.app.AppConfig;
import com.evledor.app.R;
import com.evledor.dzb.adapter.FocusListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.UserGetType;
import com.evledor.dzb.util.DialogUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyFansUserListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {
	final static String TAG = MyFocusUserListActivity.class.getSimpleName();
	private Context context;

	private SecondNavigationTitleView titleView;

	LoadingViewDriverMachine loadingView;
	
	RemindMessageView emptyView;
	
	XListView listView;

	FocusListAdapter adapter;
	
	private boolean refreshing = false;
	
	/**
	 * The what code of messages posted to handler after the fans list or a fan's focus state
	 * changes.
	 */
	private static final int LOAD_MESSAGE = 1024;
	
	/**
	 * Fans in display order; the rid of the last entry becomes the cursor for the next page.
	 */
	List<UserInfo2> fans = new ArrayList<UserInfo2>();

	/**
	 * Set from arg2 of each 1076 event and sent again as arg1 of LOAD_MESSAGE after a 1075 change.
	 */
	private boolean hasMore = false;
	/**
	 * The user whose fans are listed; set by readUserId and compared with the id inside each 1076
	 * key.
	 */
	private int userId = 0;
	/**
	 * The cursor of the latest request; a 1076 result must carry the same value to be applied.
	 */
	private int cursor = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_fans_user_list);
		// Runs before loadFans because the request needs userId.
		readUserId();
		adapter = new FocusListAdapter(MyFansUserListActivity.this);

		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.my_fans_user_list_title));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		//显示正在加载
		showLoading();

		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		emptyView.setRemindType(110);
		
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		//载入数据
		loadFans();
		
		// Registration stays active until onDestroy.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1076, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1075, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent comes before readUserId, because readUserId reads getIntent.
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");

		// Must follow setIntent, since readUserId reads getIntent.
		readUserId();

		//清除原有数据,重新加载
		fans.clear();
		// With fans empty, loadFans sends cursor 0, and a result at cursor 0 clears the list again
		// before adding.
		loadFans();

		//显示正在加载
		showLoading();
	}

	//取Intent中的用户ID，没有时使用当前登录账号
	private void readUserId() {
		// Resetting first stops a new intent without the extra from keeping the previous id; with
		// no extra and no cached account, userId stays 0.
		userId = 0;
		
		Intent intent = getIntent();
		if(intent != null) {
			userId = intent.getIntExtra("intent_extra_user_id", 0);
		}
		
		if(userId <= 0) {
			LoginAccount account = AppConfig.getCachedConfig();
			if(account != null) {
				// The account uin is narrowed to int to fit userId.
				userId = (int)account.getUin();
			}
		}
	}
	
	private void createAdapter() {
		adapter = new FocusListAdapter(MyFansUserListActivity.this);
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.my_fans_user_list_title));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);

		//显示正在加载
		showLoading();

		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		emptyView.setRemindType(110);

		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		//载入数据
		loadFans();
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed before super.onDestroy so no event is handled during teardown.
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1076, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1075, this);
		
		super.onDestroy();
	}

	//Back button on Click 
	public void clickOnButtonBack(View view) {
		onBackPressed();
	}

	private void showLoading() {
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

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore() {
		//重新加载数据
		loadFans();
	}

	@Override
	public String getRefreshTime() {
		return null;
	}

	private void loadFans() {
		//以最后一个用户的rid作为分页起点
		cursor = 0;
		if (fans.size() > 0) {
			// For example, if the last fan has rid 80, the request uses cursor 80, and that value
			// is kept in the field for matching the reply.
			cursor = fans.get(fans.size() - 1).rid;
		}
		
		UserManager.getInstance().getUserList(userId, UserGetType.UGT_FANS, cursor);
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1076: {
			
			if(msg.arg1 == 1 && msg.obj != null) {
				@SuppressWarnings("unchecked")
				Pair<String, List<UserInfo2>> pair = (Pair<String, List<UserInfo2>>)msg.obj;
				
				// The key has the form "userId-type-cursor", for example "42-T-80", where T is the
				// UGT_FANS value.
				if(!TextUtils.isEmpty(pair.first)) {
					String[] ids = pair.first.split("-");
					
					//watch out the cursor !!
					if(ids.length == 3) {
						int userId = StringUtils2.parseInt(ids[0], -1);
						
						int getType = StringUtils2.parseInt(ids[1], -1);
						
						int newCursor = StringUtils2.parseInt(ids[2], -1);
						
						// A reply for another user, another list type or an older cursor leaves
						// fans untouched, but LOAD_MESSAGE is still posted below.
						if(userId == this.userId 
								&& getType == UserGetType.UGT_FANS.getValue()
								&& cursor == newCursor) {
							// A cursor-0 reply replaces the list rather than appending to it.
							if(cursor == 0) {
								fans.clear();
							}
							
							if(pair.second != null) {
								fans.addAll((Collection<UserInfo2>) pair.second);
							}
						}
					}
				}
			}
			
			// Posted on failure and mismatch too; arg1 carries the more-data flag from msg.arg2
			// and arg2 carries the success flag from msg.arg1.
			Message callBackMsg = handler.obtainMessage();
			callBackMsg.what = LOAD_MESSAGE;
			callBackMsg.arg1 = msg.arg2;
			callBackMsg.arg2 = msg.arg1;
			handler.sendMessage(callBackMsg);

			hasMore = (msg.arg2 == 1);
			
			break;
		}
		case 1075: {
			if (msg.obj == null ||!(msg.obj instanceof String)) {
				break;
			}
			
			boolean isSetSucess = msg.arg1 == 1;
			// The payload is "type|uid"; uidType 1 is reported as a follow and any other value as
			// an unfollow.
			String[] uidInfo = ((String) msg.obj).split("\\|");
			if (uidInfo == null || uidInfo.length != 2) {
				return;
			}
			int uidType = StringUtils2.parseInt(uidInfo[0], -1);
			int uid = StringUtils2.parseInt(uidInfo[1], -1);
			
			boolean found = false;
			// Only the first fan with that uid is changed; on failure its state is kept, but
			// LOAD_MESSAGE is still posted.
			for(UserInfo2 user : fans) {
				if(user.uid == uid) {
					if(isSetSucess) {
						user.setCurrentFocusState(msg.arg2);
					}

					Message callBackMsg = handler.obtainMessage();
					callBackMsg.what = LOAD_MESSAGE;
					callBackMsg.arg1 = hasMore ? 1 : 0;
					handler.sendMessage(callBackMsg);
					
					found = true;
					break;
				}
			}
			// Results for uids not in this list show nothing.
			if(found) {
				if(uidType == 1) {//关注
					if(isSetSucess) {
						ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_sucess));
					} else {
						// On failure arg1 holds the error code, and the follow-limit code gets a
						// dialog instead of a toast.
						if(msg.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue()) {
							DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_add_user_to_focuslist_fail_max)));
						} else {
							ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_fail));
						}	
					}
				} else {//取消关注
					if(isSetSucess) {//取消成功
						ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_sucess));
					} else {//失败
						if(msg.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO.getValue()) {
							DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
						} else {
							ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_fail));
						}
					}
				}
			}
			
			break;
		}
		}
	}
	
	/**
	 * Instance field initializers run at construction, before onCreate, so handler exists before
	 * any event arrives, even though it is declared last.
	 */
	private Handler handler = new MyFansUserListHandler(this);
}

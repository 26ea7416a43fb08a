/*
 * Shows the users who share the viewer's hometown as a paged list and reflects follow and unfollow
 * results on those users. onCreate builds the views, asks UserManager for page 0 of the hometown
 * list and registers for UI events 1076 and 1075. A 1076 reply whose key matches the current
 * request is appended to userList and advances page; after every reply a MSG_REFRESH_LIST message
 * goes to the handler with the more-data flag and result. A 1075 reply updates the follow state of
 * a listed user and shows a toast or dialog for the outcome. onNewIntent clears the list and
 * starts over from page 0.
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

import com.evledor.app.R;
import com.evledor.dzb.adapter.FocusListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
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
import java.util.List;

/**
 * 同一个家乡用户界面
 */
public class HometownUserListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener{
	static final String TAG = HometownUserListActivity.class.getSimpleName();
	
	private SecondNavigationTitleView navigationView;
	XListView listView;
	FocusListAdapter adapter;
	/**
	 * Set to this in onCreate; used to look up the toast and dialog strings.
	 */
	private Context context;
	
	LoadingViewDriverMachine loadingView;
	RemindMessageView emptyView;
	
	/**
	 * Users gathered across all pages received so far; a page-0 reply clears it before adding.
	 */
	List<UserInfo2> userList = new ArrayList<UserInfo2>();
	/**
	 * Set from arg2 of each 1076 reply (true only for 1) and passed again when a 1075 reply needs
	 * a redraw.
	 */
	private boolean hasMoreData = false;
	//标识加载第几页
	private int page = 0;
	/**
	 * List redraws go through this handler as MSG_REFRESH_LIST messages.
	 */
	private Handler handler = new HometownUserListHandler(this);
	private static final int MSG_REFRESH_LIST = 1024;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_fans_user_list);
		adapter = new FocusListAdapter(this);
		navigationView=(SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getResources().getString(R.string.hometown_user_list_title));
		navigationView.setBackHidden(false);
		navigationView.setActivityContext(this);
		
		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		showLoading();
		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		emptyView.setRemindType(110);
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		// Pull to refresh and load-more both start disabled; onLoadMore asks for the next page.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		requestUserList();
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1076, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1075, this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the new intent instead of the one that
		// started the activity.
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");
		// Clears the users shown and requests again from the first page.
		userList.clear();
		page = 0;
		requestUserList();
		showLoading();
	}
	
	private static void initData() {}
	
	private void initAdapter() {
		adapter = new FocusListAdapter(this);
	}
	
	private void initViews() {
		navigationView=(SecondNavigationTitleView) findViewById(R.id.navigation_view);
		navigationView.setTitle(getResources().getString(R.string.hometown_user_list_title));
		navigationView.setBackHidden(false);
		navigationView.setActivityContext(this);
		
		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
		showLoading();
		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		emptyView.setRemindType(110);
		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		requestUserList();
	}
	
	@Override
	protected void onDestroy() {
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1076, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1075, this);
		super.onDestroy();
	}
	
	public void clickOnButtonBack(View view){
		onBackPressed();
	}
	
	private void showLoading() {
		// The visibility check keeps the animation from being restarted while it is already
		// showing.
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
		// Asks for the current value of page, which is the next page not yet received.
		requestUserList();
	}

	@Override
	public String getRefreshTime() {
		return null;
	}
	
	private boolean isLoading = false;
	
	private void requestUserList(){
		// The leading 0 is the type that the 1076 handler checks for in the reply key.
		UserManager.getInstance().getUserList(0, UserGetType.UGT_HOMETOWN, page);
	}

	@Override
	public void handleUIEvent(Message ev) {
		switch (ev.what) {
			case 1076: {
				// Only successful replies (arg1 == 1) with a payload are parsed. The key has the
				// form "type-userType-page"; for example, with page at 2, the key "0-H-2" (H being
				// the value of UGT_HOMETOWN) appends the users and moves page to 3, while a part
				// that does not parse becomes -1 and never matches.
				if (ev.arg1 == 1 && ev.obj != null) {
					@SuppressWarnings("unchecked")
					Pair<String, List<UserInfo2>> pair = (Pair<String, List<UserInfo2>>) ev.obj;
					if (!TextUtils.isEmpty(pair.first)) {
						String[] temp = pair.first.split("-");
						if (temp.length == 3) {
							int type = StringUtils2.parseInt(temp[0], -1);
							int userType = StringUtils2.parseInt(temp[1], -1);
							int tempPage = StringUtils2.parseInt(temp[2], -1);
							if (type == 0 
								&& userType == UserGetType.UGT_HOMETOWN.getValue()
								&& page == tempPage) {
								if (page == 0) {
									userList.clear();
								}
								if (pair.second != null) {
									userList.addAll(pair.second);
								}
								page++;
							}
						}
					}
				}
				
				// A redraw is sent even for failed or unmatched replies; arg1 carries the
				// more-data flag (the event's arg2) and arg2 carries the result (the event's
				// arg1).
				Message msg = handler.obtainMessage();
				msg.what = MSG_REFRESH_LIST;
				msg.arg1 = ev.arg2;
				msg.arg2 = ev.arg1;
				handler.sendMessage(msg);
				hasMoreData = (1 == ev.arg2);
				
				break;
			}
			case 1075: {
				if (ev.obj != null 
					&& ev.obj instanceof String) {
					boolean isSuccess = false;
					if(ev.arg1 == 1) {
						isSuccess = true;
					}
					// The payload is "userType|uin"; anything not split into exactly two parts is
					// ignored.
					String[] temp = ((String)ev.obj).split("\\|");
					if (temp == null || temp.length != 2) {
						break;
					}
					int userType = StringUtils2.parseInt(temp[0], -1);
					int uin = StringUtils2.parseInt(temp[1], -1);
					boolean isNotify = false;
 					// The first user whose uid equals uin has its follow state set to arg2, but
 					// only on success; users not in the list cause no redraw and no message.
 					for (UserInfo2 user : userList) {
 						if (user.uid == uin) {
	 						if (isSuccess) {
								user.setCurrentFocusState(ev.arg2);
							}
							isNotify = true;
							break;
						}
					}
					if (isNotify) {
						Message msg = handler.obtainMessage();
						msg.what = MSG_REFRESH_LIST;
						// Carries the last known more-data flag so the redraw keeps the load-more
						// state; arg2 stays 0.
						msg.arg1 = hasMoreData ? 1 : 0;
						handler.sendMessage(msg);
						// userType 1 uses the add-to-focus-list messages and any other value the
						// cancel messages; a follow-limit or cannot-unfollow error code gets a
						// dialog and any other failure a toast.
						if (userType == 1) {
							if (isSuccess) {
			    	    		ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_sucess));
			    	    	}else if (ev.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue()){
			    	    		DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_add_user_to_focuslist_fail_max)));
			    	    	}else {
			    	    		ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_fail));
			    	    	}
						} else {
							if (isSuccess) {
			    	    		ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_sucess));
			    	    	}else if (ev.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO.getValue()){
			    	    		DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
			    	    	}else {
			    	    		ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_fail));
			    	    	}
						}
					}
				}
				break;
			}
			
			default:
				break;
		}
	}
}

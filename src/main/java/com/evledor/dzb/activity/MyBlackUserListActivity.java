/*
 * Shows a paged list of blocked users fetched through UserManager, kept in sync with results that
 * arrive as UI events 1074 and 1072. onCreate wires up the title, the loading animation, the empty
 * view and the XListView, requests the first page, then registers for both events; onDestroy
 * unregisters them. Each page result is merged into blockedUsers and blockedUserIds, two parallel
 * lists in which the same index always refers to the same user, and a successful removal drops the
 * matching entry from both. onNewIntent clears both lists and starts again from the first page.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.adapter.UserBlacklistAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.posts.UserManager;
import com.evledor.dzb.protobuf.UserInfo;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.view.RemindMessageView;
import com.evledor.dzb.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class MyBlackUserListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {
	private static final String TAG = MyBlackUserListActivity.class.getSimpleName();
	private Context context;
	private SecondNavigationTitleView titleView;
	private LoadingViewDriverMachine loadingView;
	private RemindMessageView emptyView;
	private XListView listView;
	private UserBlacklistAdapter adapter;
	
	private boolean loadingMore = false;
	
	/**
	 * Users in display order; the rid of the last entry is the paging cursor for the next request.
	 */
	List<UserInfo> blockedUsers = new ArrayList<UserInfo>();
	/**
	 * Holds the uids of blockedUsers at matching positions; it is used to skip duplicates and to
	 * find the index to remove.
	 */
	List<Integer> blockedUserIds = new ArrayList<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_black_user_list);

		adapter = new UserBlacklistAdapter(MyBlackUserListActivity.this);

		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.private_setting_title_blacklist));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);

		//显示正在加载
		showLoading();

		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		emptyView.setRemindType(104);

		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		//载入数据
		loadBlackUsers();
		
		// Results of the request sent above reach handleUIEvent through these registrations until
		// onDestroy removes them.
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1074, this);
		PaoMoApplication.getInstance().getAppHelper().addUiListener(1072, this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Lets later getIntent calls return the new intent instead of the one that first created
		// the activity.
		setIntent(intent);
		Logger.debug(TAG, "--- onNewIntent --- ");

		//清除原有数据,重新加载
		blockedUsers.clear();
		// With both lists empty, loadBlackUsers computes afterRid 0, so the first page is
		// requested again.
		blockedUserIds.clear();
		loadBlackUsers();

		//显示正在加载
		showLoading();
	}
	
	private void createAdapter() {
		adapter = new UserBlacklistAdapter(MyBlackUserListActivity.this);
	}

	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
		titleView.setTitle(getResources().getString(R.string.private_setting_title_blacklist));
		titleView.setRightButtonVisible(false);
		titleView.setActivityContext(this);

		loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);

		//显示正在加载
		showLoading();

		emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
		emptyView.setRemindType(104);

		listView = (XListView) findViewById(R.id.content_list);
		listView.setDivider(null);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		//载入数据
		loadBlackUsers();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1074, this);
		PaoMoApplication.getInstance().getAppHelper().removeUiListener(1072, this);
	}

	//Back button on Click 
	public void clickOnButtonBack(View view) {
		onBackPressed();
	}

	private void showLoading() {
		// The guard means start() runs only when the view changes to visible, not on repeated
		// calls.
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.start();
		}
	}

	private void hideLoading() {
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
		loadBlackUsers();
	}

	@Override
	public String getRefreshTime() {
		return null;
	}

	/**
	 * 加载黑名单
	 */
	private void loadBlackUsers() {
		// An empty list requests from 0; if the last loaded user has rid 57, the next request
		// passes 57.
		int afterRid = 0;
		//以最后一个用户的rid作为分页起点
		if (blockedUsers.size() > 0) {
			afterRid = blockedUsers.get(blockedUsers.size() - 1).rid;
		}

		UserManager.getInstance().getUserBlackList(afterRid);
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
		case 1074: {
			boolean isGetSucess = msg.arg1 == 1;

			if (loadingView.getVisibility() != View.GONE) {
				loadingView.setVisibility(View.GONE);
				loadingView.stop();
			}
			// Resets the footer's loading state on both success and failure.
			listView.stopLoadMore();

			List<UserInfo> refreshData = null;
			if(msg.obj!=null) {
				refreshData = (List<UserInfo>)msg.obj;
			}

			Logger.debug(TAG, new StringBuilder("handleUIEvent, isSucced=").append(isGetSucess).append(", refreshData.size()=").append(refreshData == null ? "null" : refreshData.size()).toString());

			if (isGetSucess) {//如果加载数据成功
				if (refreshData != null) {
					//将加载的用户添加到黑名单
					for (UserInfo user : refreshData) {
						// A user already present keeps its first position, so overlapping pages
						// never add a repeated row and the two lists stay the same length.
						if (!blockedUserIds.contains(user.uid)) {
							blockedUsers.add(user);
							blockedUserIds.add(user.uid);
						}
					}

					//更新UI
					adapter.setUsers(blockedUsers);
					adapter.notifyDataSetChanged();
				}

				// arg2 of 1 hides the footer; any other value enables load-more, but only once at
				// least one user is loaded, so an empty first page shows no footer.
				if (msg.arg2 == 1) {
					//没有更多结果
					listView.setFooterHidden(true);
				} else {
					//还有数据可以加载
					if (blockedUsers != null && !blockedUsers.isEmpty()) {
						listView.setPullLoadEnable(true);
					}
				}
			}

			// Runs on failure too: no users after a failed load shows type 104, no users after a
			// successful load shows type 110, and a failure with users already loaded leaves the
			// list visible.
			if (blockedUsers == null || blockedUsers.isEmpty()) {
				listView.setVisibility(View.GONE);
				if (isGetSucess) {
					emptyView.setRemindType(110);
				} else {
					emptyView.setRemindType(104);
				}

				emptyView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

			break;
		}
		case 1072: {
			// The payload is a "type|uid" string, for example "2|345" gives uidType 2 and uid 345;
			// anything that is not exactly two fields, another type, or a uid not in the list is
			// ignored.
			if (msg.obj!=null && msg.obj instanceof String) {
				boolean isRemoveSucess = msg.arg1 == 1;
				String[] uidInfo = ((String) msg.obj).split("\\|");
				if (uidInfo == null || uidInfo.length != 2) {
					return;
				}
				int uidType = StringUtils2.parseInt(uidInfo[0], -1);
				int uid = StringUtils2.parseInt(uidInfo[1], -1);
				if (uidType != 2 || !blockedUserIds.contains(uid)) {
					return;
				}

				if (isRemoveSucess) {
					// index is a primitive int, so List.remove(int) removes by position rather
					// than by Integer value; removing the same position from blockedUsers keeps
					// both lists aligned.
					int index = blockedUserIds.indexOf(uid);
					blockedUserIds.remove(index);
					blockedUsers.remove(index);
					//更新UI
					adapter.setUsers(blockedUsers);
					adapter.notifyDataSetChanged();

					// Removing the last user swaps the list for the empty view with type 110.
					if (blockedUsers == null || blockedUsers.isEmpty()) {
						listView.setVisibility(View.GONE);

						emptyView.setRemindType(110);
						emptyView.setVisibility(View.VISIBLE);
					}
					ToastUtil.show(context.getString(R.string.system_cancel_user_from_blacklist_sucess));
				} else {
					ToastUtil.show(context.getString(R.string.system_cancel_user_from_blacklist_fail));
				}
			}
			break;
		}
		}
	}
}

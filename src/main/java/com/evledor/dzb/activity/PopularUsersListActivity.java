/*
 * Shows a paged list of popular users for one user id and keeps each row's follow state current.
 * onCreate and onNewIntent resolve the id, then loadUsers asks UserManager for a page that starts
 * at the rid of the last item held. Page replies arrive in handleUIEvent as event 1076, and follow
 * or unfollow outcomes arrive as event 1075. Both paths post LIST_REFRESH_MSG to uiHandler. items,
 * cursor and hasMore are shared by the request and reply paths, so a page is kept only when the
 * user id, type and cursor echoed in its reply match the request last sent.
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
import com.evledor.dzb.adapter.UserListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.callback2.UIEventHandler;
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
import java.util.List;

public class PopularUsersListActivity extends BaseActivity implements UIEventHandler,
        XListView.XListViewListener {
    static final String TAG = PopularUsersListActivity.class.getSimpleName();

    /**
     * 列表刷新消息
     */
    private static final int LIST_REFRESH_MSG = 1024;

    private Context context;
    private SecondNavigationTitleView titleView;

    UserListAdapter adapter;
    XListView listView;
    LoadingViewDriverMachine loadingView;
    RemindMessageView remindView;

    private boolean loadingFlag = false;
    /**
     * Every page loaded so far, in order; the last element's rid is the next cursor, so clearing
     * this list restarts paging at 0.
     */
    List<UserInfo2> items = new ArrayList<UserInfo2>();

    /**
     * 数据是否还有更多
     */
    private boolean hasMore = false;

    /**
     * 用户id
     */
    private int userId = 0;

    /**
     * 分页cursor, 取列表最后一项的rid, 首次加载为0
     */
    private int cursor = 0;

    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_popular_users_list);
        // Must run before initViews, because initViews calls loadUsers, which sends userId.
        // createAdapter must likewise create the adapter before initViews attaches it to
        // listView.
        readUserId();
        createAdapter();
        initViews();
        // 1076: 用户列表获取, 1075: 用户关系设置
        PaoMoApplication.getInstance().getAppHelper()
        	.addUiListener(1076, this);
        PaoMoApplication.getInstance().getAppHelper()
	    	.addUiListener(1075, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, readUserId would still read the extras of the intent that first
        // started the activity.
        setIntent(intent);
        Logger.debug(TAG, "--- onNewIntent --- ");
        readUserId();
        // Emptying items makes loadUsers send cursor 0, so the new user's first page replaces the
        // old list instead of being appended.
        items.clear();
        loadUsers();
        showLoading();
    }

    private void readUserId() {
        // Reset first so an id from an earlier intent is not kept when the new intent lacks the
        // extra.
        userId = 0;
        Intent intent = this.getIntent();
        if (intent != null) {
            userId = intent.getIntExtra("intent_extra_user_id", 0);
        }
        // A missing or non-positive extra falls back to the cached login account; its uin is
        // narrowed to int.
        if (userId <= 0) {
            LoginAccount account = AppConfig.getCachedConfig();
            if (account != null) {
                userId = (int)account.getUin();
            }
        }
    }

    private void createAdapter() {
    	adapter = new UserListAdapter(this);
	}
    
	private void initViews() {
    	titleView = (SecondNavigationTitleView)findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.popular_user_list_title));
        titleView.setBackHidden(false);
        titleView.setActivityContext(this);

        // 加载框
        loadingView = (LoadingViewDriverMachine)findViewById(R.id.loading_all);
        showLoading();

        remindView = (RemindMessageView)findViewById(R.id.no_found_info);
        remindView.setRemindType(110);

        listView = (XListView)findViewById(R.id.content_list);
        listView.setDivider(null);
        // 禁止下拉刷新
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);

        
        // 监听加载更多事件
        listView.setXListViewListener(this);

        // The adapter is attached before the first request is sent.
        listView.setAdapter(adapter);
        loadUsers();
	}
    

    @Override
    protected void onDestroy() {
    	PaoMoApplication.getInstance().getAppHelper()
    		.removeUiListener(1076, this);
    	PaoMoApplication.getInstance().getAppHelper()
	    	.removeUiListener(1075, this);
        super.onDestroy();
    }

    public void clickOnButtonBack(View view) {
        onBackPressed();
    }

    /**
     * 显示加载控件
     */
    private void showLoading() {
        // The guard keeps repeated calls from restarting the animation; start runs only on the
        // change to visible.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    /**
     * 隐藏加载控件
     */
    void hideLoading() {
        // Same guard as showLoading: stop runs only on the change away from visible.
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
    	loadUsers();
    }
    
    @Override
    public String getRefreshTime() {
        return null;
    }
    
    private void loadUsers() {
    	// Example: items with rids 5, 9, 12 give cursor 12; an empty list gives 0.
    	cursor = 0;
    	if (items.size() > 0) {
    		cursor = items.get(items.size() - 1).rid;
    	}
    	// The reply comes back asynchronously through handleUIEvent as event 1076.
    	UserManager.getInstance().getUserList(userId, UserGetType.UGT_POP, cursor);
    }

    @Override
    public void handleUIEvent(Message msg) {
    	switch (msg.what) {
		case 1076:
			OnHandleGetUserListDone(msg);
			break;
		case 1075:
			// msg.obj is "type|uid", arg1 is 1 on success and holds the error code otherwise, and
			// arg2 is the new focus state.
			if (msg.obj != null && msg.obj instanceof String) {
				boolean successed = msg.arg1 == 1;
				String relation = (String) msg.obj;
				// 格式: 关系类型|目标用户id
				String[] relationParams = relation.split("\\|");
				if (relationParams == null || relationParams.length != 2)
					break;
				// Unparsable fields become -1. Example: "1|3021" is a follow of user 3021.
				int type = StringUtils2.parseInt(relationParams[0], -1);
				int targetUid = StringUtils2.parseInt(relationParams[1], -1);
				boolean found = false;
				// Only the first row with that uid is updated; a refresh is still posted on
				// failure.
				for (UserInfo2 info : items) {
					if (info.uid == targetUid) {
						if (successed) {
							int focusType = msg.arg2;
							info.setCurrentFocusState(focusType);
						}
						Message readMsg = uiHandler.obtainMessage();
						readMsg.what = LIST_REFRESH_MSG;
						readMsg.arg1 = hasMore ? 1 : 0;
						uiHandler.sendMessage(readMsg);
						found = true;
						break;
					}
				}
				// Outcomes for users not in this list produce no message.
				if (found) {
					// 关系类型 1 为关注, 其它为取消关注
					if (type == 1) {
						if (successed) {
							ToastUtil.showText(context.getString(R.string.system_add_user_to_focuslist_sucess));
						} else {
							// On failure arg1 holds the error code, so it is compared with the
							// follow-limit code.
							if (msg.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue()) {
								DialogUtils.showMessageDialogInActivity(this,
										DialogUtils.createMessageParams(context
												.getString(R.string.system_add_user_to_focuslist_fail_max)));
							} else {
								ToastUtil.showText(context.getString(R.string.system_add_user_to_focuslist_fail));
							}
						}
					} else {
						if (successed) {
							ToastUtil.showText(context.getString(R.string.system_cancel_user_from_focuslist_sucess));
						} else {
							if (msg.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO.getValue()) {
								DialogUtils.showMessageDialogInActivity(this,
										DialogUtils.createMessageParams(context
												.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
							} else {
								ToastUtil.showText(context.getString(R.string.system_cancel_user_from_focuslist_fail));
							}
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
    
    /**
     * 获取用户列表返回
     */
    private void OnHandleGetUserListDone(Message msg) {
    	// On success msg.obj is a Pair of a key string and the page of users.
    	if (msg.arg1 == 1 && msg.obj != null) {
			@SuppressWarnings("unchecked")
			Pair<String, List<UserInfo2>> pair = (Pair<String, List<UserInfo2>>) msg.obj;
			if (!TextUtils.isEmpty(pair.first)) {
				// 格式: 用户id-类型-cursor
				String[] ids = pair.first.split("-");
				if (ids.length == 3) {
					int uid = StringUtils2.parseInt(ids[0], -1);
					int type = StringUtils2.parseInt(ids[1], -1);
					int cs = StringUtils2.parseInt(ids[2], -1);

					// A reply for another user, list type or cursor is dropped, though the refresh
					// below is still posted.
					if (uid == userId
							&& type == UserGetType.UGT_POP.getValue()
							&& cursor == cs) {
						// Cursor 0 marks a first page, which replaces the list.
						if (cursor == 0) {
	        				items.clear();
	        			}
						if (pair.second != null) {
						    items.addAll(pair.second);
						}
					}
				}
			}
		}
        // arg1 and arg2 are swapped relative to msg, so the handler receives the more-data flag in
        // arg1 and the success flag in arg2.
        Message readMsg = uiHandler.obtainMessage();
        readMsg.what = LIST_REFRESH_MSG;
        readMsg.arg1 = msg.arg2;
        readMsg.arg2 = msg.arg1;
        uiHandler.sendMessage(readMsg);
		hasMore = (msg.arg2 == 1);
	}
    
    /**
     * 列表刷新消息处理器
     */
    private Handler uiHandler = new PopularUsersHandler(this);
}

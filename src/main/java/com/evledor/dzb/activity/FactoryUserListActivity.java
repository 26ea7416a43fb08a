/*
 * Colleague list screen. loadUsers asks UserManager for UGT_COLLEAGUE users of account 0 at the
 * current page. The result arrives as UI event 1076, whose obj is a Pair of a key
 * "account-type-page" and a user list. A result is accepted only when its key matches account 0,
 * the colleague type and the current page. Page 0 clears the list, each accepted page is appended,
 * and page then advances. After every 1076 event, MSG_REFRESH_LIST is sent to
 * FactoryUserListHandler with the has-more flag and the return code. Event 1075 reports a follow
 * or unfollow result: it updates the matching user's state and shows a toast or dialog.
 * onNewIntent resets the list and page and loads again.
 */
package com.evledor.dzb.activity;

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
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.callback2.UIEventHandler;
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
 * 同事列表
 *
 */
public class FactoryUserListActivity extends BaseActivity implements UIEventHandler,
        XListView.XListViewListener {
    static final String TAG5 = FactoryUserListActivity.class.getSimpleName();

    private SecondNavigationTitleView navigationView;
    LoadingViewDriverMachine loadingView;
    XListView contentList;
    FocusListAdapter adapter;
    RemindMessageView noFoundInfoView;
    private boolean isPending = false;// 是否正在请求
    /**
     * Users gathered across pages. Cleared when page 0 is accepted and in onNewIntent.
     */
    List<UserInfo2> users = new ArrayList<UserInfo2>();
    /**
     * Taken from arg2 of event 1076, where 1 means more pages. Reused when a follow change
     * triggers a redraw.
     */
    private boolean hasMore = false;
    /**
     * Next page to request. It advances only after a response for exactly this page is accepted.
     */
    private int page = 0;
    private static final int MSG_REFRESH_LIST = 1024;

    /**
     * Refreshes go through this handler as messages rather than being applied directly inside
     * handleUIEvent.
     */
    private Handler handler = new FactoryUserListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fans_user_list);
        // Created before the list is bound so setAdapter further down receives it.
        adapter = new FocusListAdapter(this);

        //初始化标题栏
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.factory_user_list_title));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        //显示加载状态
        showLoading();
        noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
        noFoundInfoView.setRemindType(110);
        contentList = (XListView) findViewById(R.id.content_list);
        contentList.setDivider(null);
        contentList.setPullRefreshEnable(false);
        contentList.setPullLoadEnable(false);
        contentList.setXListViewListener(this);
        contentList.setAdapter(adapter);

        loadUsers();

        //监听UI事件
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1076, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1075, this);
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Logger.debug(TAG5, "--- onNewIntent --- ");
        // Resetting page to 0 makes the next accepted response clear users again, and makes
        // responses still arriving for old pages fail the page check.
        users.clear();
        page = 0;
        // 重新拉取列表
        loadUsers();
        showLoading();
    }

    private static void initData() {
    }

    private void initAdapter() {
        adapter = new FocusListAdapter(this);
    }

    private void initViews() {
        navigationView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        navigationView.setTitle(getResources().getString(R.string.factory_user_list_title));
        navigationView.setBackHidden(false);
        navigationView.setActivityContext(this);

        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
        showLoading();
        noFoundInfoView = (RemindMessageView) findViewById(R.id.no_found_info);
        noFoundInfoView.setRemindType(110);
        contentList = (XListView) findViewById(R.id.content_list);
        contentList.setDivider(null);
        contentList.setPullRefreshEnable(false);
        contentList.setPullLoadEnable(false);
        contentList.setXListViewListener(this);
        contentList.setAdapter(adapter);

        loadUsers();
    }

    private void loadUsers() {
        // Account 0 and UGT_COLLEAGUE here are the values handleUIEvent checks in the returned
        // key.
        UserManager.getInstance().getUserList(0, UserGetType.UGT_COLLEAGUE, page);
    }

    @Override
    protected void onDestroy() {
        // Both listeners are removed before super.onDestroy, matching the two added in onCreate.
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1076, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1075, this);
        super.onDestroy();
    }

    public void clickOnButtonBack(View v){
        onBackPressed();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1076: {
                // 同事列表
                if (msg.arg1 == 1 && msg.obj != null) {// 拉取列表成功
                    @SuppressWarnings("rawtypes")
                    Pair pair = (Pair) msg.obj;
                    if (!TextUtils.isEmpty((String) pair.first)) {
                        // Example: with page at 1 and key "0-C-1", where C is UGT_COLLEAGUE's
                        // value, the result is accepted, appended and page becomes 2. A key ending
                        // in -0 at that point is dropped as stale.
                        String[] ids = ((String) pair.first).split("-");
                        if (ids.length == 3) {// 有效的列表ids
                            // A part that cannot be parsed becomes -1, which never matches account
                            // 0, the type value or a page that starts at 0 and only grows.
                            int accountId = StringUtils2.parseInt(ids[0], -1);
                            int ugt = StringUtils2.parseInt(ids[1], -1);
                            int requstPage = StringUtils2.parseInt(ids[2], -1);// 请求的页码
                            // 验证数据相关性
                            if (accountId == 0 && ugt == UserGetType.UGT_COLLEAGUE.getValue()
                                    && this.page == requstPage) {// 数据合法，加入列表
                                if (this.page == 0) {// 第一页情况清楚原列表
                                    users.clear();
                                }
                                if (pair.second != null) {
                                    // The list in pair.second is appended as is. A null list still
                                    // counts as an accepted page and advances page.
                                    users.addAll((List<UserInfo2>) pair.second);
                                }
                                this.page++;
                            }
                        }
                    }
                }
                // Sent even when the result was rejected or failed, so the handler always receives
                // the has-more flag (arg1) and the return code (arg2).
                Message refreshMsg = handler.obtainMessage();
                refreshMsg.what = MSG_REFRESH_LIST;
                refreshMsg.arg1 = msg.arg2;// 是否还有更多
                refreshMsg.arg2 = msg.arg1;//return code
                handler.sendMessage(refreshMsg);
                this.hasMore = msg.arg2 == 1;            	
                break;
            }
                // 关注
            case 1075: {
                if (msg.obj != null && msg.obj instanceof String) {
                    boolean success = msg.arg1 == 1;
                    // split takes a regex, so the pipe must be escaped. "1|42" gives raccountID 1
                    // and rUserID 42.
                    String[] ids = ((String) msg.obj).split("\\|");
                    if (ids != null && ids.length == 2) {
                        int raccountID = StringUtils2.parseInt(ids[0], -1);
                        int rUserID = StringUtils2.parseInt(ids[1], -1);
                        // 找到关注的人，刷新列表
                        boolean userFinded = false;
                        for (UserInfo2 user : users) {
                            // Stops at the first user with that uid. If none matches, no refresh
                            // and no message follow.
                            if (user.uid == rUserID) {
                            	// On success, arg2 carries the new focus state. On failure, the
                            	// stored state is left unchanged.
                            	if (success) {
                            		user.setCurrentFocusState(msg.arg2);
									}
                                // 刷新
                                // 发消息，异步调用
                                Message rmsg = handler.obtainMessage();
                                rmsg.what = MSG_REFRESH_LIST;
                                // A follow change leaves paging alone, so the stored hasMore is
                                // passed on unchanged.
                                rmsg.arg1 = hasMore ? 1 : 0;
                                handler.sendMessage(rmsg);
                                userFinded = true;
                                break;
                            }
                        }

                        // 展示toast提示
                        if (userFinded) {
                            // The first id picks the message set: 1 is treated as a follow, and
                            // any other value as an unfollow.
                            if (raccountID == 1) {
                                // 关注
                                if (success) {
                                    ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_sucess));
                                } else {
                                	// success means arg1 == 1, so on failure arg1 holds the error
                                	// code. The follow-limit code gets a dialog, and any other
                                	// code gets a toast.
                                	if (msg.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue()) {
                                        DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_add_user_to_focuslist_fail_max)));
                                	} else {
                                        ToastUtil.show(context.getString(R.string.system_add_user_to_focuslist_fail));
                                	}
                                        
                                }
                            } else {
                                // 取消关注
                                if (success) {
                                    ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_sucess));
                                } else {
                                	// Same pattern for unfollow: the cannot-unfollow code gets a
                                	// dialog, and other failures get a toast.
                                	if (msg.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO.getValue()) {
                                        DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
                                	} else {
                                        ToastUtil.show(context.getString(R.string.system_cancel_user_from_focuslist_fail));
                                	}
                                    
                                }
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

    /**
     * 菊花显示
     */
    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    /**
     * 菊花隐藏
     */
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
        // page has already advanced past the last accepted page, so this requests the next one.
        loadUsers();// 加载更多直接用当前page刷新
    }

    @Override
    public String getRefreshTime() {
        return null;
    }
}

/*
 * Shows the list of users that one user follows, fetched page by page, and reacts to follow or
 * unfollow results for users in that list. The user id comes from the launching intent or, failing
 * that, from the cached login account. loadFollowList asks UserManager for the page that follows
 * the last loaded entry's rid. That page comes back as UI event 1076, keyed by uid, type and
 * cursor. Event 1075 carries a follow or unfollow outcome for one user. Both events post an
 * MSG_UPDATE_LIST message to the local handler, and both listeners are added in onCreate and
 * removed in onDestroy.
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
import com.evledor.dzb.adapter.FocusUserAdapter;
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
import java.util.Collection;
import java.util.List;

public class MyFocusUserListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {
    static final String TAG = MyFocusUserListActivity.class.getSimpleName();

    /**
     * Message id posted to handler after every 1076 event and after each 1075 event that matches a
     * loaded user; in the 1075 case arg1 carries the has-more flag.
     */
    private static final int MSG_UPDATE_LIST = 1024;

    private SecondNavigationTitleView titleView;
    LoadingViewDriverMachine loadingView;
    RemindMessageView emptyView;
    XListView listView;
    FocusUserAdapter adapter;
    private boolean loading = false;
    List<UserInfo2> focusUsers = new ArrayList<UserInfo2>();
    /**
     * Set from arg2 of the latest 1076 event, where 1 means more pages exist, and copied into the
     * update message sent from the 1075 branch.
     */
    private boolean hasMore = false;
    /**
     * Whose follow list is shown; it is compared with the uid inside each 1076 result key, so
     * results for another user are dropped.
     */
    private int userId = 0;
    /**
     * Start point of the latest request, or 0 for a first page; a 1076 result is taken only when
     * its key carries this same value, so a late reply to an older request is ignored.
     */
    private int cursor = 0;
    private Context context;
    private Handler handler = new MyFocusUserListHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_focus_user_list);
        // Must run before initViews, because initViews ends in loadFollowList, which sends userId
        // with the request.
        readUserId();
        adapter = new FocusUserAdapter(this);
        initViews();
        // Must match the removals in onDestroy; 1076 delivers list pages and 1075 delivers follow
        // outcomes.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1076, this);
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1075, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Logger.debug(TAG, "--- onNewIntent --- ");
        // Rereading the id and clearing the list before loading makes loadFollowList compute
        // cursor 0, so the new user's list starts from its first page.
        readUserId();
        focusUsers.clear();
        loadFollowList();
        showLoading();
    }

    private void readUserId() {
        // The reset matters on a new intent: without the extra, the old id is not kept, and a
        // missing or non-positive extra falls back to the account's uin, cast to int.
        userId = 0;
        Intent intent = getIntent();
        if (intent != null)
            userId = intent.getIntExtra("intent_extra_user_id", 0);
        if (userId <= 0) {
            LoginAccount account = AppConfig.getCachedConfig();
            if (account != null)
                userId = (int) account.getUin();
        }
    }

    private void createAdapter() {
        adapter = new FocusUserAdapter(this);
    }

    private void initViews() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.my_focus_user_list_title));
        titleView.setBackHidden(false);
        titleView.setActivityContext(this);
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
        loadFollowList();
    }

    @Override
    protected void onDestroy() {
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1076, this);
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1075, this);
        super.onDestroy();
    }

    public void clickOnButtonBack(View v) {
        onBackPressed();
    }

    private void showLoading() {
        // The guard keeps start from being called again while the animation is already showing.
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    static void hideLoadingView(MyFocusUserListActivity activity) {
        activity.hideLoading();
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

    /**
     * Requests the page after the last loaded entry, because loadFollowList derives the cursor
     * from the list; pull-load is turned off in initViews.
     */
    @Override
    public final void onLoadMore() {
        // 加载更多
        loadFollowList();
    }

    @Override
    public String getRefreshTime() {
        return null;
    }

    private void loadFollowList() {
        // Example: with three loaded users whose last rid is 57, the request goes out with cursor
        // 57; with an empty list it goes out with 0, which also makes a matching reply replace the
        // list.
        cursor = 0;
        if (focusUsers.size() > 0)
            cursor = focusUsers.get(focusUsers.size() - 1).rid;
        UserManager.getInstance().getUserList(userId, UserGetType.UGT_FOLLOW, cursor);
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        case 1075:
            // obj is "flag|uid"; flag 1 means follow, anything else unfollow
            if (msg.obj != null && msg.obj instanceof String) {
                boolean idxfound = false;
                // arg1 of 1 counts as success; any other arg1 is a failure and is checked below
                // against specific error codes.
                int isfollow = (msg.arg1 == 1) ? 1 : 0;
                String[] ids = ((String) msg.obj).split("\\|");
                // An obj that does not split into exactly two parts is ignored; a part that is not
                // a number parses to -1.
                if (ids != null && ids.length == 2) {
                    int flag = StringUtils2.parseInt(ids[0], -1);
                    int uid = StringUtils2.parseInt(ids[1], -1);
                    // Only the first entry with the matching uid is touched, and on success its
                    // focus state becomes arg2; if the uid is not loaded, no toast or dialog
                    // appears.
                    for (UserInfo2 user : focusUsers) {
                        if (user.uid != uid)
                            continue;
                        if (isfollow > 0)
                            user.setCurrentFocusState(msg.arg2);
                        idxfound = true;
                        Message msg1 = handler.obtainMessage();
                        msg1.what = MSG_UPDATE_LIST;
                        msg1.arg1 = hasMore ? 1 : 0;
                        handler.sendMessage(msg1);
                        break;
                    }
                    if (idxfound) {
                        if (flag == 1) {
                            if (isfollow > 0) {
                                ToastUtil.showToast(context.getString(R.string.system_add_user_to_focuslist_sucess));
                            } else {
                                // Hitting the follow limit shows a dialog rather than a toast.
                                if (msg.arg1 == ErrMsgUser.EM_USER_FOLLOWMAX.getValue())
                                    DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_add_user_to_focuslist_fail_max)));
                                else
                                    ToastUtil.showToast(context.getString(R.string.system_add_user_to_focuslist_fail));
                            }
                        } else {
                            if (isfollow > 0) {
                                ToastUtil.showToast(context.getString(R.string.system_cancel_user_from_focuslist_sucess));
                            } else {
                                // A refused unfollow likewise gets a dialog; other failures get a
                                // toast.
                                if (msg.arg1 == ErrMsgUser.EM_USER_CANNOTUNFO.getValue())
                                    DialogUtils.showMessageDialogInActivity(this, DialogUtils.createMessageParams(context.getString(R.string.system_cancel_user_from_focuslist_fail_reject)));
                                else
                                    ToastUtil.showToast(context.getString(R.string.system_cancel_user_from_focuslist_fail));
                            }
                        }
                    }
                }
            }
            break;
        case 1076:
            // result key is "uid-type-cursor" of the request it answers
            if (msg.arg1 == 1 && msg.obj != null) {
                @SuppressWarnings("unchecked")
                Pair<String, Collection<UserInfo2>> result = (Pair<String, Collection<UserInfo2>>) msg.obj;
                if (!TextUtils.isEmpty(result.first)) {
                    String[] args = result.first.split("-");
                    if (args.length == 3) {
                        int uid = StringUtils2.parseInt(args[0], -1);
                        int type = StringUtils2.parseInt(args[1], -1);
                        int cursor = StringUtils2.parseInt(args[2], -1);
                        // Example: with userId 10 and cursor 57, the key "10-<follow type>-57" is
                        // appended; a reply keyed with cursor 0 while cursor is 57 is dropped.
                        if (uid == userId && type == UserGetType.UGT_FOLLOW.getValue() && this.cursor == cursor && result.second != null) {
                            if (this.cursor == 0)
                                focusUsers.clear();
                            focusUsers.addAll(result.second);
                        }
                    }
                }
            }
            // Sent even when the load failed or the key was rejected; arg1 carries the has-more
            // flag and arg2 the success flag.
            Message msg2 = handler.obtainMessage();
            msg2.what = MSG_UPDATE_LIST;
            msg2.arg1 = msg.arg2;
            msg2.arg2 = msg.arg1;
            handler.sendMessage(msg2);
            this.hasMore = (msg.arg2 == 1);
            break;
        default:
            break;
        }
    }
}

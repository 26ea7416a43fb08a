/*
 * Lists the user's own posts and keeps them in step with changes reported elsewhere. onCreate
 * builds the views, starts the loading animation and requests the first page through
 * PostsProtocol, with the reply going to a MyPostsListCallback bound to this activity. UI event
 * 1035 carries a ForumPost: with arg1 0 the matching entry is removed from posts, and with arg1 1
 * its reply and up counts are copied over. Either change hands posts to the adapter again and
 * redraws it. The 1035 listener is added in onCreate and removed in onDestroy.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.evledor.app.R;
import com.evledor.dzb.adapter.PostsListAdapter;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.component.LoadingViewDriverMachine;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyPostsListActivity extends BaseActivity implements UIEventHandler, XListView.XListViewListener {
    static final String TAG = MyPostsListActivity.class.getSimpleName();

    /**
     * Passed as the last argument of every post-list request.
     */
    private final static int DEFAULT_FLAG = 1;

    private SecondNavigationTitleView titleView;
    XListView listView;
    LoadingViewDriverMachine loadingView;
    View emptyView;

    Context context;
    PostsListAdapter adapter;
    List<PostInfo> posts = new ArrayList<PostInfo>();
    /**
     * Paging offset sent with each request; it is reset to 0 for a refresh and otherwise sent
     * unchanged.
     */
    int offset = 0;
    Handler handler = new MyPostsListHandler(this);

    private static final int LOCAL_REQUEST_CODE = 10001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_posts_list);
        context = this;
        initViews();
        showLoading();
        loadPosts(true);
        // Paired with the removal in onDestroy.
        PaoMoApplication.getInstance().getAppHelper().addUiListener(1035, this);
        // Reports analytics event 20040 once per creation and logs the same id.
        MobclickAgent.onEvent(context, "20040");
        Logger.info("pao_stat", TAG + " report " + "20040");
    }

    private void initViews() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.my_posts_list_title));
        titleView.setBackHidden(false);
        titleView.setActivityContext(this);

        adapter = new PostsListAdapter(this, 109);
        listView = (XListView) findViewById(R.id.content_list);
        listView.setDivider(null);
        listView.setXListViewListener(this);
        // Paging starts off, so onLoadMore runs only after something turns it on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        loadingView = (LoadingViewDriverMachine) findViewById(R.id.loading_all);
    }

    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    static void hideLoadingView(MyPostsListActivity activity) {
        activity.hideLoading();
    }

    void hideLoading() {
        if (loadingView.getVisibility() != View.GONE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }

    private void refresh() {
        showLoading();
        loadPosts(true);
    }

    /**
     * true restarts at offset 0; false sends the current offset to fetch the next page.
     */
    private void loadPosts(boolean refresh) {
        if (refresh)
            offset = 0;
        PostsProtocol.getPostList(context, new MyPostsListCallback(this), PostGetType.PGT_MINE, 0, offset, DEFAULT_FLAG);
    }

    private LoginStateChecker.DataCallback createCallback() {
        return new MyPostsListCallback(this);
    }

    static void initEmptyViewOf(MyPostsListActivity activity) {
        activity.initEmptyView();
    }

    /**
     * Runs at most once, because after setEmptyView the list's getEmptyView is no longer null. The
     * empty layout starts hidden, and its publish button gets an AddPostClickListener.
     */
    private void initEmptyView() {
        if (listView.getEmptyView() == null) {
            emptyView = findViewById(R.id.public_postslist_empty_layout);
            emptyView.setVisibility(View.GONE);
            listView.setEmptyView(emptyView);
            Button btnPublish = (Button) findViewById(R.id.btn_publish);
            btnPublish.setOnClickListener(new AddPostClickListener(this));
        }
    }

    @Override
    public void onDestroy() {
        PaoMoApplication.getInstance().getAppHelper().removeUiListener(1035, this);
        super.onDestroy();
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
        case 1035:
            // The instanceof test already rejects null, so any obj that is not a ForumPost is
            // ignored.
            if (msg.obj != null && msg.obj instanceof ForumPost) {
                // type = 0 删除,type = 1 更新(数量等)
                ForumPost arg = (ForumPost) msg.obj;
                PostInfo removePost = null;
                if (posts != null) {
                    // Entries are matched by post id and only ForumPost entries are compared; the
                    // loop stops at the first match, and an arg1 other than 0 or 1 changes
                    // nothing.
                    for (PostInfo p : posts) {
                        if (p instanceof ForumPost && ((ForumPost) p).getPostId() == arg.getPostId()) {
                            // 删除
                            if (msg.arg1 == 0) {
                                removePost = p;
                                break;
                            } else if (msg.arg1 == 1) {
                                // 回复数量
                                ((ForumPost) p).setReplyNum(arg.getReplyNum());
                                // 赞数
                                ((ForumPost) p).setUpNum(arg.getUpNum());
                                adapter.setItems(posts);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                // Removal happens after the loop so the list is not changed while it is being
                // iterated; for example, deleting the second of five posts leaves four and
                // redraws.
                if (removePost != null) {
                    posts.remove(removePost);
                    adapter.setItems(posts);
                    adapter.notifyDataSetChanged();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onLoadMore() {
        loadPosts(false);
    }

    @Override
    public String getRefreshTime() {
        return null;
    }
}

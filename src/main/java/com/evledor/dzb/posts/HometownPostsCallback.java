/*
 * Handles one page of hometown posts for a DataManager. The outer Response is checked through
 * PostsProtocol.checkResult with the presenter's context, the body is parsed as
 * PostsGetHomeTownPostsListResp, and each PostDetail is converted into a ForumPost. Converted
 * posts are merged into presenter.hometownPosts. After that, on every path, the presenter is told
 * through sendHometownPostsMessage whether the page loaded, whether it was the last one and
 * whether it was a refresh.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostsGetHomeTownPostsListResp;
import com.evledor.dzb.protobuf.PostsProtocol;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class HometownPostsCallback implements LoginStateChecker.DataCallback {

    /**
     * Passed unchanged to sendHometownPostsMessage, so the result is reported with the same
     * refresh flag the request was made with.
     */
    private final boolean isRefresh;

    final DataManager presenter;

    HometownPostsCallback(DataManager presenter, boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onResponse(byte[] data) {
        // Both flags start false, so any early exit reports a failed page that is not the last
        // one.
        boolean isLast = false;
        boolean result = false;
        List<ForumPost> postsDetailList = new ArrayList<>();
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            if (PostsProtocol.checkResult(presenter.context, response)) {
                //-- 处理业务请求
                PostsGetHomeTownPostsListResp responseBody = wire.parseFrom(
                        response.body.toByteArray(), PostsGetHomeTownPostsListResp.class);
                Logger.info(DataManager.TAG, "getHometownPostsListReqCallBack : responseBody = "
                        + responseBody);
                if (responseBody == null) {
                    Logger.info(DataManager.TAG, "getHometownPostsListReqCallBack: responseBody is null.");
                } else {
                    // a parsed body counts as success even if its processing below fails
                    result = true;
                    // islast is a boxed optional value; only an explicit 1 marks the last page,
                    // and null or any other number counts as not last.
                    isLast = responseBody.islast != null && responseBody.islast == 1;
                    List<PostDetail> postDetailList = responseBody.posts;
                    if (postDetailList == null || postDetailList.size() == 0) {
                        Logger.warn(DataManager.TAG, "postsDetailList is empty.");
                    } else {
                        new PostsApi(presenter.context);
                        for (int i = 0; i < postDetailList.size(); i++) {
                            PostDetail postDetail = postDetailList.get(i);
                            postsDetailList.add(PostsApi.convertPostDetail(postDetail));
                        }

                        // The merge is skipped when nothing was converted, so an empty page leaves
                        // hometownPosts as it was while still reporting success.
                        if (postsDetailList.size() > 0) {
                            Logger.info(DataManager.TAG, "textLoaded --- normalPostsList.size() = "
                                    + postsDetailList.size());
                            presenter.mergePosts(presenter.hometownPosts, postsDetailList);
                        }
                    }
                }
            } else {
                Logger.error(DataManager.TAG, "getHometownPostsListReqCallBack checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Sits in finally so the presenter always gets a message with the flags set so far,
            // even when parsing or conversion throws.
            presenter.sendHometownPostsMessage(isRefresh, isLast, result);
        }

    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(DataManager.TAG, "getHometownPostsListReqCallBack : onError --- str = " + str);
        // A request error is reported as a failed page that is not the last one.
        presenter.sendHometownPostsMessage(isRefresh, false, false);
    }
}

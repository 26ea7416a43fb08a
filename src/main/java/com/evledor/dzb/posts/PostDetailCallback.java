/*
 * Turns the response to a post-detail request into the post itself plus its hot and older replies.
 * After the PostsApi header check, the body is parsed as PostsGetPostDetailResp. The post is
 * converted with convertPostDetail, and each ReplyDetail in hotreplies and oldreplies goes through
 * convertReplyDetail into two separate lists. Whatever was built is handed to
 * ReplyListCallback.onReplyListLoaded along with the item position and a success flag.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostsGetPostDetailResp;
import com.evledor.dzb.protobuf.ReplyDetail;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class PostDetailCallback implements LoginStateChecker.DataCallback {

    /**
     * 回调
     */
    private final ReplyListCallback callback;

    final PostsApi manager;

    /**
     * List index the detail was requested for, returned unchanged in both the success and the
     * error report.
     */
    private final int position;

    PostDetailCallback(PostsApi manager, ReplyListCallback callback, int position) {
        this.manager = manager;
        this.callback = callback;
        this.position = position;
    }

    @Override
    public final void onResponse(byte[] data) {
        boolean result = false;
        // Stays null when the body has no post, so the callback can receive replies with a null
        // item and still a true result.
        ForumPost item = null;
        // Both reply lists are created up front, so a failed header check or an exception gives
        // the callback empty lists rather than null; only onError passes null.
        List<PostsReply> postsHotReplyList = new ArrayList<>();
        List<PostsReply> postsNormalReplyList = new ArrayList<>();
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            if (manager.checkResponseHeader(response)) {
                //-- 处理业务请求
                PostsGetPostDetailResp responseBody = wire.parseFrom(response.body.toByteArray(),
                        PostsGetPostDetailResp.class);
                Logger.info(PostsApi.TAG, "getPostsDetailReqCallBack : responseBody = " + responseBody);
                if (responseBody == null) {
                    Logger.error(PostsApi.TAG, "getPostsDetailReqCallBack: responseBody is null or empty");
                } else {
                    PostDetail postDetail = responseBody.posts;
                    if (postDetail == null) {
                        Logger.error(PostsApi.TAG, "getPostsDetailReqCallBack : postDetail is null!");
                    } else {
                        item = PostsApi.convertPostDetail(postDetail);
                        Logger.info(PostsApi.TAG, "getPostsDetailReqCallBack : normalPosts = " + item.toString());
                    }
                    // A body with a post but no hot replies still goes on to the older replies;
                    // only the log notes that the hot list is empty.
                    List<ReplyDetail> hotReplyDetailList = responseBody.hotreplies;
                    if (hotReplyDetailList.size() > 0) {
                        for (int i = 0; i < hotReplyDetailList.size(); i++) {
                            ReplyDetail replyDetail = hotReplyDetailList.get(i);
                            postsHotReplyList.add(PostsApi.convertReplyDetail(replyDetail));
                        }
                    } else {
                        Logger.info(PostsApi.TAG, "getPostsDetailReqCallBack : getHotrepliesList is empty!");
                    }
                    Logger.info(PostsApi.TAG, "textLoaded --- postsHotReplyList.size() = " + postsHotReplyList.size());
                    List<ReplyDetail> normalReplyDetailList = responseBody.oldreplies;
                    if (normalReplyDetailList.size() > 0) {
                        for (int i = 0; i < normalReplyDetailList.size(); i++) {
                            ReplyDetail replyDetail = normalReplyDetailList.get(i);
                            postsNormalReplyList.add(PostsApi.convertReplyDetail(replyDetail));
                        }
                    } else {
                        Logger.info(PostsApi.TAG, "getPostsDetailReqCallBack : getOldrepliesList is empty!");
                    }
                    Logger.info(PostsApi.TAG, "textLoaded --- postsNormalReplyList.size() = " + postsNormalReplyList.size());
                    // Success is set only after both reply lists are built, so an exception during
                    // either conversion reports false while still passing the partial lists.
                    result = true;
                }
            } else {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                // Called from finally, so the caller gets one report per response whatever
                // happened during parsing.
                callback.onReplyListLoaded(position, item, postsHotReplyList, postsNormalReplyList, result);
            }
        }
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getPostsDetailReqCallBack : onError --- str = " + str);
        if (callback != null) {
            // On a request error every payload argument is null, unlike the empty lists sent when
            // parsing fails.
            callback.onReplyListLoaded(position, null, null, null, false);
        }
    }
}

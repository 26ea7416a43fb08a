/*
 * Decodes one page of hot posts for a topic, splitting it into all posts and the user's own posts,
 * and reports both, with paging and counter data, to onPostsPageLoaded. The page, topic type,
 * source type and refresh flag captured at construction are passed back unchanged on every path.
 * The outer Response is vetted by checkResponseHeader, the body is parsed as
 * PostsGetTopicHotListResp, and each PostDetail is converted with PostsApi.convertPostDetail.
 * onError shows a toast and reports null lists, zero counts and false.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostsGetTopicHotListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询具体话题热点列表的回调类
 */

final class TopicHotPostsCallback implements LoginStateChecker.DataCallback {

    final PostsApi repository;

    private final PostListCallback callback;
    private final int pageNo;
    private final TopicType topicType;
    private final int sourceType;
    private final int refreshFlag;

    TopicHotPostsCallback(PostsApi repo, PostListCallback callback, int pageNo, TopicType type, int sourceType, int refreshFlag) {
        this.repository = repo;
        this.callback = callback;
        this.pageNo = pageNo;
        this.topicType = type;
        this.sourceType = sourceType;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void onResponse(byte[] resultData) {
        // These defaults are what the receiver gets when the header is rejected, since success is
        // still false then.
        int hasReply = 0;
        int myPostCount = 0;
        boolean isLastPage = false;
        List postsList = null;
        List myPostsList = null;
        boolean success = false;
        try {
            Wire wire = new Wire();
            PostsGetTopicHotListResp responseBody;
            Response response = wire.parseFrom(resultData, Response.class);
            if(!repository.checkResponseHeader(response)) {
                Logger.error(PostsApi.TAG, "getTopicHotPostsListReqCallBack checkResponseHeader is fail.");
                return;
            }
            // Success is set before the body is parsed. A null body, or an exception while parsing
            // or converting, therefore still reports success true, with whatever lists and counts
            // were filled in by then. Only a rejected header reports false.
            success = true;
            responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetTopicHotListResp.class);
            Logger.debug(PostsApi.TAG, "getTopicHotPostsListReqCallBack : responseBody= " + responseBody);
            if (responseBody == null) {
                Logger.debug(PostsApi.TAG, "getTopicHotPostsListReqCallBack: responseBody is null or empty.");
                return;
            }
            hasReply = responseBody.hasreply;
            myPostCount = responseBody.mypostcount;
            // The value is read with 0 as the default argument, and only a result of 1 marks the
            // last page. For example, 1 gives true and 0 or 2 gives false.
            if(1 != ValueUtil.getIntValue(responseBody.islast, 0)){
                isLastPage = false;
            }else{
                isLastPage = true;
            }

            // Both lists are created here, so once the body is present the receiver gets non-null
            // lists that may be empty.
            postsList = new ArrayList<>();
            myPostsList = new ArrayList<>();
            success = true;
            List<PostDetail> postsAllDetailList = responseBody.posts;
            List<PostDetail> postsMyDetailList = responseBody.myposts;
            // An empty all-posts list is only logged. Processing goes on to the user's own posts,
            // unlike the topic and channel callbacks, which return early on empty data.
            if (postsAllDetailList == null || postsAllDetailList.size() == 0) {
                Logger.error(PostsApi.TAG, "postsAllDetailList is empty.");
            } else {
                for (int i = 0; i < postsAllDetailList.size(); i++) {
                    postsList.add(PostsApi.convertPostDetail(postsAllDetailList.get(i)));
                }
                Logger.debug(PostsApi.TAG, "textLoaded --- allPostsList.size() = " + postsList.size());
            }
            if (postsMyDetailList == null || postsMyDetailList.size() == 0) {
                Logger.error(PostsApi.TAG, "postsMyDetailList is empty.");
            } else {
                for (int i = 0; i < postsMyDetailList.size(); i++) {
                    myPostsList.add(PostsApi.convertPostDetail(postsMyDetailList.get(i)));
                }
                Logger.debug(PostsApi.TAG, "textLoaded --- myPostsList.size() = " + myPostsList.size());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(callback != null) {
                // The second-to-last argument is true only when refreshFlag is 0; for example, a
                // refreshFlag of 1 passes false.
                callback.onPostsPageLoaded(postsList, myPostsList, success, pageNo, topicType, sourceType, hasReply, myPostCount, 0 == refreshFlag, isLastPage);
            }
        }
    }

    @Override
    public void onError(String str) {
        Logger.error(PostsApi.TAG, "getTopicHotPostsListReqCallBack : onError --- str = " + str);
        ToastUtil.showToast(str);
        if(callback != null) {
            // The error path derives the same flag from refreshFlag but always reports isLastPage
            // as false.
            callback.onPostsPageLoaded(null, null, false, pageNo, topicType, sourceType, 0, 0, 0 == refreshFlag, false);
        }
    }
}

/*
 * Handles a user post list reply and reports it through onPostsLoaded, whose arguments run list,
 * request id, hasMore, isLast, isForbidden. Unlike the other list callbacks, it also reads the
 * head's return code when the header check fails, to flag the EM_USER_NOTALLOWVISIT code. Its
 * error toast is posted through the main handler instead of being shown directly.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.ErrMsgUser;
import com.evledor.dzb.protobuf.PostDetail;
import com.evledor.dzb.protobuf.PostsGetUserPostResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户帖子列表回调
 *
 */
final class UserPostsCallback implements LoginStateChecker.DataCallback {
    private final PostListCallback listener;

    final PostsApi presenter;

    private final int requestId;

    /**
     * Holds the listener and request id; each response or error ends in exactly one
     * onPostsLoaded call when a listener is set.
     */
    UserPostsCallback(PostsApi presenter, PostListCallback listener, int requestId) {
        this.presenter = presenter;
        this.listener = listener;
        this.requestId = requestId;
    }

    @Override
    public void onError(String str) {
        // The toast is wrapped in ErrorToastTask and posted to the main handler rather than shown
        // within this call.
        HandlerUtils.getMainHandler().post(new ErrorToastTask(this, str));
        Logger.e(PostsApi.TAG, "getUserPostsListReqCallBack : onError --- str = " + str);

        if (listener != null) {
            listener.onPostsLoaded(null, requestId, false, false, false);
        }
    }

    @Override
    public void onResponse(byte[] data) {
        boolean hasMore = false;
        List normalPostsList = null;
        boolean isLast = false;
        boolean isForbidden = false;
        try {
            Wire wireParser = new Wire();
            Response resp = wireParser.parseFrom(data, Response.class);

            // On a failed header check the outcome depends on the code: EM_USER_NOTALLOWVISIT
            // yields (null, id, true, false, true), and any other code or a null head yields
            // (null, id, false, false, false).
            if (!presenter.checkResponseHeader(resp)) {
                Logger.e(PostsApi.TAG, "getUserPostsListReqCallBack: checkResponseHeader is fail.");

                Response.ResponseHead responseHead = resp.head;
                if (responseHead != null) {
                    int errMsgUserType = responseHead.ret;
                    Logger.debug(PostsApi.TAG, "getUserPostsListReqCallBack : errMsgUserType = " + errMsgUserType);
                    if (Integer.valueOf(errMsgUserType).equals(Integer.valueOf(ErrMsgUser.EM_USER_NOTALLOWVISIT.getValue()))) {
                        Logger.debug(PostsApi.TAG, "getUserPostsListReqCallBack : USER_NOTALLOWVISIT isForbidden is true.");
                        // a forbidden visit is still reported as a handled response
                        hasMore = true;
                        isForbidden = true;
                    }
                }

                // Returning inside try still runs finally, so the flags set above reach the
                // listener.
                return;
            }
            // From here, a null body or a body parse error reports hasMore true with a null list
            // and isForbidden false.
            hasMore = true;
            PostsGetUserPostResp responseBody = wireParser.parseFrom(resp.body.toByteArray(), PostsGetUserPostResp.class);
            Logger.debug(PostsApi.TAG, "getUserPostsListReqCallBack : responseBody = " + responseBody);

            if (responseBody == null) {
                Logger.debug(PostsApi.TAG, "getUserPostsListReqCallBack: responseBody is null or empty.");
                return;
            }

            // Only an islast value of 1 marks the last page; it is read before the posts, so an
            // empty page still carries it.
            isLast = ValueUtil.getInt(responseBody.islast, 0) == 1;
            normalPostsList = new ArrayList<>();

            List<PostDetail> postsDetailList = responseBody.posts;
            if (postsDetailList != null && postsDetailList.size() != 0) {
                for (int i = 0; i < postsDetailList.size(); i++) {
                    normalPostsList.add(PostsApi.convertPostDetail(postsDetailList.get(i)));
                }
            } else {
                Logger.e(PostsApi.TAG, "postsDetailList is empty.");
                // Unlike a null body, this return leaves an empty non-null list, so the listener
                // receives an empty list with hasMore true, and the size log below is skipped.
                return;
            }
            Logger.debug(PostsApi.TAG, "getUserPostsListReqCallBack --- normalPostsList.size() = " + normalPostsList.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (listener != null) {
                listener.onPostsLoaded(normalPostsList, requestId, hasMore, isLast, isForbidden);
            }
        }
    }
}

/*
 * Converts a posts-update response into PostsUpdater entries. After the PostsApi header check, the
 * body is parsed as PostsGetPostsUpdateResp and each PostsUpdate goes through convertPostsUpdate.
 * The list and a success flag are delivered to PostListCallback.onPostsUpdated, tagged with the
 * PostGetType given at construction.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.PostsUpdater;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.PostsGetPostsUpdateResp;
import com.evledor.dzb.protobuf.PostsUpdate;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class PostsUpdateCallback implements LoginStateChecker.DataCallback {

    /**
     * 回调
     */
    private final PostListCallback callback;

    final PostsApi manager;

    /**
     * Kind of post list this update request covers, echoed back with every report, including on
     * error.
     */
    private final PostGetType type;

    PostsUpdateCallback(PostsApi manager, PostListCallback callback, PostGetType type) {
        this.manager = manager;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public final void onResponse(byte[] data) {
        // Set true only after at least one update is converted, so a missing or empty postsupdate
        // list reports failure.
        boolean result = false;
        List<PostsUpdater> postsUpdaterList = new ArrayList<>();
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            if (manager.checkResponseHeader(response)) {
                //-- 处理业务请求
                PostsGetPostsUpdateResp responseBody = wire.parseFrom(response.body.toByteArray(),
                        PostsGetPostsUpdateResp.class);
                Logger.info(PostsApi.TAG, "getPostsListUpdateReqCallBack : responseBody = " + responseBody);
                // A null body, a null list and an empty list are folded into one check that logs
                // and skips conversion.
                if (responseBody == null || responseBody.postsupdate == null || responseBody.postsupdate.size() <= 0) {
                    Logger.info(PostsApi.TAG, "getPostsListUpdateReqCallBack: responseBody is null or empty");
                } else {
                    List<PostsUpdate> newPostsUpdateList = responseBody.postsupdate;
                    if (newPostsUpdateList == null || newPostsUpdateList.size() == 0) {
                        Logger.error(PostsApi.TAG, "newPostsUpdateList is empty.");
                    } else {
                        // Two PostsUpdate entries yield two PostsUpdater entries in the same
                        // order; result becomes true only after the whole loop finishes.
                        for (int i = 0; i < newPostsUpdateList.size(); i++) {
                            postsUpdaterList.add(PostsApi.convertPostsUpdate(newPostsUpdateList.get(i)));
                        }
                        Logger.info(PostsApi.TAG, "textLoaded --- postsUpdaterList.size() = " + postsUpdaterList.size());
                        result = true;
                    }
                }
            } else {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                // Reached on every path, so an exception partway through the loop sends the
                // partial list with result false.
                callback.onPostsUpdated(postsUpdaterList, type, result);
            }
        }
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getPostsListUpdateReqCallBack : onError --- str = " + str);
        if (callback != null) {
            // Request errors send a null list, whereas parse failures send the empty or partial
            // list.
            callback.onPostsUpdated(null, type, false);
        }
    }
}

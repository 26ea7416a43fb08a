/*
 * Delivers one page of replies. After the PostsApi header check, the body is parsed as
 * PostsGetReplyListResp and each ReplyDetail is converted with convertReplyDetail. The resulting
 * list goes to ReplyListCallback.onRepliesAppended. The position, page index and
 * needReversePosition are stored at construction and handed back unchanged with every report,
 * along with whether the page loaded and whether it was the last one.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.PostsReply;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.ReplyListCallback;
import com.evledor.dzb.protobuf.PostsGetReplyListResp;
import com.evledor.dzb.protobuf.ReplyDetail;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.evledor.dzb.util.ValueUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class PostsReplyListCallback implements LoginStateChecker.DataCallback {

    /**
     * 回调
     */
    private final ReplyListCallback callback;

    final PostsApi manager;

    /**
     * Passed straight through to onRepliesAppended; this class never reads it itself.
     */
    private final boolean needReversePosition;
    /**
     * Page this request asked for, echoed back with both the success and the error report.
     */
    private final int pageIndex;
    private final int position;

    PostsReplyListCallback(PostsApi manager, ReplyListCallback callback, int position, int pageIndex, boolean needReversePosition) {
        this.manager = manager;
        this.callback = callback;
        this.position = position;
        this.pageIndex = pageIndex;
        this.needReversePosition = needReversePosition;
    }

    @Override
    public final void onResponse(byte[] data) {
        boolean result = false;
        boolean islast = false;
        List<PostsReply> replyList = new ArrayList<>();
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            if (manager.checkResponseHeader(response)) {
                //-- 处理业务请求
                PostsGetReplyListResp responseBody = wire.parseFrom(response.body.toByteArray(),
                        PostsGetReplyListResp.class);
                Logger.info(PostsApi.TAG, "getPostsReplyListReqCallBack : responseBody = " + responseBody);
                if (responseBody == null) {
                    Logger.info(PostsApi.TAG, "getPostsReplyListReqCallBack: responseBody is null or empty");
                } else {
                    // toInt is given 0 as the fallback, and only a value of 1 counts as the last
                    // page.
                    islast = ValueUtil.toInt(responseBody.islast, 0) == 1;
                    List<ReplyDetail> replyDetailList = responseBody.replies;
                    // An empty reply list is logged as an error but still reaches result = true
                    // below, so an empty page is reported as a successful load.
                    if (replyDetailList == null || replyDetailList.size() == 0) {
                        Logger.error(PostsApi.TAG, "replyDetailList is empty.");
                    } else {
                        for (int i = 0; i < replyDetailList.size(); i++) {
                            replyList.add(PostsApi.convertReplyDetail(replyDetailList.get(i)));
                        }
                        Logger.info(PostsApi.TAG, "textLoaded --- postsReplyList.size() = " + replyList.size());
                    }
                    result = true;
                }
            } else {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callback != null) {
                // Called from finally, so even a failed parse reports, carrying whatever replyList
                // and islast held when processing stopped.
                callback.onRepliesAppended(position, replyList, pageIndex, result, islast, needReversePosition);
            }
        }
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getPostsReplyListReqCallBack : onError --- str = " + str);
        if (callback != null) {
            // A request error sends a null list rather than the empty one used when parsing fails.
            callback.onRepliesAppended(position, null, pageIndex, false, false, needReversePosition);
        }
    }
}

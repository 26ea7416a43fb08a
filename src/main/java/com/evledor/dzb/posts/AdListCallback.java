/*
 * Parses a protobuf ad-list response from a network callback and reports the converted list to a
 * PostListListener, together with the source, page number and first-page flag captured at
 * construction. onResponse decodes the outer Response with Wire and lets
 * PostsApi.checkResponseHeader vet it. It then decodes the body as PostsGetAdListResp and converts
 * its ads with PostsApi.convertAdPostsList. onError shows a toast and reports failure with the
 * same captured request values.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListListener;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.OpDetail;
import com.evledor.dzb.protobuf.PostsGetAdListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.List;

final class AdListCallback implements LoginStateChecker.DataCallback {

    final PostsApi repository;

    private final PostListListener callback;
    private final GetPostSource postSource;
    private final int pageNo;
    private final boolean isFirstPage;

    AdListCallback(PostsApi repo, PostListListener callback, GetPostSource source, int pageNo, boolean isFirstPage) {
        this.repository = repo;
        this.callback = callback;
        this.postSource = source;
        this.pageNo = pageNo;
        this.isFirstPage = isFirstPage;
    }

    @Override
    public void onResponse(byte[] resultData) {
        // These stay null and false unless every step completes, so early returns and exceptions
        // both reach the listener as (null, false) through the finally block.
        List operationsPostsList = null;
        boolean success = false;
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(resultData, Response.class);
            if (!repository.checkResponseHeader(response)) {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
                return;
            }
            PostsGetAdListResp responseBody = wire.parseFrom(response.body.toByteArray(), PostsGetAdListResp.class);
            Logger.debug(PostsApi.TAG, "getAdListReqCallBack : responseBody = " + responseBody);
            // A missing or empty ads list returns before success is set, so the listener sees it
            // as a failed load with a null list, not as an empty successful one.
            if (responseBody == null || responseBody.ads == null || responseBody.ads.size() <= 0) {
                Logger.debug(PostsApi.TAG, "getAdListReqCallBack: responseBody is null or empty");
                return;
            }
            List<OpDetail> operations = responseBody.ads;
            operationsPostsList = PostsApi.convertAdPostsList(operations);
            // If the conversion yields null, success is still set to true below, so the listener
            // can receive success with a null list.
            if (operationsPostsList != null) {
                Logger.debug(PostsApi.TAG, "textLoaded --- operationsPostsList.size() = " + operationsPostsList.size());
            }
            success = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(callback != null) {
                callback.onPostListLoaded(operationsPostsList, success, isFirstPage, postSource, pageNo);
            }
        }
    }

    @Override
    public void onError(String str) {
        ToastUtil.showToast(str);
        Logger.error(PostsApi.TAG, "getAdListReqCallBack : onError --- str = " + str);
        if(callback != null) {
            // The error path passes isFirstPage as the constructor was given it.
            callback.onPostListLoaded(null, false, isFirstPage, postSource, pageNo);
        }
    }

}

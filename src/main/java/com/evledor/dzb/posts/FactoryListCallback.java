/*
 * Decodes the response to a factory-list request. The bytes are parsed as a Wire Response, the
 * owning PostsApi checks its header, and the body is parsed again as PostsGetFactoryListResp. Each
 * NewFactoryDetail is converted through PostsApi.convertFactoryDetail into a FactoryInfo and
 * collected in a local list whose size is logged. Failures at any step are logged or printed, and
 * request errors are shown as a toast.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.net.request.LoginStateChecker;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.NewFactoryDetail;
import com.evledor.dzb.protobuf.PostsGetFactoryListResp;
import com.evledor.dzb.protobuf.Response;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ToastUtil;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

final class FactoryListCallback implements LoginStateChecker.DataCallback {

    /**
     * 回调
     */
    private final PostListCallback callback;

    final PostsApi manager;

    FactoryListCallback(PostsApi manager, PostListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onResponse(byte[] data) {
        List<FactoryInfo> factoryDataList = new ArrayList<>();
        try {
            Wire wire = new Wire();
            Response response = wire.parseFrom(data, Response.class);
            if (manager.checkResponseHeader(response)) {
                //-- 处理业务请求
                PostsGetFactoryListResp responseBody = wire.parseFrom(response.body.toByteArray(),
                        PostsGetFactoryListResp.class);
                Logger.info(PostsApi.TAG, "getFactoryListReqCallBack : responseBody = " + responseBody);
                // A null body, a null factory list or an empty one all stop here with an info log
                // instead of reaching the conversion loop.
                if (responseBody == null || responseBody.factories == null || responseBody.factories.size() <= 0) {
                    Logger.info(PostsApi.TAG, "getFactoryListReqCallBack: responseBody is null or empty");
                } else {
                    List<NewFactoryDetail> newFactoryDetailList = responseBody.factories;
                    if (newFactoryDetailList == null || newFactoryDetailList.size() == 0) {
                        Logger.error(PostsApi.TAG, "newFactoryDetailList is empty.");
                    } else {
                        // Converts in server order; for example, three details give three
                        // FactoryInfo entries in the same order.
                        for (int i = 0; i < newFactoryDetailList.size(); i++) {
                            factoryDataList.add(PostsApi.convertFactoryDetail(newFactoryDetailList.get(i)));
                        }
                        Logger.info(PostsApi.TAG, "textLoaded --- factoryDataList.size() = " + factoryDataList.size());
                    }
                }
            } else {
                Logger.error(PostsApi.TAG, "checkResponseHeader is fail.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(String str) {
        ToastUtil.show(str);
        Logger.error(PostsApi.TAG, "getFactoryListReqCallBack : onError --- str = " + str);
    }
}

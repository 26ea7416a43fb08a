/*
 * Fetches a resource's HTTP headers with a HEAD request. It can block and return them, or queue a
 * META TransferTask on the executor that reports through a MetaListener.
 */
package com.cloud.storage.sdk.transfer.core;

import java.util.List;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import com.cloud.storage.sdk.transfer.listener.MetaListener;
import com.cloud.storage.sdk.transfer.model.OperationType;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.cloud.storage.sdk.transfer.util.HttpUtils;
import com.cloud.storage.sdk.transfer.util.NetworkUtils;

/**
 * 以HEAD方式获取资源Meta信息的请求对象。
 *
 */
public final class HeadRequest extends RequestBase {

    /**
     * 构造函数。
     *
     * @param session 整个Transfer生命周期中的网络请求会话对象，提供一些和服务器交互的上下文信息。
     * @param url     上传对象的名称；下载对象的url。
     */
    public HeadRequest(Session session, String url) {
        super(session, url);
    }

    /**
     * 获取资源对应的HTTP Headers。
     *
     * @return 资源（或者文件）的Headers等信息。
     * @throws TransferException 出错的异常。
     */
    public final List<BasicNameValuePair> getHeaders() throws TransferException {
        // HEAD is set before createRequest builds the request. In debug mode the request is
        // printed before it is sent.
        method = HttpMethod.HEAD;
        HttpUriRequest request = createRequest();
        if (NetworkUtils.isDebugMode()) {
            HttpUtils.printRequest((HttpRequest) request);
        }
        HttpResponse response = sendRequest(request);
        // The headers come from responseMeta, read after sendRequest returns and before the
        // response is consumed.
        List<BasicNameValuePair> headers = responseMeta.getHeaders();
        HttpUtils.consume(response);
        return headers;
    }

    /**
     * 获取资源的Meta，结果通过回调返回。
     *
     * @param listener Meta请求过程中的回调接口。
     */
    private void requestMeta(MetaListener listener) {
        method = HttpMethod.HEAD;
        // No transferId is set on this task and nothing is returned, so results arrive only
        // through the listener.
        executor.execute(new TransferTask(this, OperationType.META, listener));
    }
}

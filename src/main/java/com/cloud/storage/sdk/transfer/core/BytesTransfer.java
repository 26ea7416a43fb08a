/*
 * Moves an in-memory byte array to or from the server over HTTP. A download sends a GET, reads the
 * whole response entity into an array and releases the response. An upload streams the stored data
 * array as a PUT body whose declared length is the array length, and can hash it with MD5 while it
 * is sent and check that hash against the response. Each blocking path has an asynchronous twin
 * that wraps the work in a TransferTask tagged with this object's transferId and hands it to the
 * executor. The method field has to be set before createRequest runs, so the get, put and start
 * methods set it first.
 */
package com.cloud.storage.sdk.transfer.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

import com.cloud.storage.sdk.common.util.Preconditions;
import com.cloud.storage.sdk.transfer.listener.BytesListener;
import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.OperationType;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.cloud.storage.sdk.transfer.util.HttpUtils;

/**
 * 表示binary类型的Transfer对象。
 *
 */
public final class BytesTransfer extends TransferBase {

    /**
     * 上传的源数据。
     */
    private byte[] data;

    /**
     * 构造函数。
     *
     * @param session 整个Transfer生命周期中的网络请求会话对象，提供一些和服务器交互的上下文信息。
     * @param url     上传对象的名称；下载对象的url。
     */
    public BytesTransfer(Session session, String url) {
        super(session, url);
    }

    /**
     * 下载指定的URL的资源，结果以字节数组返回。
     *
     * @return 下载到的资源。
     * @throws TransferException 在下载过程可能遇到的异常。
     */
    private byte[] fetchBytes() throws TransferException {
        // Only the body is kept. The response is consumed after a full read, and on a read error
        // abort() runs before the exception is rethrown with the url.
        HttpResponse response = sendRequest(createRequest());
        try {
            byte[] bytes = HttpUtils.readBytes(response.getEntity().getContent());
            HttpUtils.consume(response);
            return bytes;
        } catch (IOException e) {
            abort();
            throw new TransferException(url, e);
        }
    }

    /**
     * 异步从网络获取对应的Bytes，获取到的数据通过listener返回。
     *
     * @param listener 回调接口。
     */
    private void getBytesAsync(BytesListener listener) {
        // The task carries this object's transferId. The method field is not touched here, so it
        // has to be GET already.
        TransferTask task = new TransferTask(this, OperationType.GETBYTES, listener);
        task.setTransferId(transferId);
        executor.execute(task);
    }

    /**
     * 执行上传逻辑，阻塞方式。
     *
     * @throws TransferException 上传过程可能遇到的异常。
     */
    private void uploadBytes() throws TransferException {
        // The cast requires createRequest to yield an HttpPut. Unlike putBytes, this method does
        // not set method to PUT first.
        HttpPut put = (HttpPut) createRequest();
        byte[] btyes = data;
        ByteArrayInputStream in = new ByteArrayInputStream(btyes);
        InputStream input = null;
        MessageDigest digest = null;
        if (checksumEnabled) {
            try {
                // The digest is filled as the DigestInputStream is read, so it covers exactly the
                // bytes the HTTP client sent. A missing MD5 provider is reported as a
                // TransferException.
                digest = MessageDigest.getInstance("MD5");
                input = new DigestInputStream(in, digest);
            } catch (Exception e) {
                throw new TransferException(url, e);
            }
        } else {
            input = in;
        }
        // Content-Length is the whole array, e.g. 2048 for a 2048-byte array, read from offset 0.
        put.setEntity(new InputStreamEntity(input, data.length));
        HttpResponse response = sendRequest(put);
        // Verification has to follow sendRequest, because only then has the body passed through
        // the digest.
        if (checksumEnabled) {
            // checkMD5
            HttpUtils.verifyMd5(url, digest, response);
        }
        HttpUtils.consume(response);
    }

    /**
     * 异步上传源数据，结果通过回调返回。
     *
     * @param listener 回调接口。
     */
    private void saveBytesAsync(SaveListener listener) {
        // The data reference and the current checksumEnabled value are taken when the task is
        // created, so changing checksumEnabled afterwards does not affect this task.
        TransferTask task = new TransferTask(this, OperationType.SAVEBYTES, listener, data, checksumEnabled);
        task.setTransferId(transferId);
        executor.execute(task);
    }

    /**
     * 以GET方式获取对应的Bytes资源，获取的内容通过返回值返回。
     *
     * @return 获取到的Bytes资源。
     * @throws TransferException 获取Bytes资源过程遇到的异常。
     */
    private byte[] getBytes() throws TransferException {
        // The method is set first because fetchBytes builds its request from it.
        method = HttpMethod.GET;
        return fetchBytes();
    }

    /**
     * 以GET方式异步获取对应URL的Bytes，获取的内容通过回调返回。
     *
     * @param listener 获取Bytes过程中的回调接口。
     * @return 当前传输的任务句柄。
     */
    private TransferHandle startGetBytes(BytesListener listener) {
        method = HttpMethod.GET;
        TransferTask task = new TransferTask(this, OperationType.GETBYTES, listener);
        task.setTransferId(transferId);
        executor.execute(task);
        return new TransferHandle(transferId);
    }

    /**
     * 以PUT方式上传内存中的源数据，阻塞方式。
     *
     * @throws TransferException 保存过程中遇到的异常。
     */
    private void putBytes() throws TransferException {
        // These are the same steps as uploadBytes, but method is set to PUT first so that the
        // HttpPut cast below holds.
        method = HttpMethod.PUT;
        HttpPut put = (HttpPut) createRequest();
        byte[] btyes = data;
        ByteArrayInputStream in = new ByteArrayInputStream(btyes);
        InputStream input = null;
        MessageDigest digest = null;
        if (checksumEnabled) {
            try {
                digest = MessageDigest.getInstance("MD5");
                input = new DigestInputStream(in, digest);
            } catch (Exception e) {
                throw new TransferException(url, e);
            }
        } else {
            input = in;
        }
        put.setEntity(new InputStreamEntity(input, data.length));
        HttpResponse response = sendRequest(put);
        if (checksumEnabled) {
            // checkMD5
            HttpUtils.verifyMd5(url, digest, response);
        }
        HttpUtils.consume(response);
    }

    /**
     * 以PUT方式异步上传内存中的源数据，结果通过回调返回。
     *
     * @param listener 上传过程中的回调接口。
     * @return 当前传输的任务句柄。
     */
    private TransferHandle startSaveBytes(SaveListener listener) {
        // The returned handle carries the same transferId given to the task.
        method = HttpMethod.PUT;
        TransferTask task = new TransferTask(this, OperationType.SAVEBYTES, listener, data, checksumEnabled);
        task.setTransferId(transferId);
        executor.execute(task);
        return new TransferHandle(transferId);
    }

    /**
     * 设置需要上传的源数据。
     *
     * @param data       保存源数据的字节数组
     * @param objectName oss上保存数据的名字。
     */
    private void setData(byte[] data, String objectName) {
        // A null objectName becomes the empty name. The array is stored by reference, not copied.
        Preconditions.checkNotNull(data, "The data to be uploaded can't be null");
        if (objectName == null) {
            objectName = "";
        }
        this.data = data;
        meta.setName(objectName);
    }
}

/*
 * Uploads a local file to the server, or downloads a resource into a local file, over HTTP. The
 * single filePath field is the upload source or the download target, depending on which method
 * last set it. setUploadFile checks the path and stores it with the object name, while the
 * download methods store the destination they are given. An upload streams the file as a PUT body
 * sized by the file length and can compute MD5 on the fly to check against the response. A
 * download sends a GET and writes the entity to the file. The asynchronous variants queue a
 * TransferTask, SaveTask or DownloadTask on the executor and return a handle built from this
 * object's transferId.
 */
package com.cloud.storage.sdk.transfer.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.InputStreamEntity;

import com.cloud.storage.sdk.common.util.Preconditions;
import com.cloud.storage.sdk.transfer.listener.FileListener;
import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.Options;
import com.cloud.storage.sdk.transfer.model.OperationType;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.cloud.storage.sdk.transfer.util.HttpUtils;

/**
 * Transfer对象，封装了和上传下载文件以及对应的对象相关的功能，包括对象的上传、下载等。
 *
 */
public final class FileTransfer extends TransferBase {

    /**
     * 上传数据的源文件或者下载数据的目的文件。
     */
    private String filePath;

    /**
     * 构造函数。
     *
     * @param session 整个Transfer生命周期中的网络请求会话对象，提供一些和服务器交互的上下文信息。
     * @param url     上传对象的名称；下载对象的url。
     */
    public FileTransfer(Session session, String url) {
        super(session, url);
    }

    /**
     * 下载指定的URL的资源，结果写入filePath指定的文件。
     *
     * @throws TransferException 在下载过程可能遇到的异常。
     */
    private void downloadToFile() throws TransferException {
        // filePath must already hold the destination. An IOException is wrapped in a
        // TransferException with the url.
        HttpResponse response = sendRequest(createRequest());
        try {
            HttpUtils.writeToFile(response.getEntity().getContent(), filePath);
        } catch (IOException e) {
            throw new TransferException(url, e);
        }
    }

    /**
     * 异步下载url指向的数据，下载的数据以文件形式保存在本地的filePath位置，结果通过回调返回到调用者。
     *
     * @param listener 回调接口。
     */
    private void getFileAsync(FileListener listener) {
        // The current filePath is handed to the task when it is queued. The method field is not
        // set here, so it has to be GET already.
        TransferTask task = new TransferTask(this, OperationType.GETFILE, listener, filePath);
        task.setTransferId(transferId);
        executor.execute(task);
    }

    /**
     * 执行上传逻辑，阻塞方式。
     *
     * @throws TransferException 上传过程中遇到的错误或者异常。
     */
    private void uploadFile() throws TransferException {
        // The HttpPut cast requires method to be PUT already. Unlike sendFile, this method does
        // not set it.
        HttpPut put = (HttpPut) createRequest();
        String filePath = this.filePath;
        File s = new File(filePath);
        MessageDigest digest = null;
        InputStream stream = null;
        try {
            // Opening the file and getting MD5 share one catch, so a missing file and a missing
            // algorithm both surface as a TransferException.
            FileInputStream fileInputStream = new FileInputStream(s);
            if (checksumEnabled) {
                digest = MessageDigest.getInstance("MD5");
                stream = new DigestInputStream(fileInputStream, digest);
            } else {
                stream = fileInputStream;
            }
        } catch (Exception e) {
            throw new TransferException(url, e);
        }
        // The length is read from the file at this moment, e.g. a 1048576-byte file declares
        // Content-Length 1048576.
        put.setEntity(new InputStreamEntity(stream, s.length()));
        HttpResponse response;
        try {
            response = sendRequest(put);
        } finally {
            // The stream is closed whether or not sendRequest throws. Close errors are dropped so
            // they cannot replace the send result.
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        // The MessageDigest keeps its state after the stream is closed, so it can still be
        // compared with the response here.
        if (checksumEnabled) {
            // checkMD5
            HttpUtils.verifyMd5(url, digest, response);
        }
        HttpUtils.consume(response);
    }

    /**
     * 异步上传filePath对应的文件，结果通过回调返回。
     *
     * @param listener 回调接口，包含了上传进度，完成，失败，出错，取消的回调。
     */
    private void saveFileAsync(SaveListener listener) {
        // filePath and checksumEnabled are read when the task is created, not when it runs.
        TransferTask task = new TransferTask(this, OperationType.SAVEFILE, listener, filePath, checksumEnabled);
        task.setTransferId(transferId);
        executor.execute(task);
    }

    /**
     * 以GET方式下载指定的URL的资源，结果写入到指定的文件，阻塞方式。
     *
     * @param filePath 下载到本地目标文件。
     * @throws TransferException 在下载过程可能遇到的异常。
     */
    private void downloadFile(String filePath) throws TransferException {
        // The given path replaces filePath, so it is also what getFilePath and getLocalPath return
        // and what a later upload would read.
        method = HttpMethod.GET;
        this.filePath =filePath;
        HttpResponse response = sendRequest(createRequest());
        try {
            HttpUtils.writeToFile(response.getEntity().getContent(), this.filePath);
        } catch (IOException e) {
            throw new TransferException(url, e);
        }
    }

    /**
     * 以GET方式异步下载对应URL的数据到本地的filePath位置，可以在回调中拿到进度和状态的通知。
     *
     * @param filePath 下载的文件的路径。
     * @param listener 下载过程中的回调接口。
     * @return 当前传输的任务句柄。
     */
    private TransferHandle startDownload(String filePath, FileListener listener) {
        // GET and the destination are set before queueing, because the task is built from this
        // object after these assignments.
        method = HttpMethod.GET;
        this.filePath = filePath;

        // 设置任务
        TransferTask task = new TransferTask(this, OperationType.GETFILE, listener, this.filePath);
        task.setTransferId(transferId);
        executor.execute(task);
        return new TransferHandle(transferId);
    }

    /**
     * 以PUT方式上传本地文件，阻塞方式。
     *
     * @throws FileNotFoundException 文件不存在。
     * @throws TransferException     传输过程中遇到的异常。
     */
    private void sendFile() throws FileNotFoundException, TransferException {
        // A missing file is caught below with the other open errors and rethrown as a
        // TransferException.
        method = HttpMethod.PUT;
        HttpPut put = (HttpPut) createRequest();
        String filePath = this.filePath;
        File s = new File(filePath);
        MessageDigest digest = null;
        InputStream stream = null;
        try {
            FileInputStream fileInputStream = new FileInputStream(s);
            if (checksumEnabled) {
                digest = MessageDigest.getInstance("MD5");
                stream = new DigestInputStream(fileInputStream, digest);
            } else {
                stream = fileInputStream;
            }
        } catch (Exception e) {
            throw new TransferException(url, e);
        }
        put.setEntity(new InputStreamEntity(stream, s.length()));
        HttpResponse response;
        try {
            response = sendRequest(put);
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
        if (checksumEnabled) {
            // checkMD5
            HttpUtils.verifyMd5(url, digest, response);
        }
        HttpUtils.consume(response);
    }

    /**
     * 以PUT方式异步上传文件，结果通过回调返回。
     *
     * @param listener 上传过程中的回调接口。
     * @return 当前传输的任务句柄。
     */
    public final TransferHandle startSaveFile(SaveListener listener) {
        // This is the public asynchronous upload. It uses the filePath set earlier, normally by
        // setUploadFile, and the handle carries the task's transferId.
        method = HttpMethod.PUT;
        TransferTask task = new TransferTask(this, OperationType.SAVEFILE, listener, filePath, checksumEnabled);
        task.setTransferId(transferId);
        executor.execute(task);
        return new TransferHandle(transferId);
    }

    /**
     * 将上传任务放入执行队列，结果通过回调返回。
     *
     * @param listener 保存file过程中的回调接口。
     * @return 当前传输的任务句柄。
     */
    private TransferHandle queueSaveFile(SaveListener listener) {
        // SaveTask gets only this object and the listener, so anything else it needs comes from
        // this object's current fields.
        executor.execute(new SaveTask(this, listener));
        return new TransferHandle(transferId);

    }

    /**
     * 将带有传输选项的上传任务放入执行队列，结果通过回调返回。
     *
     * @param option   传输对象的流量控制对象，可以在option添加回调等定制化的传输处理。
     * @param listener 保存file过程中的回调接口。
     * @return 当前传输的任务句柄。
     */
    private TransferHandle queueSaveFileWith(Options option, SaveListener listener) {
        // This is the same as queueSaveFile, with option also passed to the task.
        executor.execute(new SaveTask(this, option, listener));
        return new TransferHandle(transferId);

    }

    /**
     * 将下载任务放入执行队列，结果通过回调返回。
     *
     * @param filePath 下载的文件的路径。
     * @param listener 下载过程中的回调接口。
     * @return 当前传输的任务句柄。
     */
    private TransferHandle queueDownload(String filePath, FileListener listener) {
        // The destination is stored before execute, because DownloadTask receives only this object
        // and the listener.
        this.filePath = filePath;
        executor.execute(new DownloadTask(this, listener));
        return new TransferHandle(transferId);
    }

    /**
     * 将带有传输选项的下载任务放入执行队列，结果通过回调返回。
     *
     * @param filePath 下载的文件的路径。
     * @param listener 下载过程中的回调接口。
     * @param option   传输对象的流量控制对象，可以在option添加回调等定制化的传输处理。
     * @return 当前传输的任务句柄。
     */
    private TransferHandle queueDownloadWith(String filePath, Options option, FileListener listener) {
        // This works as queueDownload does: it stores the destination first and also passes option
        // to the task.
        this.filePath = filePath;
        executor.execute(new DownloadTask(this, option, listener));
        return new TransferHandle(transferId);
    }


    /*****
     * 配置上传对象源文件路径，{@code fileName}是仅仅是上传到oss上的该源文件的一个名字标识，
     * 可以和文件的原始名字，也可以自定义统一按照指定的规则命名。
     *
     * @param filePath 原始文件路径。
     * @param fileName 保存在oss上的名字标识。
     * @throws FileNotFoundException 源文件不存在。
     */
    public final void setUploadFile(String filePath, String fileName) throws FileNotFoundException {
        // The path checks run before any field changes, so a failed call leaves filePath and the
        // stored name as they were. A null fileName becomes the empty name.
        Preconditions.checkNotEmpty(filePath, "The upload file path can't be empty");
        if (fileName == null) {
            fileName = "";
        }
        File file = new File(filePath);
        if (!file.exists()) {
            throw new FileNotFoundException("the file doesn't exist.");
        }
        this.filePath = filePath;
        meta.setName(fileName);
    }

    /*****
     * 获取上传文件的路径。
     * @return 上传文件路径。
     */
    public final String getFilePath() {
        // This returns the same field as getLocalPath, so after a download call it holds the
        // destination rather than an upload source.
        return this.filePath;
    }

    /*****
     * 获取本地路径。
     * @return 本地路径。
     */
    public final String getLocalPath() {
        return this.filePath;
    }
}

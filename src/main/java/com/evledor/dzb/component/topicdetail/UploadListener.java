/*
 * Receives upload callbacks for the topic view's picture and forwards the outcome to the view's
 * handler. Progress counts are kept only for the failure log. A failure posts 1025 and a success
 * posts 1026 with the key, which MessageHandler treats as MSG_UPLOAD_FAILED and
 * MSG_UPLOAD_SUCCESS. Both then send a timestamped log line through OptionsManager and reset the
 * counters.
 */
package com.evledor.dzb.component.topicdetail;

import android.os.Message;
import android.util.Log;

import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.image2.OssUploader;
import com.evledor.dzb.posts.OptionsManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

final class UploadListener implements SaveListener {
    final TopicAdventureView topicView;
    // 大文件上传时总的字节数
    int fileTotalSize = 0;
    // 大文件上传时已经处理的上传的字节数
    int fileProcessSize = 0;
    UploadListener(TopicAdventureView topicView) {
        this.topicView= topicView;
    }

    // 上传进度
    @Override
    public final void onProgress(String key, int processSize, int totalSize) {
        Logger.debug(TopicAdventureView.TAG, "onProgress --- arg0 = " + key + " arg1 = " + processSize + " arg2 = " + totalSize);
        // Only the latest counts are kept; they appear in the failure log as the total and
        // processed sizes.
        fileProcessSize = processSize;
        fileTotalSize = totalSize;
    }

    // 上传失败
    @Override
    public final void onFailure(String key, TransferException exception) {
        Logger.error(TopicAdventureView.TAG, "[onFailure] - upload " + key + " failed!\n" + exception.toString());
        Logger.debug(TopicAdventureView.TAG, "onFailure --- arg0 = " + key);

        String errMessage = null;
        // The error text comes from OssUploader.getErrorString only when both the exception and
        // its error code are present; otherwise null is sent.
        if (exception != null) {
            if (exception.getErrorCode() != null) {
                errMessage = OssUploader.getErrorString(exception.getErrorCode());
            }
        }

        if (topicView.handler != null) {
            Message msg = topicView.handler.obtainMessage();
            // 上传图片失败
            msg.what = 1025;
            msg.obj = errMessage;
            topicView.handler.sendMessage(msg);
        }

        // Log sending is wrapped so that an exception there is logged and printed instead of
        // leaving the callback, and the counters below are still reset.
        try {
            StringBuilder sb = new StringBuilder(TimeUtil.formatDateTime(TimeUtil.currentTime()));
            sb.append("|").append(
                    String.format("TopicDetailAdventureView onFailure arg0: [%s] OSSException: [%s] file_total_size: [%d] file_process_size: [%d]",
                            key, exception.toString(), fileTotalSize, fileProcessSize));

            OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(), sb.toString());
        } catch (Exception e) {
            Log.e(TopicAdventureView.TAG, "onFailure, send log exception:" + e.getMessage());
            e.printStackTrace();
        }

        // Reset so the next upload's failure log does not show this upload's sizes.
        fileProcessSize = 0;
        fileTotalSize = 0;
    }

    // 上传成功
    @Override
    public final void onSuccess(String key) {
        Logger.debug(TopicAdventureView.TAG, "onSuccess --- arg0 = " + key);

        // The local picture file is deleted and picturePath is cleared before publishing starts,
        // so the path stays null until MSG_PREVIEW_PICTURE sets it again.
        OssUploader.deletePictureFileByPath(this.topicView.picturePath);
        topicView.picturePath = null;

        if (topicView.handler != null) {
            // Sent as 1026, the value of MSG_UPLOAD_SUCCESS, carrying the key that MessageHandler
            // passes to publishPosts.
            Message msg = new Message();
            // 上传图片成功
            msg.what = 1026;
            msg.obj = key;
            topicView.handler.sendMessage(msg);

        }

        try {
            StringBuilder sb = new StringBuilder(TimeUtil.formatDateTime(TimeUtil
                    .currentTime()));
            sb.append("|").append(
                    String.format("TopicDetailAdventureView onSuccess arg0: [%s]", key));
            OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(),
                    sb.toString());
        } catch (Exception e) {
            Log.e(TopicAdventureView.TAG, "onFailure, send log exception:"
                    + e.getMessage());
            e.printStackTrace();
        }

        // 清0
        fileProcessSize = 0;
        fileTotalSize = 0;
    }
}

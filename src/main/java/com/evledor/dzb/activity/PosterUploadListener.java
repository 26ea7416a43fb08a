/*
 * Receives upload results for the pictures of SubmitPosterActivity. The activity's mKeyMap maps
 * each local picture path to the name it was uploaded under, and mDeleteList collects paths
 * already confirmed. On each success the matching local file is found by prefix and deleted and
 * its path is recorded once. Then either the whole batch is reported finished with message 1025,
 * or the next upload is started with startUploadPicture. A refused start or any failure sends
 * message 1024. Results that get past the early checks are also sent as a timestamped log line
 * through OptionsManager.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.text.TextUtils;

import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.OptionsManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

import java.util.Map;
import java.util.Set;

final class PosterUploadListener implements SaveListener {

    final SubmitPosterActivity activity;

    PosterUploadListener(SubmitPosterActivity showPosterActivity) {
        this.activity = showPosterActivity;
    }

    @Override
    public final void onProgress(String key, int done, int total) {
        // Progress is only logged; nothing in the activity changes.
        Logger.verbose(SubmitPosterActivity.TAG, "onProgress --- arg0 = " + key + " arg1 = " + done + " arg2 = " + total);
    }

    @Override
    public final void onSuccess(String key) {
        Logger.debug(SubmitPosterActivity.TAG, "onSuccess --- arg0 = " + key);
        // An empty key cannot be matched to a picture, so nothing is recorded and no message is
        // sent.
        if (TextUtils.isEmpty(key)) {
            Logger.error(SubmitPosterActivity.TAG, "onSuccess --- arg0 = " + key);
            return;
        }
        String picturePath = "";
        if (!activity.mKeyMap.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = activity.mKeyMap.entrySet();
            if (entrySet != null) {
                // find the local picture whose uploaded name prefixes the returned key
                for (Map.Entry entry : entrySet) {
                    Logger.debug(SubmitPosterActivity.TAG,
                            "onSuccess --- mSelectedPicturePathNameMap = " + ((String) entry.getKey()) + " -> "
                                    + ((String) entry.getValue()));
                    if (!(TextUtils.isEmpty((CharSequence) entry.getValue()) || TextUtils.isEmpty(key))) {
                        if (key.startsWith((String) entry.getValue())) {
                            picturePath = (String) entry.getKey();
                            com.evledor.dzb.image2.OssUploader.deletePictureFileByPath(picturePath);
                            Logger.debug(SubmitPosterActivity.TAG,
                                    "onSuccess --- mUploadPictureToOSS delete Picture Path = " + picturePath);
                        }
                    }
                }
            }
        }
        Logger.debug(SubmitPosterActivity.TAG,
                "onSuccess --- selectedPictureEncodeName = " + key + ", selectedPicturePath = " + picturePath);
        // No match means the upload is not counted toward completion and no message is sent.
        if (TextUtils.isEmpty(picturePath)) {
            Logger.error(SubmitPosterActivity.TAG, "onSuccess --- selectedPicturePath = " + picturePath);
            return;
        }
        // The contains check keeps repeated success callbacks for the same picture from being
        // counted twice.
        if (!activity.mDeleteList.contains(picturePath)) {
            activity.mDeleteList.add(picturePath);
        }
        // Completion is judged by count: with 3 entries in the map, the third confirmed path sends
        // 1025, while after 2 of 3 the next upload is started.
        if (activity.mDeleteList.size() >= activity.mKeyMap.size()) {
            if (activity.mHandler != null) {
                activity.mHandler.sendEmptyMessage(1025);
            }
        } else if (!activity.startUploadPicture()) {
            if (activity.mHandler != null) {
                Message obtainMessage = activity.mHandler.obtainMessage();
                obtainMessage.what = 1024;
                obtainMessage.obj = "";
                activity.mHandler.sendMessage(obtainMessage);
            }
            return;
        }
        try {
            // A failure to build or send the log line is only logged and does not change the
            // upload state.
            StringBuilder stringBuilder = new StringBuilder(TimeUtil.formatTime(Long.valueOf(TimeUtil.currentTime())));
            stringBuilder.append("|")
                    .append(String.format("SubmitPosterActivity onSuccess arg0: [%s]", new Object[]{key}));
            OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(), stringBuilder.toString());
        } catch (Exception e) {
            Logger.error(SubmitPosterActivity.TAG, "onFailure, send log exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(String key, TransferException exception) {
        Logger.error(SubmitPosterActivity.TAG, "[onFailure] - upload " + key + " failed!\n" + exception.toString());
        Logger.debug(SubmitPosterActivity.TAG, "onFailure --- arg0 = " + key);

        String errorCode = null;
        // errorCode stays null when the exception or its code is missing, and PosterHandler then
        // passes null to updateLoadView.
        if (!(exception == null || exception.getErrorCode() == null)) {
            errorCode = com.evledor.dzb.image2.OssUploader.getErrorString(exception.getErrorCode());
        }
        // A single failed upload sends 1024; the remaining pictures are not started from here.
        if (activity.mHandler != null) {
            Message obtainMessage = activity.mHandler.obtainMessage();
            obtainMessage.what = 1024;
            obtainMessage.obj = errorCode;
            activity.mHandler.sendMessage(obtainMessage);
        }
        try {
            StringBuilder stringBuilder1 = new StringBuilder(TimeUtil.formatTime(Long.valueOf(TimeUtil.currentTime())));
            stringBuilder1.append("|").append(String.format("SubmitPosterActivity onFailure arg0: [%s] OSSException: [%s]", new Object[]{key, exception.toString()}));
            OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(), stringBuilder1.toString());
        } catch (Exception e) {
            Logger.error(SubmitPosterActivity.TAG, "onFailure, send log exception:" + e.getMessage());
            e.printStackTrace();
        }
    }
}

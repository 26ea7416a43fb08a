/*
 * Tracks an avatar upload to cloud storage for PrivateSettingActivity. onProgress records the
 * latest counts and reports a running upload to the activity. onFailure passes a mapped error text
 * to the activity and sends a log line with the last counts. onSuccess turns the uploaded key into
 * the activity's headUrl, deletes the local picture and sends a user-info update carrying that
 * head URL. Both end callbacks reset the counters, so the next upload starts from zero.
 */
package com.evledor.dzb.activity;

import android.util.Log;

import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.OptionsManager;
import com.evledor.dzb.protobuf.GENDER;
import com.evledor.dzb.protobuf.UserInfoRequest;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

final class PrivateSettingUploadCallback implements SaveListener {
    /**
     * The last totals from onProgress, kept so the failure log can show how far the transfer got.
     */
    private int totalSize;
    private int processSize;
    private final PrivateSettingActivity activity;

    PrivateSettingUploadCallback(final PrivateSettingActivity privateSettingActivity) {
        this.totalSize = 0;
        this.processSize = 0;
        this.activity = privateSettingActivity;
    }

    @Override
    public final void onProgress(final String key, final int done, final int total) {
        Logger.debug(PrivateSettingActivity.TAG, "mSaveCallback.onProgress --- arg0 = " + key + " arg1 = " + done + " arg2 = " + total);
        this.processSize = done;
        this.totalSize = total;
        // Called on every progress tick with the first flag true; onFailure passes false for it.
        this.activity.updateUploadState(true, false, null);
    }

    @Override
    public final void onFailure(final String key, final TransferException ossException) {
        Logger.error(PrivateSettingActivity.TAG, "[onFailure] - upload " + key + " failed!\n" + String.valueOf(ossException));
        // Stays null when the exception or its error code is null, and updateUploadState then
        // gets no cause text.
        String errorCause = null;
        if (ossException != null && ossException.getErrorCode() != null) {
            errorCause = com.evledor.dzb.image2.OssUploader.getErrorString(ossException.getErrorCode());
        }
        this.activity.updateUploadState(false, false, errorCause);
        // Logging sits in its own try block. An exception while formatting or sending is only
        // logged, so the counters below are still reset.
        try {
            final StringBuilder sb = new StringBuilder(TimeUtil.formatTime(Long.valueOf(TimeUtil.now())));
            // For example, key face/a.jpg failing at 512 of 2048 logs "... file_total_size: [2048]
            // file_process_size: [512]" after the formatted time and a "|".
            sb.append("|").append(String.format("PrivateSettingActivity onFailure arg0: [%s] OSSException: [%s] file_total_size: [%d] file_process_size: [%d]", new Object[] { key, ossException.toString(), this.totalSize, this.processSize }));
            OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(), sb.toString());
        }
        catch (Exception ex) {
            Log.e(PrivateSettingActivity.TAG, "onFailure, send log exception:" + ex.getMessage());
            ex.printStackTrace();
        }
        this.processSize = 0;
        this.totalSize = 0;
    }

    @Override
    public final void onSuccess(final String key) {
        Logger.debug(PrivateSettingActivity.TAG, "mSaveCallback.onSuccess --- arg0 = " + key);
        // Strips the "face/" prefix to get the head URL, so face/abc.jpg becomes abc.jpg. replace
        // removes every occurrence of the prefix, not just a leading one.
        this.activity.headUrl = key.replace("face/", "");
        // The local picture at picturePath is deleted only after the upload succeeds.
        com.evledor.dzb.image2.OssUploader.deletePictureFileByPath(this.activity.picturePath);
        // Sends the new head URL with GND_UNKNOW as the gender and an empty string. The reply goes
        // to the callback the activity creates.
        UserInfoRequest.sendUpdateUserInfo(this.activity.context, this.activity.createUploadCallback(), GENDER.GND_UNKNOW, "", this.activity.headUrl, null);
        try {
            final StringBuilder sb = new StringBuilder(TimeUtil.formatTime(Long.valueOf(TimeUtil.now())));
            sb.append("|").append(String.format("PrivateSettingActivity onSuccess arg0: [%s]", new Object[] { key }));
            OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(), sb.toString());
        }
        catch (Exception ex) {
            Log.e(PrivateSettingActivity.TAG, "onFailure, send log exception:" + ex.getMessage());
            ex.printStackTrace();
        }
        this.processSize = 0;
        this.totalSize = 0;
    }
}

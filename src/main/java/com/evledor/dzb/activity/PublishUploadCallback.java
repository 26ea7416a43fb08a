/*
 * Receives upload events for the post's pictures and drives the rest of the upload through the
 * activity's handler. Progress events only record the latest counts, which go into the failure log
 * line. A success is matched to a local picture when its key starts with that picture's generated
 * name. The matched path is added to removedPaths. Once every picture, or nine, is counted,
 * message 1025 is sent; otherwise uploadPictures starts the next one. A failure sends message 1024
 * with an error text that may be null.
 */
package com.evledor.dzb.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.OptionsManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

import java.util.Map;
import java.util.Set;

final class PublishUploadCallback implements SaveListener {
	final PublishPostsActivity activity;
	/**
	 * These hold the latest progress values, used only in the failure log, and are zeroed after a
	 * failure or after a matched success.
	 */
	int totalSize = 0;
	int processedSize = 0;

	PublishUploadCallback(PublishPostsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(String key, int done, int total) {
		Logger.verbose(PublishPostsActivity.TAG, "onProgress --- arg0 = " + key + " arg1 = " + done + " arg2 = " + total);
		processedSize = done;
		totalSize = total;
	}

	@Override
	public final void onFailure(String key, final TransferException exception) {
		Logger.error(PublishPostsActivity.TAG, "[onFailure] - upload " + key + " failed!\n" + exception);
		Logger.debug(PublishPostsActivity.TAG, "onFailure --- arg0 = " + key);
		// Stays null when the exception carries no error code, so message 1024 may carry a null obj.
		String oseErrorString = null;
		if (exception != null && exception.getErrorCode() != null) {
			oseErrorString = activity.imageUploader.getErrorString(exception.getErrorCode());
		}
		if (activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 1024;
			msg.obj = oseErrorString;
			activity.handler.sendMessage(msg);
		}
		try {
			StringBuilder sbLogMsg = new StringBuilder(TimeUtil.formatDateTime(TimeUtil.now()));
			sbLogMsg.append("|").append(String.format("PublishPostsActivity onFailure arg0: [%s] OSSException: [%s] file_total_size: [%d] file_process_size: [%d]", key, exception.toString(), totalSize, processedSize));
			OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(), sbLogMsg.toString()); // 发送embed log
		} catch (Exception e) {
			Log.e(PublishPostsActivity.TAG, "onFailure, send log exception:" + e.getMessage());
			e.printStackTrace();
		}
		processedSize = 0;
		totalSize = 0;
	}

	@Override
	public final void onSuccess(String key) {
		Logger.debug(PublishPostsActivity.TAG, "onSuccess --- arg0 = " + key);
		// An empty key cannot be matched to a picture, so only an error is logged and no further
		// upload starts.
		if (TextUtils.isEmpty(key)) {
			Logger.error(PublishPostsActivity.TAG, "onSuccess --- arg0 = " + key);
		} else {
			String selectedPicturePath = "";
			if (!activity.pictureDescriptions.isEmpty()) {
				Set<Map.Entry<String, String>> mSelectedPicturePathNameMapEntrySet = activity.pictureDescriptions.entrySet();
				if (mSelectedPicturePathNameMapEntrySet != null) {
					for (Map.Entry<String, String> entry : mSelectedPicturePathNameMapEntrySet) {
						Logger.debug(PublishPostsActivity.TAG, "onSuccess --- mSelectedPicturePathNameMap = " + entry.getKey() + " -> " + entry.getValue());
						if (!TextUtils.isEmpty(entry.getValue()) && !TextUtils.isEmpty(key)) {
							// Keys are matched by prefix; for example, name "abc" matches key
							// "abc_1". The local file of each match is deleted, and the last match
							// is the path used below.
							if (key.startsWith(entry.getValue())) {
								selectedPicturePath = entry.getKey();
								activity.imageUploader.deletePictureFileByPath(selectedPicturePath);
							}
						}
					}
				}
			}
			Logger.debug(PublishPostsActivity.TAG, "onSuccess --- selectedPictureEncodeName = " + key + ", selectedPicturePath = " + selectedPicturePath);
			// When no picture matches the key, nothing is counted and no next upload starts.
			if (TextUtils.isEmpty(selectedPicturePath)) {
				Logger.error(PublishPostsActivity.TAG, "onSuccess --- selectedPicturePath = " + selectedPicturePath);
			} else {
				// removedPaths works as the set of finished uploads, and the contains check stops
				// a repeated success from counting twice.
				if (!activity.removedPaths.contains(selectedPicturePath)) {
					activity.removedPaths.add(selectedPicturePath);
				}
				// With 3 pictures, for example, the third distinct success brings the size to 3
				// and sends 1025, while the first two each start the next upload. The cap of 9
				// matches the picture limit.
				if (activity.removedPaths.size() >= 9 || activity.removedPaths.size() >= activity.pictureDescriptions.size()) {
					if (activity.handler != null) {
						activity.handler.sendEmptyMessage(1025);
					}
				} else {
					// If the next upload cannot start, 1024 is sent with an empty message, and the
					// success log and counter reset are skipped.
					if (!activity.uploadPictures()) {
						if (activity.handler != null) {
							Message msg = activity.handler.obtainMessage();
							msg.what = 1024;
							msg.obj = "";
							activity.handler.sendMessage(msg);
						}
						return;
					}
				}
				try {
					StringBuilder sbLogMsg = new StringBuilder(TimeUtil.formatDateTime(TimeUtil.now()));
					sbLogMsg.append("|").append(String.format("PublishPostsActivity onSuccess arg0: [%s]", key));
					OptionsManager.getInstance().sendLog(PaoMoApplication.getInstance(), sbLogMsg.toString()); // 发送embed log
				} catch (Exception e) {
					Log.e(PublishPostsActivity.TAG, "onFailure, send log exception:" + e.getMessage());
					e.printStackTrace();
				}
				processedSize = 0;
				totalSize = 0;
			}
		}
	}
}

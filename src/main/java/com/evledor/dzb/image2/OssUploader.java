package com.evledor.dzb.image2;

import android.text.TextUtils;

import com.cloud.storage.sdk.transfer.core.FileTransfer;
import com.cloud.storage.sdk.transfer.core.Session;
import com.cloud.storage.sdk.transfer.listener.SaveListener;
import com.cloud.storage.sdk.transfer.model.TransferException;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Uploads picture files to the object store (the storage SDK's FileTransfer) under a generated
 * object name, the name the app then sends to its server. The progress callback hears the
 * progress (key, done, total), the success (key) and the failure (key, error). One callback is
 * shared by the screens: each screen sets its own before it uploads.
 */
public class OssUploader {
	static final String TAG = OssUploader.class.getSimpleName();
	private static final int BUFFER_SIZE = 16 * 1024;

	private static OssUploader instance;
	/** Local paths whose upload was cancelled before it finished. */
	private static final Set<String> cancelledPaths = new HashSet<String>();

	private SaveListener progressCallback;
	/** The object store the pictures go to. */
	private final Session session = new Session();

	private OssUploader() {
	}

	public static synchronized OssUploader getInstance() {
		if (instance == null) {
			instance = new OssUploader();
		}
		return instance;
	}

	/** The callback that hears the progress, success and failure of the next uploads. */
	public final void setProgressCallback(SaveListener callback) {
		this.progressCallback = callback;
	}

	/** A new object name: "pic/<date>/<random>". */
	public final String generatePictureName() {
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
		return "pic/" + day + "/" + UUID.randomUUID().toString().replace("-", "");
	}

	/** Uploads under a newly generated name; false when the upload could not start. */
	public final boolean startUploadPicture(String path) {
		return doUploadPicture(path, generatePictureName(), null);
	}

	/** Uploads under a new name in the given folder (e.g. "face/"); false when it could not start. */
	public final boolean startUploadPictureNamed(String path, String folder) {
		String name = generatePictureName();
		name = (folder == null ? "" : folder) + name.substring(name.lastIndexOf('/') + 1);
		return doUploadPicture(path, name, null);
	}

	/**
	 * Uploads the file at path under the object name key through the storage SDK. callback, when
	 * not null, is used for this upload instead of the shared one. Returns false (and starts
	 * nothing) when the path or key is empty or the file can't be read.
	 */
	public final boolean doUploadPicture(final String path, final String key, SaveListener callback) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
			return false;
		}
		File source = new File(path);
		if (!source.isFile() || !source.canRead()) {
			Logger.error(TAG, "doUploadPicture, can't read " + path);
			return false;
		}
		final SaveListener listener = callback != null ? callback : progressCallback;
		synchronized (cancelledPaths) {
			cancelledPaths.remove(path);
		}
		try {
			FileTransfer transfer = new FileTransfer(session, key);
			transfer.setUploadFile(path, key);
			transfer.startSaveFile(new SaveListener() {
				@Override
				public void onProgress(String objectKey, int done, int total) {
					if (listener != null && !isCancelled(path)) {
						listener.onProgress(objectKey, done, total);
					}
				}

				@Override
				public void onSuccess(String objectKey) {
					Logger.debug(TAG, "uploaded " + path + " as " + objectKey);
					if (listener != null && !isCancelled(path)) {
						listener.onSuccess(objectKey);
					}
				}

				@Override
				public void onFailure(String objectKey, TransferException exception) {
					Logger.error(TAG, "upload " + objectKey + " failed: " + exception);
					if (listener != null && !isCancelled(path)) {
						listener.onFailure(objectKey, exception);
					}
				}
			});
			return true;
		} catch (Exception e) {
			Logger.error(TAG, "doUploadPicture " + path + " failed: " + e.getMessage());
			return false;
		}
	}

	private static boolean isCancelled(String path) {
		synchronized (cancelledPaths) {
			return cancelledPaths.contains(path);
		}
	}

	/** Stops the upload of the file at path, if one is running. */
	public static void cancelUpload(String path) {
		if (!TextUtils.isEmpty(path)) {
			synchronized (cancelledPaths) {
				cancelledPaths.add(path);
			}
		}
	}

	/**
	 * Deletes a picture copy the app made for the upload. Only files in the app's image cache
	 * folder are deleted, never the user's own pictures.
	 */
	public static void deletePictureFileByPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		String cacheDir = FileUtils.getImageCacheDir();
		File file = new File(path);
		if (cacheDir != null && file.getAbsolutePath().startsWith(new File(cacheDir).getAbsolutePath())
				&& !path.equals(PictureChooser.TEMP_PHOTO_PATH)) {
			FileUtils.deleteFile(path);
		}
	}

	/** The text shown for a failed upload with the storage error code. */
	public static String getErrorString(Object code) {
		String text = PaoMoApplication.getInstance().getString(R.string.upload_picture_fail);
		return code == null ? text : text + " (" + code + ")";
	}
}

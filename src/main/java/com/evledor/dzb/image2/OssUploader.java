package com.evledor.dzb.image2;

import android.text.TextUtils;

import com.a.a.a.b.a.j;
import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TaskExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Uploads picture files to the object storage under a generated object name (the name the app then
 * sends to its server). The storage cloud can't be reached here, so the store is a folder of this
 * machine ("oss" under the app's root folder): a file is copied there under its object name on a
 * worker thread, and the progress callback hears the progress (key, done, total) and the success
 * (key), the same calls the storage SDK makes. One callback is shared by the screens: each screen
 * sets its own before it uploads.
 */
public class OssUploader {
	static final String TAG = OssUploader.class.getSimpleName();
	private static final int BUFFER_SIZE = 16 * 1024;

	private static OssUploader instance;
	/** Local paths whose upload was cancelled before it finished. */
	private static final Set<String> cancelledPaths = new HashSet<String>();

	private j progressCallback;

	private OssUploader() {
	}

	public static synchronized OssUploader getInstance() {
		if (instance == null) {
			instance = new OssUploader();
		}
		return instance;
	}

	/** The callback that hears the progress, success and failure of the next uploads. */
	public final void setProgressCallback(j callback) {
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
	 * Uploads the file at path under the object name key. callback, when not null, is used for
	 * this upload instead of the shared one. Returns false (and starts nothing) when the path or
	 * key is empty or the file can't be read.
	 */
	public final boolean doUploadPicture(final String path, final String key, j callback) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(key)) {
			return false;
		}
		final File source = new File(path);
		if (!source.isFile() || !source.canRead()) {
			Logger.error(TAG, "doUploadPicture, can't read " + path);
			return false;
		}
		final j listener = callback != null ? callback : progressCallback;
		synchronized (cancelledPaths) {
			cancelledPaths.remove(path);
		}
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				upload(source, path, key, listener);
			}
		});
		return true;
	}

	private static void upload(File source, String path, String key, j listener) {
		File target = new File(FileUtils.getDir("oss"), key);
		File parent = target.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		int total = (int) source.length();
		int done = 0;
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[BUFFER_SIZE];
			int n;
			while ((n = in.read(buffer)) > 0) {
				if (isCancelled(path)) {
					break;
				}
				out.write(buffer, 0, n);
				done += n;
				if (listener != null) {
					listener.a(key, done, total);
				}
			}
		} catch (IOException e) {
			Logger.error(TAG, "upload " + key + " failed: " + e.getMessage());
			done = -1;
		} finally {
			close(in);
			close(out);
		}
		if (isCancelled(path) || done < 0) {
			// A cancelled or broken upload leaves nothing in the store and tells nobody.
			target.delete();
			return;
		}
		Logger.debug(TAG, "uploaded " + path + " as " + key);
		if (listener != null) {
			listener.a(key);
		}
	}

	private static boolean isCancelled(String path) {
		synchronized (cancelledPaths) {
			return cancelledPaths.contains(path);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// nothing to do
			}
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

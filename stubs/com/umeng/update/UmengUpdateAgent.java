// Stand-in for the Umeng update SDK's UmengUpdateAgent. The update server's answer is a setting:
// system property "dzb.update.version" (empty by default: no update) names a newer version, with
// its notes ("dzb.update.notes") and its package's address ("dzb.update.url", e.g. the backend's
// /storage). A check answers the listener registered when the answer arrives, on the main thread,
// as the SDK's asynchronous check does: status 0 with that version when it differs from the
// installed one, else 1. A download fetches the package into the cache folder; without a download
// listener it then goes to the installer, as the SDK's own dialog does. Ignored versions are kept
// in SharedPreferences.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class UmengUpdateAgent {

	/** Status given to the update listener when there is a newer version. */
	private static final int STATUS_UPDATE = 0;
	/** Status given to the update listener when there is no newer version. */
	private static final int STATUS_NO_UPDATE = 1;
	/** Result given to the download listener when the package is downloaded. */
	private static final int DOWNLOADED = 1;
	/** Result given to the download listener when a download failed. */
	private static final int DOWNLOAD_FAILED = 0;
	private static final String PREFS = "umeng_update";
	private static final String KEY_IGNORE = "ignore_version";

	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;
	private static UmengDownloadListener downloadListener;
	private static boolean updateOnlyWifi = true;
	private static boolean updateAutoPopup = true;
	private static String channel;

	private UmengUpdateAgent() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setChannel(String value) {
		channel = value;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	static UmengDialogButtonListener getDialogListener() {
		return dialogListener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}

	/** Checks for an update; the answer comes later on the main thread. */
	public static void update(Context context) {
		String version = System.getProperty("dzb.update.version", "");
		final UpdateResponse response = new UpdateResponse();
		response.hasUpdate = !version.isEmpty() && !version.equals(installedVersion(context));
		if (response.hasUpdate) {
			response.version = version;
			response.updateLog = System.getProperty("dzb.update.notes", "");
			response.path = System.getProperty("dzb.update.url", "");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(response.hasUpdate ? STATUS_UPDATE : STATUS_NO_UPDATE,
							response.hasUpdate ? response : null);
				}
			}
		});
	}

	private static String installedVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static boolean isIgnore(Context context, UpdateResponse response) {
		if (response == null || response.version == null) {
			return false;
		}
		String ignored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_IGNORE, null);
		return response.version.equals(ignored);
	}

	public static void ignoreUpdate(Context context, UpdateResponse response) {
		if (response == null || response.version == null) {
			return;
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_IGNORE, response.version).apply();
	}

	/** The already downloaded package of this update, or null. */
	public static File downloadedFile(Context context, UpdateResponse response) {
		File file = packageFile(context, response);
		return file.isFile() ? file : null;
	}

	private static File packageFile(Context context, UpdateResponse response) {
		return new File(new File(context.getCacheDir(), "umeng_update"), response.version + ".apk");
	}

	/** Downloads the package from its address on a worker thread; the listener hears start and end on the main thread. */
	public static void startDownload(final Context context, final UpdateResponse response) {
		final UmengDownloadListener listener = downloadListener;
		final Handler main = new Handler(Looper.getMainLooper());
		if (listener != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					listener.OnDownloadStart();
				}
			});
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = packageFile(context, response);
				boolean ok;
				try {
					file.getParentFile().mkdirs();
					InputStream in = new URL(response.path).openStream();
					try {
						Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
					} finally {
						in.close();
					}
					ok = true;
				} catch (IOException e) {
					file.delete();
					ok = false;
				}
				final boolean downloaded = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.OnDownloadEnd(downloaded ? DOWNLOADED : DOWNLOAD_FAILED, downloaded ? file.getPath() : null);
						} else if (downloaded) {
							startInstall(context, file);
						}
					}
				});
			}
		}, "umeng_update_download").start();
	}

	/** Hands the package file to the system installer. */
	public static void startInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

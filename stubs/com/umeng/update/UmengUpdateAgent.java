// Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update server, so every check
// answers "no update" (status 1) to the listener registered when the answer arrives, on the main
// thread, as the SDK's asynchronous check does. Ignored versions are kept in SharedPreferences.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

	/** Status given to the update listener when there is no newer version. */
	private static final int STATUS_NO_UPDATE = 1;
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

	/** Checks for an update; the answer (always "no update") comes later on the main thread. */
	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener listener = updateListener;
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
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

	/** The already downloaded package of this update, or null: nothing is ever downloaded here. */
	public static File downloadedFile(Context context, UpdateResponse response) {
		return null;
	}

	/** There is no package to fetch: the download ends at once as failed. */
	public static void startDownload(Context context, UpdateResponse response) {
		final UmengDownloadListener listener = downloadListener;
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.OnDownloadStart();
				listener.OnDownloadEnd(DOWNLOAD_FAILED, null);
			}
		});
	}

	/** Hands the package file to the system installer. */
	public static void startInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

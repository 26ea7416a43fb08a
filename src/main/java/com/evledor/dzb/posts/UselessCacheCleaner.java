/*
 * Singleton that finds and deletes stale files in the app's cache directories, running each job on
 * its own thread. startScan runs ScanCacheTask, which fills uselessFiles and uselessSize, and
 * startClean runs CleanCacheTask, which deletes those files and sets the size to zero. Both tasks
 * share these fields, and the scanning and cleaning flags, with getStatusText, which turns them
 * into a status string. A clean finds nothing to delete until a scan has filled the list.
 */
package com.evledor.dzb.posts;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.FileSizeFormatter;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.util.List;

public class UselessCacheCleaner {
	final static String TAG = UselessCacheCleaner.class.getSimpleName();

	final static String CACHE_DIRS[] = { "/cache", "/pic", "/ThumbnailCache" };

	// 文件搜索时忽略的文件关键字，比如在cache目录放一个.nomedia文件
	final static String SKIP_NAMES[] = { ".nomedia" };

	private static UselessCacheCleaner instance = null;
	// 保留期限（天），影响缓存清理的范围
	private final static int retentionDays = 14;
	// 所有无用缓存的大小
	long uselessSize = -1;
	// 所有无用缓存的路径
	List<String> uselessFiles = null;

	public synchronized static UselessCacheCleaner getInstance() {
		if (instance == null) {
			instance = new UselessCacheCleaner();
		}
		return instance;
	}

	/**
	 * One task object per job is reused; only the Thread that wraps it is replaced on each start.
	 */
	private Runnable scanTask = new ScanCacheTask(this);

	private Runnable cleanTask = new CleanCacheTask(this);

	/**
	 * A Thread can be started only once, so a new one is created each time a job that is not
	 * running is started.
	 */
	private Thread scanThread = new Thread(scanTask);

	private Thread cleanThread = new Thread(cleanTask);

	private UselessCacheCleaner() {

	}

	/**
	 * 判断缓存文件是否已经过期
	 */
	static boolean isOutdated(File file) {
		boolean ret = false;
		try {
			if (file != null && file.exists()) {
				// Fourteen days is 1000*60*60*24*14 = 1,209,600,000 ms, which still fits in an
				// int, so a file last modified more than that long ago counts as outdated.
				if (file.lastModified() < System.currentTimeMillis() - 1000
						* 60 * 60 * 24 * retentionDays) {
					ret = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	boolean scanning = false;
	boolean cleaning = false;

	/**
	 * 扫描无用的缓存文件
	 */
	public final void startScan() {
		if (scanThread != null) {
			// A job that is still running is left alone and the request is only logged, so at most
			// one scan runs at a time.
			if (!scanThread.isAlive()) {
				Logger.info(TAG, "scanUselessCache thread start...");
				scanThread = new Thread(scanTask);
				scanThread.start();
			} else {
				Logger.info(TAG, "scanUselessCache thread isAlive...");
			}
		} else {
			Logger.info(TAG, "scanUselessCache thread is null...");
		}
	}

	/**
	 * 获取扫描文件时计算的所有无用缓存的总大小
	 */
	public final long getUselessSize() {
		return uselessSize;
	}

	public final String getStatusText() {
		String ret;
		if (scanning) {
			ret = PaoMoApplication.getInstance().getString(
					R.string.private_clean_cache_scaning);
		} else if (cleaning) {
			ret = PaoMoApplication.getInstance().getString(
					R.string.private_clean_cache_cleaning);
		} else if (uselessSize < 0) {
			ret = PaoMoApplication.getInstance().getString(
					R.string.private_clean_cache_scaning);
		} else if (uselessSize == 0) {
			ret = PaoMoApplication.getInstance().getString(
					R.string.private_clean_cache_clean_finished);
		} else {
			// Only a positive size is shown, as a formatted byte count.
			ret = FileSizeFormatter.format(uselessSize);
		}
		return ret;
	}

	/**
	 * 清除所有无用缓存
	 */
	public final void startClean() {
		if (cleanThread != null) {
			if (!cleanThread.isAlive()) {
				Logger.info(TAG, "cleanUselessCache thread start...");
				cleanThread = new Thread(cleanTask);
				cleanThread.start();
			} else {
				Logger.info(TAG, "cleanUselessCache thread isAlive...");
			}
		} else {
			Logger.info(TAG, "cleanUselessCache thread is null...");
		}
	}

}

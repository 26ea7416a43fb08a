/*
 * Keeps a directory of cached files under a byte budget by deleting the file with the oldest
 * recorded use time. The constructor starts a CacheSizeCalculator thread that fills currentSize
 * and fileUsageMap from files already on disk. Until that thread finishes, both can undercount.
 */
package com.evledor.dzb.thumbnail;

import com.evledor.app.AppConfig;
import com.evledor.dzb.util.Logger;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class SizeLimitedDiscCache {

	public static final String TAG = "ThumbnailSizeLimitedDiscCache";

	private final int maxSize;
	/**
	 * Maps each tracked file to the millisecond time of its last use; iterating it needs an
	 * explicit lock on the map, as evictLeastRecentlyUsed takes.
	 */
	final Map<File, Long> fileUsageMap;
	/**
	 * Atomic because the calculator thread sets it while other code adds and evicts.
	 */
	final AtomicInteger currentSize;
	protected File cacheDir;

	private SizeLimitedDiscCache(File cacheDir, int maxSize) {
		this.fileUsageMap = Collections.synchronizedMap(new HashMap<File, Long>());
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
		this.currentSize = new AtomicInteger();
		startSizeCalculation();
	}

	private void startSizeCalculation() {
		new Thread(new CacheSizeCalculator(this), "Thread_calculateCacheSizeAndFillUsageMap2").start();
	}

	private void addFile(File f) {
		int fileSize = getFileSize(f);

		int totalSize = currentSize.get();

		// Evict oldest files until the new one fits; stop when nothing is left to evict, so the
		// total may exceed maxSize. Example: max 100, used 90, new 30 evicts until used is at most
		// 70.
		while (totalSize + fileSize > maxSize) {
			int cs = evictLeastRecentlyUsed();
			if (cs == 0 && fileUsageMap.isEmpty()) break;
			// A file that is already gone from disk counts 0 but still leaves the map, so the loop
			// keeps making progress.
			totalSize = currentSize.addAndGet(-cs);
		}

		currentSize.addAndGet(fileSize);

		long currenttime = System.currentTimeMillis();
		// The file and the map get the same time, so a rescan by CacheSizeCalculator sees the same
		// order.
		f.setLastModified(currenttime);

		fileUsageMap.put(f, currenttime);
	}

	private File newCacheFile(String fileName) {
		File f = new File(cacheDir, fileName);

		long currenttime = System.currentTimeMillis();
		f.setLastModified(currenttime);

		fileUsageMap.put(f, currenttime);

		return f;
	}

	private void clear() {
		fileUsageMap.clear();
		currentSize.set(0);
		File[] files = cacheDir.listFiles();
		if (files != null) {
			int length = files.length;
			for (int i = 0; i < length; i++) {
				files[i].delete();
			}
		}
	}

	/**
	 * Finds the smallest timestamp by a linear scan and returns the deleted file's size, or 0 when
	 * the map is empty. Example: stamps 500, 300 and 400 select the 300 file.
	 */
	private int evictLeastRecentlyUsed() {
		int cs = 0;

		if (!fileUsageMap.isEmpty()) {
			File cf = null;

			long bft = 0;

			Set<Entry<File, Long>> s = fileUsageMap.entrySet();
			synchronized (fileUsageMap) {
				Iterator<Entry<File, Long>> it = s.iterator();

				Entry<File, Long> e = null;
				while (it.hasNext()) {
					e = it.next();

					if (cf == null) {
						cf = e.getKey();
						bft = e.getValue();
					} else {
						long lms = e.getValue();
						if (lms < bft) {
							cf = e.getKey();
							bft = lms;
						}
					}
				}
			}

			if (cf != null) {
				cs = getFileSize(cf);
				cf.delete();
				fileUsageMap.remove(cf);
			}
		}

		return cs;
	}

	protected static int getFileSize(File f) {
		int s = 0;

		// A missing file counts as 0; the long length is cast to int, so all totals are int bytes.
		if (f.exists()) s = (int)f.length();

		if (AppConfig.debugBuild) {
			Logger.verbose("GodFather", "ThumbnailSizeLimitedDiscCache getSize file path is " + f.getPath() + " fileSize is " + s);
		}

		return s;
	}
}

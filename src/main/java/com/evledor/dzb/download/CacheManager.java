package com.evledor.dzb.download;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The cache entries of this process, by address. NetSender puts one for each cached answer it
 * stores; NetSender and DownloadTask read them to ask again conditionally.
 */
public final class CacheManager {

	private static CacheManager instance;

	private final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

	private CacheManager() {
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	/**
	 * The entry for url, or null when none is kept or its file is gone.
	 */
	public synchronized CacheEntry get(String url) {
		CacheEntry entry = entries.get(url);
		if (entry != null && (entry.getFilePath() == null || !new java.io.File(entry.getFilePath()).isFile())) {
			entries.remove(url);
			return null;
		}
		return entry;
	}

	public synchronized void put(String url, CacheEntry entry) {
		entries.put(url, entry);
	}
}

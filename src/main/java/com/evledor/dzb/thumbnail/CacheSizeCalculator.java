/*
 * Walks the cache directory once, adding up file sizes and recording each file's last-modified
 * time for later eviction.
 */
package com.evledor.dzb.thumbnail;

import java.io.File;

final class CacheSizeCalculator implements Runnable {

	final SizeLimitedDiscCache cache;

	CacheSizeCalculator(SizeLimitedDiscCache cache) {
		this.cache = cache;
	}

	@Override
	public final void run() {
		int cs = 0;

		File[] files = cache.cacheDir.listFiles();

		if (files != null) {
			int length = files.length;
			for (int i = 0; i < length; i++) {
				File f = files[i];

				cs = cs + SizeLimitedDiscCache.getFileSize(f);

				cache.fileUsageMap.put(f, f.lastModified());
			}

			// The total is stored only when the listing succeeds; a null listing leaves
			// currentSize unchanged.
			cache.currentSize.set(cs);
		}
	}
}

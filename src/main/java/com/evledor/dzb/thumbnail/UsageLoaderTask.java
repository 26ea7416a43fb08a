/*
 * Rebuilds the owner's disk usage records on a background thread. Each file in cacheDir gets its
 * lastModified time in fileTimes, and fileCount is set to the number of files. If listing fails,
 * nothing changes, and existing fileTimes entries are never removed.
 */
package com.evledor.dzb.thumbnail;

import java.io.File;

final class UsageLoaderTask implements Runnable { 
    final ThumbnailCountLimitedDiscCache owner;

	UsageLoaderTask(ThumbnailCountLimitedDiscCache owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
    	long size = 0;
    	File[] files = null;
		files = owner.cacheDir.listFiles();
		if (files != null) {
        	for (File file : files) {
	            size += 1L;
	            owner.fileTimes.put(file, file.lastModified());
	        }					
	        
	        owner.fileCount.set(size);	
		 }
	}
}

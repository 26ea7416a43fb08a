package com.evledor.dzb.thumbnail;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every file weighs 1, so countLimit is the maximum number of files. fileTimes records last use
 * per file, and eviction removes the oldest first.
 */
public final class ThumbnailCountLimitedDiscCache {
    public static final String TAG = "ThumbnailCountLimitedDiscCache";

    /**
     *  The directory to cache file.
     */
    protected File cacheDir;
    final int countLimit; 

    final AtomicLong fileCount;   
   
    final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());   // This map will contain lastUsageDate of cached files
    
    final class FileInfo implements Comparable<Object>{
		public File file;
		public Long lastModified;
		public FileInfo(File _file){
			file = _file;
			lastModified = _file.lastModified();
		}
		private int compareWith(FileInfo another){
			return lastModified.compareTo(another.lastModified);
		}
		@Override
		public final int compareTo(Object another) {
			FileInfo other = (FileInfo) another;
			return lastModified.compareTo(other.lastModified);
		}
	}

    /**
     * Starts two background threads that run alongside each other and any caller: one rebuilds
     * fileTimes and fileCount from the directory, the other is FitSizeTask. Counts can be stale
     * until the loader finishes.
     */
    private ThumbnailCountLimitedDiscCache(File cacheDir,int countLimit) {
        this.cacheDir = cacheDir;
        this.countLimit = countLimit;
        fileCount = new AtomicLong();
        (new Thread(new UsageLoaderTask(this),"Thread_calculateCacheSizeAndFillUsageMap")).start();
        (new Thread(new FitSizeTask(this),"Thread_calculateCacheSizeAndFitSize")).start();
    }

    private void reloadUsage() {
    	(new Thread(new UsageLoaderTask(this),"Thread_calculateCacheSizeAndFillUsageMap")).start();
	}

    /**
     *  Evicts the oldest files while the limit would be exceeded, then records the file's usage time.
     */
    private void evictAndRecord(File file) {    	
    	long currentSize = fileCount.get();
    	
    	while(true){
    		// Evicts until one more file fits. For example, with limit 100 and count 100, one
    		// eviction gives 99, then the add brings it back to 100.
    		if(currentSize + getFileWeight() > countLimit){
    			long removedWeight = evictOldest();
    			// Nothing evicted (none left, or the oldest could not be deleted); stopping here
    			// prevents an endless loop, and the count may then exceed the limit.
    			if (0L == removedWeight) {
            		break;
            	}
    			currentSize = fileCount.addAndGet(-removedWeight);
    		}else{
    			break;
    		}
    	}
    	
        fileCount.addAndGet(getFileWeight());
        long time = System.currentTimeMillis();
        // Stores the time both on disk and in the map, so UsageLoaderTask restores the same order
        // after a restart.
        file.setLastModified(time);
        fileTimes.put(file, time);
    }
    
    private void startFitSize() {
    	(new Thread(new FitSizeTask(this),"Thread_calculateCacheSizeAndFitSize")).start();    	
	}
    
    private static int getFileWeight(){
    	return 1;
    }
    
    /**
     * The key is used directly as the file name. The file is marked as used even if it does not
     * exist yet.
     */
    private File getFileForKey(String key) {
    	
        File file = new File(cacheDir, key);
        long currentTime = System.currentTimeMillis();
        file.setLastModified(currentTime);
        fileTimes.put(file, currentTime);
        
        return file;
    }

    /**
     * Clear cache
     */
    private void clear() {
        fileTimes.clear();
        fileCount.set(0);
        // listFiles returns null when the directory is missing or unreadable.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /**
     * Remove the oldest file
     */
    private long evictOldest() {
    	File oldestFile = null;
    	
    	if (!fileTimes.isEmpty()) {
	    	Set<Map.Entry<File, Long>> entries = fileTimes.entrySet();
	        // Find the minimum value in the set
	    	synchronized (fileTimes) {
	        	// Overwritten by the first entry, so the starting 0 is never compared.
	        	Long oldestTimeFound = (long) 0;
				for (Map.Entry<File, Long> mapEntry : entries) { 
			    	if (null == oldestFile) {
			    		oldestFile = mapEntry.getKey();
			    		oldestTimeFound = mapEntry.getValue();
			    	} else {
			    		Long mapEntryValue = mapEntry.getValue();
			        	if (mapEntryValue < oldestTimeFound) {
			        		oldestFile = mapEntry.getKey();
			        		oldestTimeFound = mapEntryValue;
			        	}
			    	}
				}
			}
			if (oldestFile != null) {
				// The entry goes even when the file could not be deleted (or never existed), so the
				// next call picks another; only a deleted file frees its weight.
				fileTimes.remove(oldestFile);
				return oldestFile.delete() ? getFileWeight() : 0;
	    	}
    	}
    	
        // 0 means nothing was evicted; evictAndRecord stops on it.
        return 0;
    }
}

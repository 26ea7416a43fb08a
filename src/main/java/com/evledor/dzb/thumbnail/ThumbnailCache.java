/*
 * Two-level in-memory thumbnail cache plus a per-key file store on disk. getCachePath turns every
 * key into a file path, and that path is the key in both memory maps as well as the name passed to
 * the disk cache. Bitmaps live first in bitmapMap, which is bounded by a KB budget and an entry
 * count and demotes its eldest entries into softMap as soft references. softMap is purged from
 * referenceQueue before each put. Disk reads, writes and deletes are serialized on fileLock and do
 * nothing while diskCountLimit is zero or less, and diskCache exists only after clear() runs with
 * a positive limit.
 */
package com.evledor.dzb.thumbnail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.HashUtils;
import com.evledor.dzb.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ThumbnailCache {
    public static final String TAG = "ThumbnailCache";
    public static final String ENCODING = "utf-8";
	
	private static final int LOW_SPACE_MB = 30;
	
	private static final float LOAD_FACTOR = 0.75f;
	
	/**
	 * Entry limit for both bitmapMap and softMap, checked by their removeEldestEntry overrides.
	 */
	protected int memCacheCount = 0;
	/**
	 * A value above zero enables the disk methods and lets clear() build the disk cache.
	 */
	protected int diskCountLimit = 0;
	
	String name;
	
	private Object fileLock = new Object();
	private boolean useExternal = false;
	
	/**
	 * Budget in KB for the bitmaps held in bitmapMap. It is replaced in the constructor and in
	 * reloadUsage.
	 */
	long maxSize = 4096L;
	protected int level;
	
	/**
	 * Share of the memory class used to compute maxSize. Each reloadUsage call lowers it by
	 * 0.0002.
	 */
	private float scaleFactor = 0.05f;
	
	/**
	 * Internal file caches directory
	 */
	private String internalDir;  
	private String externalDir;
	
	/**
	 * Memo from key to hashed file name, filled by getFileName and emptied once it grows past 200
	 * entries.
	 */
	private HashMap<String,String> keyToFileName = new HashMap<String,String>();
	
	protected LruDiskCache diskCache;
	
	/**
	 * Bytes of the bitmaps currently in bitmapMap, counted as rowBytes times height. It is updated
	 * here and in BitmapLruMap.
	 */
	long currentSize;													
	protected LinkedHashMap<String, Bitmap> bitmapMap;					
	protected LinkedHashMap<String, BitmapSoftReference> softMap;		
	/**
	 * Queue handed to each BitmapSoftReference. getFileWeight drains it to find softMap entries to
	 * drop.
	 */
	protected ReferenceQueue<Bitmap> referenceQueue;					
	
	public ThumbnailCache(String name, String subDir, int memCacheSize, int diskCacheSize, int thumbnailMaxSide){
		
		// Example: a memory class of 64 gives 64 * 1024 * 0.05 = 3276.8, truncated to 3276 KB.
		maxSize = (long) ((DeviceInfo2.getMemoryClass() * 1024 * scaleFactor));
		this.level = thumbnailMaxSide;
		bitmapMap = new BitmapLruMap(this, memCacheSize);
		softMap = new SoftReferenceLruMap(this, memCacheSize * 2);
		referenceQueue = new ReferenceQueue<Bitmap>();
		
		// The maps read memCacheCount only when entries are added, so setting it after creating
		// them is enough.
		this.memCacheCount = memCacheSize;
		this.diskCountLimit = diskCacheSize;
		this.name = name;
		
		String cacheDir = FileUtils.getRootDir() + "/ThumbnailCache" + File.separator + subDir;
		internalDir = FileUtils.getDir(cacheDir, true);
		
	}
	
	/**
	 * Looks up a bitmap by key, first in bitmapMap and then in softMap. It returns null for a null
	 * key, on a miss, or when the soft reference has been cleared. A softMap hit stays in softMap
	 * and is not moved back into bitmapMap.
	 */
	public final Bitmap getFileForKey(String key){
		
		Bitmap mResult = null;
    	
        if (key == null) {
            return null;
        }
            
        String dest = getCachePath(key);
           
        if(AppConfig.debugBuild){
        	Logger.debug("GodFather", "ThumbnailCache getThumbnail" + " key is " + key + " dest is " + dest);
        }
	        
	    try {
	            
	        if (bitmapMap != null) {
				synchronized (bitmapMap) {
					// Because bitmapMap is access-ordered, a hit here also makes the entry the
					// most recently used.
					mResult = bitmapMap.get(dest);
					if(AppConfig.debugBuild){
						Logger.debug("GodFather", "ThumbnailCache getThumbnail" + " key is " + key + " dest is " + dest + " by mBitmapLinkedHashMap " + (mResult == null ? "missing" : "get it"));
		            }
				}
			}
				
	        if (mResult == null) {
	            synchronized (softMap) {
		            if(softMap.containsKey(dest)){
		            		
		            	// The reference returns null once the garbage collector has cleared it.
		            	mResult = softMap.get(dest).get();
	
	            		if(mResult != null){
	            			if(AppConfig.debugBuild){
		            			Logger.debug("GodFather", "ThumbnailCache getThumbnail" + " key is " + key + " dest is " + dest + " by mBitmapSoftReferenceLinkedHashMap" + " Bitmap" + " get it");
		                    }
		            	}else{
		            		if(AppConfig.debugBuild){
		            			Logger.debug("GodFather", "ThumbnailCache getThumbnail" + " key is " + key + " dest is " + dest + " by mBitmapSoftReferenceLinkedHashMap" + " Bitmap" + " already released.");
		                    }
		                    // Removes the stale entry so later lookups report a plain miss.
		                    softMap.remove(dest);
		            	}
		            		
		            }else{
		            	if(AppConfig.debugBuild){
		            		Logger.debug("GodFather", "ThumbnailCache getThumbnail" + " key is " + key + " dest is " + dest + " by mBitmapSoftReferenceLinkedHashMap" + " missing");
		                }
		            }
	            }
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }finally{
	        // This runs on every exit path, so the disk cache is touched for each memory hit even
	        // if logging threw.
	        if(mResult!=null && diskCache!=null)
	        	diskCache.touch(dest);
	    }
	        
	    return mResult;
	}
		
	/**
	 * Stores a bitmap under the key unless that path is already cached. A null bitmap is ignored,
	 * and an existing entry is never replaced.
	 */
	public final void putThumbnail(final String key, final Bitmap bitmap){
		
		if (bitmap == null) {
            return;
        }
		
		String dest = getCachePath(key);
		
		if(AppConfig.debugBuild){
    		Logger.debug("GodFather", "ThumbnailCache putThumbnail" + " key is " + key + " dest is " + dest);
        }
            
		if (diskCache != null) {
		    diskCache.touch(dest);
		}
		
        try {
        	
        	// Purges cleared soft references first so they stop counting toward softMap's size
        	// limit.
        	getFileWeight();
        	
        	if (bitmapMap != null) {
        		synchronized (bitmapMap) {
	            	if(!bitmapMap.containsKey(dest)){
	            		// This put may trigger BitmapLruMap.removeEldestEntry, which can evict or
	            		// demote the eldest entry before currentSize is raised below.
	            		bitmapMap.put(dest, bitmap);
	            		if(AppConfig.debugBuild){
		            			Logger.debug("GodFather", "ThumbnailCache putThumbnail" + " key is " + key + " dest is " + dest + " add to mBitmapLinkedHashMap");
	                    }
		                
		            	currentSize += bitmap.getRowBytes() * bitmap.getHeight();
	            	}
        		}
        	} else {
        		// Fallback used only when bitmapMap is null; the bitmap is then held only through
        		// a soft reference.
        		synchronized (softMap) {
	            	if(!softMap.containsKey(dest)){	            		
	            		BitmapSoftReference bitmapRef = new BitmapSoftReference(dest, bitmap, referenceQueue);
		            	softMap.put(dest, bitmapRef);
	
		            	if(AppConfig.debugBuild){
		            			Logger.debug("GodFather", "ThumbnailCache putThumbnail" + " key is " + key + " dest is " + dest + " add to mBitmapSoftReferenceLinkedHashMap");
		                }
		            	
	            	}
        		}
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        
	}	
	
	/**
	 * Drops soft references whose bitmaps were already collected.
	 */
	private void getFileWeight() {
		BitmapSoftReference bitmapRef = null;
		synchronized (softMap) {
		    while ((bitmapRef = (BitmapSoftReference) referenceQueue.poll()) != null) {
		        if (AppConfig.debugBuild) {
	                Logger.debug("GodFather", "ThumbnailCache cleanReferenceQueue" + " uri is " + bitmapRef.cacheKey  + " remove from mBitmapSoftReferenceLinkedHashMap");
	            }
		        softMap.remove(bitmapRef.cacheKey);
		    }
		}
	}
	
	/**
	 * Empties both memory maps and shrinks the budget. Example: with memory class 64, scaleFactor
	 * 0.05 becomes 0.0498 and maxSize becomes 3263 KB. This is the only method that holds both map
	 * locks at once, and it takes bitmapMap's lock first.
	 */
	public final void reloadUsage(){
		synchronized (bitmapMap) {
		synchronized (softMap) {
			bitmapMap.clear();
			softMap.clear();
			
            currentSize = 0L;
            scaleFactor = (float) (scaleFactor - 0.0002);
            maxSize = (long) ((DeviceInfo2.getMemoryClass() * 1024 * scaleFactor));
		}
		}
	}
	
	/***
	 * 
	 * @param percentToRemove The value is from 0.0 to 1.0
	 */	
	public final void trimMemory(float percentToRemove){
		// Fractions outside 0 to 1 are ignored. For valid ones, softMap is emptied entirely and
		// only bitmapMap is trimmed by the fraction.
		if (percentToRemove > 1 || percentToRemove < 0) {
			return;
		}
		synchronized (softMap) {
			softMap.clear();
		}
		
		synchronized (bitmapMap) {
			// The cast truncates: 10 entries at 0.35 gives 3 removals, while 0.05 gives 0 and
			// removes nothing.
			int count = (int) (bitmapMap.size() * percentToRemove);
			// Access order makes iteration start at the least recently used bitmaps, so those are
			// removed first.
			for (Iterator<Bitmap> iter = bitmapMap.values().iterator(); iter.hasNext();) {
				if (count <= 0) {
					break;
				}
				count--;
				Bitmap bitmap = iter.next();
				// Keeps currentSize equal to the bytes still held in bitmapMap.
				currentSize -= bitmap.getRowBytes() * bitmap.getHeight();
				iter.remove();
			}
		}
	}
	
	/**
	 * Sets up the disk cache and leaves the memory maps alone. While diskCountLimit is positive,
	 * the first call builds an LruDiskCache on the internal or external directory, and later calls
	 * run scanDirAndMerge on it.
	 */
	public final void clear(){
		if (diskCountLimit > 0) {
            if (diskCache == null) {
            	File cacheDir = null;
            	if (useExternal) {
					cacheDir = new File(externalDir);
	    		} else {
					cacheDir = new File(internalDir);
	    		}
            	
            	if (AppConfig.debugBuild) {
	            	Logger.debug("GodFather", "ThumbnailCache doThumbnailCacheLimit" + " do ThumbnailCountLimitedDiskCacheLRU for " + cacheDir.getPath());
                }
                diskCache = new LruDiskCache(cacheDir, diskCountLimit);
            } else {
            	diskCache.scanDirAndMerge();
            	if (AppConfig.debugBuild) {
            		Logger.debug(
            				"GodFather", 
            				"ThumbnailCache doThumbnailCacheLimit" 
            				+ " do ThumbnailCountLimitedDiskCacheLRU.reload for " 
            				+ (useExternal ? externalDir : internalDir)
            				);
                }
            }
		}
	}
	/**
	 * Only forwards to the disk cache, and does nothing until clear() has created it.
	 */
	public final void evictOldest(){
		if (diskCache != null) {
            diskCache.lastUsageDataPersistance();
        }
	}
	
	/**
	 * Joins the chosen directory, a separator and the hashed key name, creating the directory if
	 * it is missing. The result is both the memory-map key and the file used by the disk methods.
	 */
	private String getCachePath(String key) {
		StringBuilder pathBuilder = new StringBuilder();
		
		if (useExternal) {
			pathBuilder.append(externalDir);
    		pathBuilder.append(File.separator);
    		pathBuilder.append(getFileName(key.toString()));
    		File dir = new File(externalDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			pathBuilder.append(internalDir);
    		pathBuilder.append(File.separator);
    		pathBuilder.append(getFileName(key.toString()));
    		File dir = new File(internalDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		
		if(AppConfig.debugBuild){
    		Logger.debug("GodFather", "ThumbnailCache getCachePath" + " path is " + pathBuilder.toString());
        }
		
		return pathBuilder.toString();
	}
	
	/**
	 * Returns HashUtils.hash(key), memoized per key. When a new name is needed and more than 200
	 * are stored, the whole memo is cleared first, so it holds at most 201 entries.
	 */
	private String getFileName(String key){
		String name = "";
		synchronized (keyToFileName) {
		if(keyToFileName.containsKey(key)){
			name = keyToFileName.get(key);
		}

		if (TextUtils.isEmpty(name)) {
			name = HashUtils.hash(key);
			if (keyToFileName.size() > 200) {
                keyToFileName.clear();
            }
			keyToFileName.put(key, name);
		}
		}
		
		return name;
	}
	
	@SuppressWarnings("unused")
	private String startFitSize() {
		return internalDir;
	}
	
	@SuppressWarnings("unused")
	private String getExternalDir() {
		return externalDir;
	}
	
	/**
	 * Returns 0 when the disk store is disabled or no file exists for the key. The existence check
	 * and the length are read under fileLock.
	 */
	public final long getFileSize(String key){
		long fileSize = 0;
		
		if(diskCountLimit > 0){
			String fileFullName = getCachePath(key);
			
			synchronized (fileLock) {
				File f = new File(fileFullName);
				if(f.exists()){
					fileSize = f.length();
				}
			}
			
			if(AppConfig.debugBuild){
	    		Logger.debug("GodFather", "ThumbnailCache getFileSizeForKey" 
					+ " key is " + key
					+ " path is " + fileFullName
					+ " fileSize is " + fileSize);
	        }
		}
		
		return fileSize;
	}
	
	/**
	 * Returns the file's bytes, or null when the disk store is disabled or FileUtils.readFile
	 * reports failure.
	 */
	public final byte[] readBytes(final String key){
		byte[] data = null;
		
		if(diskCountLimit <= 0){
			return null;
		}
		
		String fileFullName = getCachePath(key);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		synchronized (fileLock) {
			if (FileUtils.readFile(fileFullName, baos)) {
				data = baos.toByteArray();
				if(AppConfig.debugBuild){
		    		Logger.debug("GodFather", "ThumbnailCache readeDataForPath" + " is " + fileFullName + (data != null ? " successful." : " failure.") );
		        }
			}
			
			try {
				// Closing a ByteArrayOutputStream has no effect; the bytes were already copied out
				// by toByteArray.
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return data;
	}
	
	/**
	 * Same as readBytes, but it takes a full path and does not check diskCountLimit.
	 */
	public final byte[] readBytesForPath(final String path){
		byte[] data = null;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		synchronized (fileLock) {
			if (FileUtils.readFile(path, baos)) {
				data = baos.toByteArray();
				if(AppConfig.debugBuild){
		    		Logger.debug("GodFather", "ThumbnailCache readeDataForPath" + " is " + path + (data != null ? " successful." : " failure.") );
		        }
			}
			
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return data;
	}
	
	/**
	 * Returns false when the disk store is disabled or data is null; otherwise it returns
	 * FileUtils.writeFile's result.
	 */
	public final boolean writeBytes(final String key, final byte[] data){
		boolean success = false;
		
		if(diskCountLimit <= 0){
			return success;
		}
		
		String fileFullName = getCachePath(key);
		
		if (FileUtils.getSdFreeSpace() < LOW_SPACE_MB) {
			if(AppConfig.debugBuild){
				Logger.debug("GodFather", "ThumbnailCache writeFileForkey" + " key is " + key + " path is " + fileFullName + " SD Low Space : " + FileUtils.getSdFreeSpace());
		    }
		}

		if(data != null){
			synchronized (fileLock) {
				success = FileUtils.writeFile(data, fileFullName);
				if(AppConfig.debugBuild){
		    		Logger.debug("GodFather", "ThumbnailCache writeFileForkey" 
						+ " key is " + key
						+ " path is " + fileFullName
						+ (success ? " successful." : " failure.") );
		        }
			}
		}
		
		return success;
	}
	
	/**
	 * Returns false when the disk store is disabled, otherwise FileUtils.deleteFile's result for
	 * the key's path. The memory maps are left unchanged.
	 */
	public final boolean deleteFile(final String key){
		boolean result = false;
		
		if(diskCountLimit <= 0){
			return result;
		}
		
		String path = getCachePath(key);
		synchronized (fileLock) {
			result = FileUtils.deleteFile(path);
			if(AppConfig.debugBuild){
	    		Logger.debug("GodFather", "ThumbnailCache deleteFileForkey" 
					+ " key is " + key
					+ " path is " + path
					+ (result ? " successful." : " failure.") );
	        }
		}
		
		return result;
	}
}

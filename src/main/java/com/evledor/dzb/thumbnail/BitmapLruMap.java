/*
 * Access-ordered map of strong bitmap references. After each insertion, LinkedHashMap asks it
 * whether to drop its least recently used entry. If the owner's byte total is over its KB budget,
 * the entry is dropped outright. If only the entry count exceeds memCacheCount, the entry is moved
 * into the owner's soft-reference map instead. Either way, the dropped bitmap's bytes are
 * subtracted from the owner's currentSize.
 */
package com.evledor.dzb.thumbnail;

import android.graphics.Bitmap;

import com.evledor.app.AppConfig;
import com.evledor.dzb.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapLruMap extends LinkedHashMap<String, Bitmap> {
    private static final long VERSION_UID = 7;
    final ThumbnailCache owner;
    
	BitmapLruMap(ThumbnailCache owner, int initialCapacity) {
		// The true flag selects access order, so get() also refreshes an entry and iteration
		// starts at the least recently used one.
		super(initialCapacity, 0.75f, true);
		this.owner = owner;
	}
	
	@Override
	protected final boolean removeEldestEntry(
            Map.Entry<java.lang.String,
                    android.graphics.Bitmap> eldest) {
		
		// currentSize is in bytes and maxSize in KB, hence the division. This runs inside put,
		// before putThumbnail adds the new bitmap's bytes to currentSize.
		if (this.owner.currentSize / 1024 > this.owner.maxSize) {
			if (eldest != null) {
                if (eldest.getValue() != null) {
                	this.owner.currentSize -= eldest.getValue().getRowBytes() * eldest.getValue().getHeight();    
                }
            }
			return true;
		} else if (size() > owner.memCacheCount) {
			BitmapSoftReference ref = new BitmapSoftReference(eldest.getKey(), eldest.getValue(), owner.referenceQueue);
			owner.softMap.put(eldest.getKey(), ref);
			this.owner.currentSize -= eldest.getValue().getRowBytes() * eldest.getValue().getHeight();
			
			if (AppConfig.debugBuild) {
				Logger.debug("GodFather", "ThumbnailCache mBitmapLinkedHashMap" + " removeEldestEntry key is " + eldest.getKey() + " add to mBitmapSoftReferenceLinkedHashMap");
            }
			
            return true;
		}
		
		return false;
	}
}

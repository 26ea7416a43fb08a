/*
 * Access-ordered map of soft bitmap references. After each insertion, it drops its least recently
 * used entry once it holds more than the owner's memCacheCount entries.
 */
package com.evledor.dzb.thumbnail;

import java.util.LinkedHashMap;
import java.util.Map;

final class SoftReferenceLruMap extends LinkedHashMap<String, BitmapSoftReference> {
    private static final long VERSION_UID = 8;
    final ThumbnailCache owner;
	SoftReferenceLruMap(ThumbnailCache owner, int initialCapacity) {
		super(initialCapacity, 0.75f, true);
		this.owner = owner;
	}

	@Override
	protected final boolean removeEldestEntry(
            Map.Entry<String, BitmapSoftReference> eldest) {
		return size() > owner.memCacheCount;
	}
}

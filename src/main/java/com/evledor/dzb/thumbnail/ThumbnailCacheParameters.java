/*
 * Plain holder for a cache's name, memory and disk entry counts, and buffer size. A bufferSize of
 * 0 is replaced by DeviceInfo2.defaultBufferSize, and any other value, negative ones included, is
 * kept.
 */
package com.evledor.dzb.thumbnail;

import com.evledor.dzb.util.DeviceInfo2;

public final class ThumbnailCacheParameters {
    public static final String TAG = "ThumbnailCacheParameters";

    public int memoryCount;		
    public int diskCount;		
    public String name;			
    public int bufferSize;		

    public ThumbnailCacheParameters(String name, int memoryCount,
            int diskCount, int bufferSize) {
        this.name = name;
        this.memoryCount = memoryCount;
        this.diskCount = diskCount;
        if (bufferSize == 0) {
            this.bufferSize = DeviceInfo2.defaultBufferSize;
        } else {
            this.bufferSize = bufferSize;
        }
    }
}

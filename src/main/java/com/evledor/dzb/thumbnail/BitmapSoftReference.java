/*
 * Soft Bitmap reference carrying its cache key, so a reference taken from the queue after
 * collection can be matched to its entry.
 */
package com.evledor.dzb.thumbnail;

import android.graphics.Bitmap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/**
 * Bitmap软引用
 */
public final class BitmapSoftReference extends SoftReference<Bitmap> {
    public String cacheKey = null;

    public BitmapSoftReference(String blockKey, Bitmap b, ReferenceQueue<Bitmap> q) {
        super(b, q);
        cacheKey = blockKey;
    }
}

package com.evledor.dzb.util;

import android.graphics.Bitmap;

/**
 * Decodes a picture file scaled down to about the given size, as ImageUtil.loadFile does.
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    public static Bitmap decode(String filePath, int width, int height) {
        return ImageUtil.loadFile(filePath, width, height);
    }
}

package com.evledor.dzb.util;

import android.graphics.Bitmap;

/**
 * Blurs a (small, downscaled) bitmap with a box blur run twice over rows and columns, which comes
 * close to a Gaussian blur. Returns a new mutable bitmap; the given one is left as it is.
 */
final class BlurHelper {
    private static final int RADIUS = 8;

    private BlurHelper() {
    }

    static Bitmap blur(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        if (w == 0 || h == 0) {
            return source;
        }
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, w, h, true);
            boxBlur(tmp, pixels, w, h, false);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box blur along rows (horizontal) or columns, from in to out. */
    private static void boxBlur(int[] in, int[] out, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0, count = 0;
            // Window [i - RADIUS, i + RADIUS], clamped to the line.
            for (int k = 0; k <= Math.min(RADIUS, length - 1); k++) {
                int p = in[index(line, k, w, horizontal)];
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                out[index(line, i, w, horizontal)] = ((a / count) << 24) | ((r / count) << 16)
                        | ((g / count) << 8) | (b / count);
                int leaving = i - RADIUS;
                if (leaving >= 0) {
                    int p = in[index(line, leaving, w, horizontal)];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                int entering = i + RADIUS + 1;
                if (entering < length) {
                    int p = in[index(line, entering, w, horizontal)];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int pos, int w, boolean horizontal) {
        return horizontal ? line * w + pos : pos * w + line;
    }
}

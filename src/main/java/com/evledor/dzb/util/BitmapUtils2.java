/*
 * Decodes images from files, resources and byte arrays at reduced sample sizes, reshapes bitmaps
 * (circle, rounded corners, center crop, downscaled blur) and writes them out as JPEG files. File
 * decoding takes two passes: a bounds-only decode feeds computeSampleSize, then the real decode
 * goes through a retry loop that raises inSampleSize after each OutOfMemoryError. Three static
 * maps hold state shared across the whole process: circle-cropped and blurred resource bitmaps
 * keyed by resource id, and a key-to-saved-path map that resolveOriginalPath walks backwards.
 */
package com.evledor.dzb.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.image2.PictureChooser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapUtils2 {
    private static final String TAG = BitmapUtils2.class.getSimpleName();
    /**
     * Circle-cropped bitmaps from getResourceBitmap, kept for the life of the process; clearCache
     * does not touch this map, and callers get the cached instance itself, so recycling it would
     * leave a recycled bitmap in the cache.
     */
    private static HashMap<Integer, Bitmap> resourceCache = new HashMap();
    /**
     * Blurred bitmaps from getBlurredResource, with the same lifetime and sharing rules as
     * resourceCache.
     */
    private static HashMap<Integer, Bitmap> blurredResourceCache = new HashMap();
    /**
     * Maps a caller-supplied key, often the source path, to the cache-file path it was saved
     * under; insertion order lets resolveOriginalPath take the earliest matching key, and the
     * whole map is emptied once it passes 500 entries.
     */
    private static LinkedHashMap<String, String> pathCache = new LinkedHashMap();

    /**
     * RGB_565 stores no alpha and uses two bytes per pixel, half the memory of ARGB_8888.
     */
    private static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        return decodeSampledFileWithConfig(path, reqWidth, reqHeight, Bitmap.Config.RGB_565);
    }

    /**
     * Returns null if decoding throws or still runs out of memory after the retries; the config
     * set here stays in options for the second pass.
     */
    private static Bitmap decodeSampledFileWithConfig(String path, int reqWidth, int reqHeight, Bitmap.Config inPreferredConfig) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated, so the size is read cheaply before choosing a sample size.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = inPreferredConfig;
        BitmapFactory.decodeFile(path, options);
        int scaleFactor = computeSampleSize(options, reqWidth, reqHeight);
        options.inSampleSize = scaleFactor;
        // Must be reset before the real decode, otherwise decodeFile would again return no bitmap.
        options.inJustDecodeBounds = false;

        // Both kinds of failure are swallowed and leave bitmap null.
        try {
            bitmap = decodeFileWithRetry(path, options, 0);
        } catch (OutOfMemoryError e) {
            ;
        } catch (Exception e) {
            ;
        }

        return bitmap;
    }

    /**
     * Turns two targets into a decode sample size: reqHeight acts as a pixel-count budget (square
     * root of area over it), reqWidth as an edge length, and -1 disables either one. Example with
     * a 4000x3000 image, reqWidth 300 and reqHeight -1: height_higher is 1, width_higher is
     * min(13, 10) = 10, so initialSize is 10 and the result rounds up to 16.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double width = (double)options.outWidth;
        double height = (double)options.outHeight;
        int height_higher;
        if(reqHeight == -1) {
            height_higher = 1;
        } else {
            // With reqHeight 1000000 on a 4000x3000 image, sqrt(12000000 / 1000000) is about 3.46,
            // which ceils to 4.
            height_higher = (int)Math.ceil(Math.sqrt(width * height / (double)reqHeight));
        }

        int width_higher;
        if(reqWidth == -1) {
            // 128 only matters in the comparison below; with reqWidth unset the width branch never
            // replaces height_higher, except that both targets at -1 give 1.
            width_higher = 128;
        } else {
            width_higher = (int)Math.min(Math.floor(width / (double)reqWidth), Math.floor(height / (double)reqWidth));
        }

        int initialSize = height_higher;
        // When reqWidth is set, the larger of the two factors becomes initialSize.
        if(width_higher >= height_higher) {
            if(reqHeight == -1 && reqWidth == -1) {
                initialSize = 1;
            } else if(reqWidth != -1) {
                initialSize = width_higher;
            }
        }

        // Round up to a power of two, or to a multiple of 8 for larger sizes
        if(initialSize <= 8) {
            int sample_size = 1;
            // Example: initialSize 5 doubles through 1, 2, 4, 8 and returns 8, while 4 returns 4.
            while(sample_size < initialSize) {
                sample_size <<= 1;
            }
            return sample_size;
        } else {
            // Example: 10 becomes (17 / 8) * 8 = 16 and 17 becomes 24.
            return (initialSize + 7) / 8 * 8;
        }
    }

    /**
     * Same arithmetic as computeSampleSize, but returns initialSize without rounding it to a power
     * of two or a multiple of 8.
     */
    private static int computeScaleFactor(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        double width = (double)options.outWidth;
        double height = (double)options.outHeight;
        int height_higher;
        if(reqHeight == -1) {
            height_higher = 1;
        } else {
            height_higher = (int)Math.ceil(Math.sqrt(width * height / (double)reqHeight));
        }

        int width_higher;
        if(reqWidth == -1) {
            width_higher = 128;
        } else {
            width_higher = (int)Math.min(Math.floor(width / (double)reqWidth), Math.floor(height / (double)reqWidth));
        }

        int initialSize = height_higher;
        if(width_higher >= height_higher) {
            if(reqHeight == -1 && reqWidth == -1) {
                initialSize = 1;
            } else if(reqWidth != -1) {
                initialSize = width_higher;
            }
        }

        return initialSize;
    }

    /**
     * Tries at most four decodes (count 0 to 3 when started at 0); each OutOfMemoryError raises
     * inSampleSize by one on the caller's options object, and null comes back after the last
     * failure.
     */
    private static Bitmap decodeFileWithRetry(String pathName, BitmapFactory.Options opts, int count) {
        while(true) {
            try {
                if(count > 3) {
                    return null;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(pathName, opts);
                return bitmap;
            } catch (OutOfMemoryError e) {
                ++opts.inSampleSize;
                ++count;
            }
        }
    }

    /**
     * Resource counterpart of decodeFileWithRetry, with the same four-try limit and in-place
     * change of opts.
     */
    private static Bitmap decodeResourceWithRetry(Resources res, int id, BitmapFactory.Options opts, int count) {
        while(true) {
            try {
                if(count > 3) {
                    return null;
                }

                Bitmap bitmap = BitmapFactory.decodeResource(res, id, opts);
                return bitmap;
            } catch (OutOfMemoryError e) {
                ++opts.inSampleSize;
                ++count;
            }
        }
    }

    /**
     * Returns a new ARGB_8888 copy whose area outside a rounded rectangle of corner radius size is
     * transparent; the input is left untouched.
     */
    private static Bitmap roundCorners(Bitmap bitmap, float size) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint p = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectf = new RectF(rect);
        p.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        p.setColor(-12434878);
        canvas.drawRoundRect(rectf, size, size, p);
        // SRC_IN keeps source pixels only where the rounded rectangle was painted, so its fill
        // color never shows in the result.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, p);
        return output;
    }

    /**
     * Decodes at full size; null input gives null, and up to six tries are made on memory errors.
     */
    public static Bitmap decodeBytes(byte[] bytes) {
        if(bytes == null) {
            return null;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            return decodeByteArrayWithRetry(bytes, options, 0);
        }
    }

    /**
     * A null options object is replaced by defaults, whose inSampleSize of 0 the platform treats
     * as 1.
     */
    private static Bitmap decodeBytesWithOptions(byte[] bytes, BitmapFactory.Options options) {
        if(options == null) {
            options = new BitmapFactory.Options();
        }

        return decodeByteArrayWithRetry(bytes, options, 0);
    }

    /**
     * Allows six tries (count 0 to 5), two more than the file and resource versions; each
     * OutOfMemoryError raises opts.inSampleSize by one.
     */
    private static Bitmap decodeByteArrayWithRetry(byte[] bytes, BitmapFactory.Options opts, int count) {
        while(true) {
            try {
                if(count > 5) {
                    return null;
                }

                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
                return bitmap;
            } catch (OutOfMemoryError e) {
                ++opts.inSampleSize;
                ++count;
            }
        }
    }

    /**
     * Renders the drawable at its intrinsic size; createBitmap throws for a drawable whose
     * intrinsic width or height is -1 or 0.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if(drawable == null) {
            return null;
        } else {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            // -1 is PixelFormat.OPAQUE, so only opaque drawables get the alpha-less RGB_565
            // config.
            Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != -1?Bitmap.Config.ARGB_8888:Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * Fits bitmap into desiredWidth x desiredHeight: the first branch only crops, the second
     * scales to cover the target and then center-crops. The caller's matrix is overwritten by
     * setScale when scaling happens.
     */
    private static Bitmap cropScaleBitmap(Matrix matrix, Bitmap bitmap, int desiredWidth, int desiredHeight, boolean keepAspect, boolean recycle) {
        Matrix scaleMatrix = null;
        int deltaW = bitmap.getWidth() - desiredWidth;
        int deltaH = bitmap.getHeight() - desiredHeight;
        Bitmap resultBitmap;
        // Taken only when keepAspect is false and the source is smaller than the target on at
        // least one side.
        if(!keepAspect && (deltaW < 0 || deltaH < 0)) {
            // Source is smaller than the target: center it on a new canvas without scaling
            resultBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.ARGB_8888);
            Canvas matrixBitmap = new Canvas(resultBitmap);
            int drawLeft = Math.max(0, deltaW / 2);
            int drawTop = Math.max(0, deltaH / 2);
            // Example: an 80x200 source into 100x100 gives deltaW -20 and deltaH 100, so src is
            // (0, 50, 80, 150), the middle 80x100 band, and dst is (10, 0, 90, 100), leaving
            // 10-pixel transparent strips at the sides.
            Rect src = new Rect(drawLeft, drawTop, Math.min(desiredWidth, bitmap.getWidth()) + drawLeft, Math.min(desiredHeight, bitmap.getHeight()) + drawTop);
            int dstLeft = (desiredWidth - src.width()) / 2;
            int dstTop = (desiredHeight - src.height()) / 2;
            Rect dst = new Rect(dstLeft, dstTop, desiredWidth - dstLeft, desiredHeight - dstTop);
            matrixBitmap.drawBitmap(bitmap, src, dst, (Paint)null);
            if(recycle) {
                bitmap.recycle();
            }
        } else {
            float scaleFactor = (float)bitmap.getWidth() / (float)bitmap.getHeight();
            float desiredScaleFactor = (float)desiredWidth / (float)desiredHeight;
            float scale;
            // A source wider than the target ratio is scaled by height, otherwise by width, so
            // both sides end up at least as large as the target. Example: 400x300 into 100x100 has
            // ratio 1.33 over 1.0, so scale is 100/300, about 0.333, giving roughly 133x100.
            if(scaleFactor > desiredScaleFactor) {
                scale = (float)desiredHeight / (float)bitmap.getHeight();
                // Scales from 0.9 to 1.0 are skipped, leaving a slightly larger source for the
                // crop below to trim instead of resampling it.
                if(scale < 0.9F || scale > 1.0F) {
                    matrix.setScale(scale, scale);
                    scaleMatrix = matrix;
                }
            } else {
                scale = (float)desiredWidth / (float)bitmap.getWidth();
                if(scale < 0.9F || scale > 1.0F) {
                    matrix.setScale(scale, scale);
                    scaleMatrix = matrix;
                }
            }

            Bitmap matrixBitmap2;
            if(scaleMatrix != null) {
                matrixBitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
            } else {
                matrixBitmap2 = bitmap;
            }

            if(recycle && matrixBitmap2 != bitmap) {
                bitmap.recycle();
            }

            int left = Math.max(0, matrixBitmap2.getWidth() - desiredWidth);
            int top = Math.max(0, matrixBitmap2.getHeight() - desiredHeight);
            // Takes the centered region; in the 133x100 example left is 33, so the crop starts at
            // x 16, y 0.
            resultBitmap = Bitmap.createBitmap(matrixBitmap2, left / 2, top / 2, desiredWidth, desiredHeight);
            // Frees the intermediate only when it is not the returned bitmap, and frees the
            // caller's own bitmap here only when recycle allows it.
            if(resultBitmap != matrixBitmap2 && (recycle || matrixBitmap2 != bitmap)) {
                matrixBitmap2.recycle();
            }
        }

        return resultBitmap;
    }

    private static Bitmap cropCircleArgb8888(Bitmap source, int width, int height) {
        return cropCircle(source, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Draws a square region of source into a size x size bitmap, size being the smaller of width
     * and height, masked to a circle of radius size/2 - 1. A taller or square source uses its top
     * square, a wider one a centered square, e.g. 300x200 takes x from 50 to 250. Returns null if
     * the Canvas cannot be created; source is never recycled here.
     */
    public static Bitmap cropCircle(Bitmap source, int width, int height, Bitmap.Config config) {
        int size = Math.min(width, height);
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        float left;
        float right;
        float bottom;
        if(sourceWidth <= sourceHeight) {
            left = 0.0F;
            bottom = (float)sourceWidth;
            right = bottom;
        } else {
            left = (float)((sourceWidth - sourceHeight) / 2);
            right = (float)sourceWidth - left;
            bottom = (float)sourceHeight;
        }

        Bitmap newBitmap = Bitmap.createBitmap(size, size, config);

        Canvas canvas;
        try {
            canvas = new Canvas(newBitmap);
        } catch (Throwable e) {
            return null;
        }

        Paint paint = new Paint();
        Rect srcRect = new Rect((int)left, 0, (int)right, (int)bottom);
        Rect dstRect = new Rect(0, 0, size, size);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawCircle((float)(size / 2), (float)(size / 2), (float)(size / 2 - 1), paint);

        // If the xfermode field is missing at runtime the error is ignored and the source is drawn
        // with the paint as it stands.
        try {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        } catch (NoSuchFieldError e) {
            ;
        }

        canvas.drawBitmap(source, srcRect, dstRect, paint);
        return newBitmap;
    }

    /**
     * Circle-crops a drawable resource once per id and returns the cached bitmap on later calls;
     * the full-size intermediate is recycled once a distinct crop exists.
     */
    public static Bitmap getResourceBitmap(int resId) {
        if(resourceCache.containsKey(Integer.valueOf(resId))) {
            return (Bitmap)resourceCache.get(Integer.valueOf(resId));
        } else {
            Drawable drawable = PaoMoApplication.getInstance().getResources().getDrawable(resId);
            Bitmap resourceBitmap = drawableToBitmap(drawable);
            if(resourceBitmap != null) {
                Bitmap croppedBitmap = cropCircleArgb8888(resourceBitmap, resourceBitmap.getWidth(), resourceBitmap.getHeight());
                if(croppedBitmap != resourceBitmap) {
                    resourceBitmap.recycle();
                }

                resourceCache.put(Integer.valueOf(resId), croppedBitmap);
                resourceBitmap = croppedBitmap;
            }

            return resourceBitmap;
        }
    }

    /**
     * Replaces bitmap with a circle-cropped copy and recycles the original, so callers must stop
     * using the argument; null or already recycled input is returned unchanged.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        if(bitmap != null && !bitmap.isRecycled()) {
            Bitmap croppedBitmap = cropCircleArgb8888(bitmap, bitmap.getWidth(), bitmap.getHeight());
            if(croppedBitmap != bitmap) {
                bitmap.recycle();
            }

            bitmap = croppedBitmap;
        }

        return bitmap;
    }

    /**
     * Blurs a drawable resource once per id and caches the result, which is one eighth of the
     * drawable's size on each side, as blurBitmap produces.
     */
    public static Bitmap getBlurredResource(int resId) {
        if(blurredResourceCache.containsKey(Integer.valueOf(resId))) {
            return (Bitmap)blurredResourceCache.get(Integer.valueOf(resId));
        } else {
            Drawable drawable = PaoMoApplication.getInstance().getResources().getDrawable(resId);
            Bitmap resourceBitmap = drawableToBitmap(drawable);
            if(resourceBitmap != null) {
                Bitmap croppedBitmap = blurBitmap(resourceBitmap);
                if(croppedBitmap != resourceBitmap) {
                    resourceBitmap.recycle();
                }

                blurredResourceCache.put(Integer.valueOf(resId), croppedBitmap);
                resourceBitmap = croppedBitmap;
            }

            return resourceBitmap;
        }
    }

    /**
     * Writes a quality-100 JPEG into a dazuiba_download folder under FileUtils' root directory and
     * returns its path, or an empty string if writing failed.
     */
    public static String saveToDownloadDir(Bitmap bitmap) {
        String dirPath = FileUtils.ensureDir(FileUtils.getRootDir() + "/dazuiba_download", false);
        String imgName = FileUtils.newFileName() + ".jpg";
        String imagePath = dirPath + File.separator + imgName;
        boolean result = compressToFile(bitmap, new File(imagePath), 100);
        return !result?"":imagePath;
    }

    /**
     * Same as saveToDownloadDir, but the file goes into the image cache directory.
     */
    private static String saveToTempFile(Bitmap bitmap) {
        String imgName = FileUtils.newFileName() + ".jpg";
        String imagePath = FileUtils.getImageCacheDir() + File.separator + imgName;
        boolean result = compressToFile(bitmap, new File(imagePath), 100);
        return !result?"":imagePath;
    }

    /**
     * Saves at quality 100 with no key, so pathCache is not updated.
     */
    public static String saveBitmap(Bitmap bitmap) {
        String imagePath = saveBitmapWithKey(bitmap, null, 100);
        return imagePath;
    }

    /**
     * Names the file from the current time down to milliseconds, so two saves in the same
     * millisecond share a name and the later one replaces the earlier file.
     */
    public static String saveBitmapWithKey(Bitmap bitmap, String key, int quality) {
        String imgName = (new SimpleDateFormat("yyyyMMddHHmmssSS")).format(new Date()) + ".jpg";
        String imagePath = FileUtils.getImageCacheDir() + File.separator + imgName;
        if(!TextUtils.isEmpty(key)) {
            // Emptying the whole map also cuts any chains resolveOriginalPath could have followed.
            if(pathCache.size() > 500) {
                pathCache.clear();
            }

            // The entry is recorded before writing, so it stays even when compression fails and an
            // empty string is returned.
            pathCache.put(key, imagePath);
        }

        boolean result = compressToFile(bitmap, new File(imagePath), quality);
        return !result?"":imagePath;
    }

    // Walks the key chain back from a saved copy to the path it was first saved under.
    public static String resolveOriginalPath(String path) {
        String originalPath = null;
        String keyFound = null;
        // Returns null when path was never saved under a key. Example: saving gallery file G with
        // key G gives cache path P1, and saving P1 with key P1 gives P2; resolving P2 finds key
        // P1, which lies in the cache dir, recurses to find G, which does not, and returns G.
        if(pathCache.containsValue(path)) {
            Iterator iterator = pathCache.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                // When several keys were saved to the same path, the first in insertion order
                // wins.
                if(((String)entry.getValue()).equals(path)) {
                    keyFound = (String)entry.getKey();
                    break;
                }
            }

            // Recursion stops at keys outside the image cache directory and at
            // PictureChooser.TEMP_PHOTO_PATH, which is returned as is.
            if(!TextUtils.isEmpty(keyFound) && keyFound.startsWith(FileUtils.getImageCacheDir()) && !keyFound.equals(PictureChooser.TEMP_PHOTO_PATH)) {
                originalPath = resolveOriginalPath(keyFound);
            } else {
                originalPath = keyFound;
            }
        } else if(!TextUtils.isEmpty(originalPath) && originalPath.startsWith(FileUtils.getImageCacheDir()) && !originalPath.equals(PictureChooser.TEMP_PHOTO_PATH)) {
            originalPath = resolveOriginalPath(originalPath);
        }

        return originalPath;
    }

    public static void clearPathCache() {
        pathCache.clear();
    }

    /**
     * Clears only pathCache; the two bitmap caches keep their entries.
     */
    public static void clearCache() {
        clearPathCache();
    }

    /**
     * Returns true once the file was recreated and compress returned without throwing; a null
     * bitmap or a failure to create the file gives false.
     */
    private static boolean compressToFile(Bitmap bitmap, File file, int quality) {
        boolean result = false;
        if(bitmap != null) {
            boolean result1;
            try {
                // Any existing file at this path is deleted first, so a name clash overwrites it.
                if(file.exists()) {
                    file.delete();
                }

                file.createNewFile();
                result1 = true;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            }

            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                return result1;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                result1 = false;
                return result1;
            } catch (Exception e) {
                e.printStackTrace();
                result1 = false;
            } finally {
                // A return inside finally overrides the earlier return, so an IOException from
                // flush or close turns the result to false.
                if(fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        result = false;
                        return result;
                    }
                }

            }

            return result1;
        } else {
            return false;
        }
    }

    /**
     * Draws bold text at size 50 with its baseline at (25, 70) on a 100x100 square filled with
     * bgColor; text wider than 75 pixels runs past the right edge and is cut off.
     */
    private static Bitmap createTextBitmap(String text, int txtColor, int bgColor) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bgColor);
        Paint textPaint = new Paint(257);
        textPaint.setTextSize(50.0F);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(txtColor);
        canvas.drawText(text, 25.0F, 70.0F, textPaint);
        // The save is undone at once by restore, so this pair leaves the canvas unchanged.
        canvas.save(31);
        canvas.restore();
        return bitmap;
    }

    /**
     * Returns a new bitmap one eighth the width and height of bmp, passed through BlurHelper.blur;
     * e.g. 800x600 yields 100x75. A side under 8 pixels truncates to 0, for which createBitmap
     * throws. bmp is not recycled, and radius is only logged.
     */
    public static Bitmap blurBitmap(Bitmap bmp) {
        float scaleFactor = 8.0F;
        float radius = 8.0F;
        Logger.debug(TAG, "blurBitmap: scaleFactor = " + scaleFactor + " radius = " + radius);
        if(null == bmp) {
            return null;
        } else {
            long startTime = System.currentTimeMillis();
            Logger.debug(TAG, "blurBitmap: bmp.getWidth = " + bmp.getWidth() + " bmp.getHeight = " + bmp.getHeight());
            // Draw a downscaled copy first so the blur runs on fewer pixels
            Bitmap overlay = Bitmap.createBitmap((int)((float)bmp.getWidth() / scaleFactor), (int)((float)bmp.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
            if(overlay != null) {
                Canvas canvas = new Canvas(overlay);
                // The canvas scale makes drawing at (0, 0) shrink the whole source into the
                // overlay.
                canvas.scale(1.0F / scaleFactor, 1.0F / scaleFactor);
                Paint paint = new Paint();
                paint.setFlags(2);
                canvas.drawBitmap(bmp, 0.0F, 0.0F, paint);
                if(null != overlay) {
                    overlay = BlurHelper.blur(overlay);
                }

                Logger.info(TAG, "blur time: " + (System.currentTimeMillis() - startTime));
            }

            return overlay;
        }
    }
}

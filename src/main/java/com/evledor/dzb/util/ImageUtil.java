/*
 * Decodes bitmaps from files, resources, byte arrays and streams, mostly in two passes.
 * newDecodeOptions yields options for a bounds-only pass that fills outWidth and outHeight;
 * computeInSampleSize then picks a subsample and re-enables pixel decoding on that same options
 * object, which the second decode reuses. If that decode throws, the sample is raised by one and
 * decoding is tried once more, with releaseMemory called on the NetworkStateManager instance. The
 * file, watermark, stream and offset decoders then resize through scaleBitmapTo while keeping
 * aspect ratio and recycle the intermediate bitmap unless it is the result; file decoding also
 * applies EXIF rotation.
 */
package com.evledor.dzb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.NetworkStateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/**
 * ImageUtil
 * 图片操作工具类
 */

public final class ImageUtil {
    /**
     * Like decodeSampledBitmap, goes straight to decodeFileScaled, so a null or missing path
     * yields a blank square bitmap rather than null.
     */
    public static Bitmap loadFile(String filePath, int reqWidth, int reqHeight) {
        return decodeFileScaled(filePath, reqWidth, reqHeight);
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight) {
        return decodeFileScaled(filePath, reqWidth, reqHeight);
    }

    private static Bitmap loadFileFallback(String filePath, int reqWidth, int reqHeight) {
        return decodeFileScaled(filePath, reqWidth, reqHeight);
    }

    /**
     * Returns fresh options for the bounds-only pass; callers reuse the same object for the real
     * decode after computeInSampleSize turns inJustDecodeBounds off.
     */
    private static BitmapFactory.Options newDecodeOptions() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = 1;

        // inNativeAlloc is looked up by reflection and every failure to find or set it is
        // swallowed, so the options stay usable where the field is absent.
        try {
            Field field = BitmapFactory.Options.class.getField("inNativeAlloc");
            field.setBoolean(opts, true);
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } catch (IllegalAccessException e) {
        } catch (NoSuchFieldException e) {
        }
        return opts;
    }

    /**
     * Maps the EXIF orientation values 6, 3 and 8 to rotations of 90, 180 and 270 degrees; any
     * other value, or a file whose EXIF cannot be read, yields the identity matrix.
     */
    private static Matrix readExifRotation(String filePath) {
        Matrix matrix = new Matrix();
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            if (exifRotation == 6) {
                matrix.setRotate(90);
            }
            if (exifRotation == 3) {
                matrix.setRotate(180);
            }

            if (exifRotation == 8) {
                matrix.setRotate(270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return matrix;
    }

    /**
     * 从本地文件加载，不缓存
     */
    private static Bitmap loadFileScaled(String filePath, int reqWidth, int reqHeight) {
        return decodeFileScaled(filePath, reqWidth, reqHeight);
    }

    /**
     * 文件解码
     */
    private static Bitmap decodeFileScaled(String filePath, int reqWidth, int reqHeight) {
        Bitmap result = null;
        // Without an existing file the result is an empty ARGB_8888 square whose side is the
        // larger requested size, e.g. 300 by 200 gives 300 by 300.
        if (filePath != null && new File(filePath).exists()) {
            BitmapFactory.Options opts = newDecodeOptions(); // 初始化options
            BitmapFactory.decodeFile(filePath, opts); // 先试探性的解码

            // If the bounds pass read no size, this check fails and null is returned.
            if (opts.outHeight > 0 && opts.outWidth > 0) {
                computeInSampleSize(opts, reqWidth, reqHeight);
                Bitmap bmp = null;
                try {
                    bmp = BitmapFactory.decodeFile(filePath, opts);
                } catch (Throwable e) {
                    opts.inSampleSize += 1;
                    bmp = BitmapFactory.decodeFile(filePath, opts);
                    NetworkStateManager.getInstance().releaseMemory();
                }
                if (bmp != null) {
                    Bitmap scaledBitmap = scaleBitmapTo(bmp, reqWidth, reqHeight, opts);
                    // The scaled copy is rotated by the EXIF matrix with filtering, so a 90 or 270
                    // degree orientation swaps the output's width and height.
                    result = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(),
                            scaledBitmap.getHeight(), readExifRotation(filePath), true);
                    // The decoded bitmap is recycled unless the final result is that same object.
                    if (result != bmp) {
                        bmp.recycle();
                        bmp = null;
                    }
                }
            }
        } else {
            int basicWidth = (reqWidth > reqHeight) ? reqWidth : reqHeight;
            result = Bitmap.createBitmap(basicWidth, basicWidth, Config.ARGB_8888);
        }

        return result;
    }

    /**
     * Same two-pass decode and scale as for files, applied to the watermark drawable and with no
     * rotation; only OutOfMemoryError triggers the retry, and null is returned when the bounds
     * pass reads no size.
     */
    public static Bitmap loadWatermark(Context contex, int reqWidth, int reqHeight) {
        Bitmap bmp = null;
        BitmapFactory.Options opts = newDecodeOptions(); // 初始化options
        BitmapFactory.decodeResource(contex.getResources(), R.drawable.ic_pic_watermark, opts); // 先试探性的解码

        if (opts.outHeight > 0 && opts.outWidth > 0) {
            opts = computeInSampleSize(opts, reqWidth, reqHeight);

            Bitmap originBmp = null;
            try {
                originBmp = BitmapFactory.decodeResource(
                        contex.getResources(), R.drawable.ic_pic_watermark, opts);
            } catch (OutOfMemoryError ex) {
                opts.inSampleSize += 1;
                originBmp = BitmapFactory.decodeResource(
                        contex.getResources(), R.drawable.ic_pic_watermark, opts);
                NetworkStateManager.getInstance().releaseMemory();
            }
            if (originBmp != null) {
                bmp = scaleBitmapTo(originBmp, reqWidth, reqHeight, opts);
                if (bmp != originBmp) {
                    originBmp.recycle();
                    originBmp = null;
                }
            }
        }

        return bmp;
    }

    /**
     * 重新调整图片尺寸
     */
    private static Bitmap rescaleBitmap(Bitmap original, int newWidth, int newHeight) {
        // The original is recycled unless the scaled result is the same object, so callers must
        // not use it afterwards. Only outWidth
        // and outHeight matter in these options, as the aspect ratio input for scaleBitmapTo.
        Bitmap resultmMap = null;
        // A null original gives a null result.
        if (original != null) {
            BitmapFactory.Options opts = newDecodeOptions(); // 初始化options
            // 计算出采样大小
            opts.outHeight = original.getHeight();
            opts.outWidth = original.getWidth();
            resultmMap = scaleBitmapTo(original, newWidth, newHeight,
                    computeInSampleSize(opts, newWidth, newHeight));
            if (resultmMap != original) {
                original.recycle();
                original = null;
            }
        }
        return resultmMap;
    }

    /**
     * BitmapFactory.decodeStream()
     */
    private static Bitmap decodeStreamScaled(InputStream input, int reqWidth, int reqHeight) {
        Bitmap result = null;
        BitmapFactory.Options opts = newDecodeOptions(); // 初始化options
        byte[] data;
        try {
            data = readStreamBytes(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.decodeByteArray(data, 0, data.length, opts); // 先试探性的解码

        if (opts.outHeight > 0 && opts.outWidth > 0) {
            opts = computeInSampleSize(opts, reqWidth, reqHeight);
            Bitmap originBmp = null;
            try {
                originBmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            } catch (OutOfMemoryError ex) {
                opts.inSampleSize += 1;
                originBmp = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                NetworkStateManager.getInstance().releaseMemory();
            }
            if (originBmp != null) {
                result = scaleBitmapTo(originBmp, reqWidth, reqHeight, opts);
                if (result != originBmp) {
                    originBmp.recycle();
                    originBmp = null;
                }
            }
        }

        return result;
    }

    /**
     * Copies in 8 KB chunks until read returns -1; the stream is left open for the caller to
     * close.
     */
    private static byte[] readStreamBytes(InputStream input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = input.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * 自适应方式解码
     */
    private static Bitmap decodeBytes(byte[] rawData) {
        // Zero requested sizes make decodeByteArrayScaled fall back to the image's own dimensions,
        // so the bitmap is decoded at full size.
        return decodeByteArrayScaled(rawData, 0, 0);
    }

    /**
     * Zero for either requested size means the image's own size on that axis. Unlike the other
     * decoders the result is not rescaled, so its size is set by inSampleSize alone, e.g. 4000 by
     * 3000 with 1000 by 1000 requested decodes with inSampleSize 3.
     */
    public static Bitmap decodeByteArrayScaled(byte[] rawData, int reqWidth, int reqHeight) {
        Bitmap result = null;

        if (rawData != null) {
            BitmapFactory.Options opts = newDecodeOptions(); // 初始化options
            BitmapFactory.decodeByteArray(rawData, 0, rawData.length, opts); // 先试探性的解码

            int imageWidth = opts.outWidth;
            int imageHeight = opts.outHeight;
            if (reqWidth == 0) {
                reqWidth = opts.outWidth;
            }
            if (reqHeight == 0) {
                reqHeight = opts.outHeight;
            }

            if (opts.outHeight > 0 && opts.outWidth > 0) {
                opts = computeInSampleSize(opts, reqWidth, reqHeight);

                Bitmap originBmp = null;
                try {
                    originBmp = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, opts);
                } catch (OutOfMemoryError e) {
                    NetworkStateManager.getInstance().releaseMemory();
                    opts.inSampleSize += 1;
                    originBmp = BitmapFactory.decodeByteArray(rawData, 0, rawData.length, opts);
                }

                if (originBmp != null) {
                    result = originBmp;
                }
            }
        }

        return result;
    }

    /**
     * Decodes a resource at its own size, since requesting the image's own dimensions makes the
     * sample compute to 1. When the density read from DeviceInfo2 lies strictly between 0 and 2,
     * the bitmap is shrunk by density / 2, e.g. density 1.5 turns 200 by 100 into 150 by 75;
     * otherwise it is returned unchanged. Resource ids of 0 or below give null.
     */
    private static Bitmap decodeResourceScaled(int resID) {
        Bitmap result = null;

        if (resID > 0) {
            BitmapFactory.Options opts = newDecodeOptions(); // 初始化options
            BitmapFactory.decodeResource(
                    PaoMoApplication.getInstance().getResources(), resID, opts); // 先试探性的解码

            int imageWidth = opts.outWidth;
            int imageHeight = opts.outHeight;

            if (opts.outHeight > 0 && opts.outWidth > 0) {
                opts = computeInSampleSize(opts, opts.outWidth, opts.outHeight);

                Bitmap originBmp = null;
                try {
                    originBmp = BitmapFactory.decodeResource(
                            PaoMoApplication.getInstance().getResources(), resID, opts);
                } catch (OutOfMemoryError e) {
                    NetworkStateManager.getInstance().releaseMemory();
                    opts.inSampleSize += 1;
                    originBmp = BitmapFactory.decodeResource(
                            PaoMoApplication.getInstance().getResources(), resID, opts);
                }

                if (originBmp != null) {
                    float scalar = DeviceInfo2.density;
                    if (scalar > 0 && scalar < 2) {
                        imageHeight = (int) (imageHeight * scalar / 2);
                        imageWidth = (int) (imageWidth * scalar / 2);
                        try {
                            result = Bitmap.createScaledBitmap(originBmp, imageWidth, imageHeight, true);
                        } catch (Throwable e) {
                            NetworkStateManager.getInstance().releaseMemory();
                            result = Bitmap.createScaledBitmap(originBmp, imageWidth, imageHeight, true);
                        }
                        if (result != originBmp) {
                            originBmp.recycle();
                            originBmp = null;
                        }
                    } else {
                        result = originBmp;
                    }
                }

            }
        }

        return result;
    }

    /**
     * 解码字节数组
     */
    private static Bitmap decodeByteRange(byte[] rawData, int offset, int reqWidth, int reqHeight) {
        Bitmap result = null;

        if (rawData != null) {
            BitmapFactory.Options opts = newDecodeOptions(); // 初始化options
            BitmapFactory.decodeByteArray(rawData, offset, rawData.length - offset, opts); // 先试探性的解码

            if (opts.outHeight > 0 && opts.outWidth > 0) {
                opts = computeInSampleSize(opts, reqWidth, reqHeight);
                Bitmap originBmp = null;
                try {
                    originBmp = BitmapFactory
                            .decodeByteArray(rawData, offset, rawData.length - offset, opts);
                } catch (OutOfMemoryError ex) {
                    opts.inSampleSize += 1;
                    originBmp = BitmapFactory.decodeByteArray(rawData, offset, rawData.length - offset, opts);
                    NetworkStateManager.getInstance().releaseMemory();
                }
                if (originBmp != null) {
                    result = scaleBitmapTo(originBmp, reqWidth, reqHeight, opts);
                    if (result != originBmp) {
                        originBmp.recycle();
                        originBmp = null;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 计算获取合适大小的options
     *
     * @see #computeInSampleSize
     */
    private static BitmapFactory.Options computeSampleOptions(BitmapFactory.Options opts,
                                                              int reqWidth, int reqHeight) {
        return computeInSampleSize(opts, reqWidth, reqHeight);
    }

    /**
     * Starts at 2 and keeps raising the sample while both divided sizes still reach the requested
     * ones, then steps back one, leaving the largest sample that passed, or 1 if 2 already fails.
     * E.g. 4000 by 3000 with 1000 by 1000 requested: 2 and 3 pass, 4 gives 750 in height and
     * fails, so the result is 3; a request equal to or larger than the image fails at 2 and yields
     * 1.
     */
    private static BitmapFactory.Options computeInSampleSize(BitmapFactory.Options options,
                                                             int reqWidth, int reqHeight) {
        options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
        options.inSampleSize = 2;
        while (options.outWidth / options.inSampleSize >= reqWidth
                && options.outHeight / options.inSampleSize >= reqHeight) {
            options.inSampleSize++;
        }
        options.inSampleSize--;
        return options;
    }

    private static Bitmap scaleBitmapWith(Bitmap originBmp, int reqWidth, int reqHeight,
                                          BitmapFactory.Options opts) {
        return scaleBitmapTo(originBmp, reqWidth, reqHeight, opts);
    }

    /**
     * Resizes to a size derived from the request while keeping the aspect ratio of opts' outWidth
     * and outHeight. A -1 on one side is first derived from the other; after that only one
     * requested side is kept: the width for portrait images, the height otherwise. E.g. 4000 by
     * 3000 with 1000 by 1000 requested becomes 1333 by 1000, and 3000 by 4000 becomes 1000 by
     * 1333, with integer division truncating.
     */
    private static Bitmap scaleBitmapTo(Bitmap originBmp, int reqWidth, int reqHeight,
                                        BitmapFactory.Options opts) {
        Bitmap resultBmp = null;
        if (originBmp != null) {
            if (reqWidth == -1) {
                reqWidth = opts.outWidth * reqHeight / opts.outHeight;
            }
            if (reqHeight == -1) {
                reqHeight = opts.outHeight * reqWidth / opts.outWidth;
            }
            if (reqWidth != -1 && reqHeight != -1) {
                if (opts.outHeight > opts.outWidth) {
                    reqHeight = opts.outHeight * reqWidth / opts.outWidth;
                } else {
                    reqWidth = opts.outWidth * reqHeight / opts.outHeight;
                }
            }

            // Any Throwable from scaling triggers releaseMemory and one retry; a second failure
            // propagates.
            try {
                resultBmp = Bitmap.createScaledBitmap(originBmp, reqWidth, reqHeight, true);
            } catch (Throwable e) {
                NetworkStateManager.getInstance().releaseMemory();
                resultBmp = Bitmap.createScaledBitmap(originBmp, reqWidth, reqHeight, true);
            }
        }
        return resultBmp;
    }

    /**
     * Center-crops to a square whose side is the shorter edge, e.g. 400 by 300 starts at x 50 with
     * side 300. The original is recycled only when it was not square, and a square or null input
     * is returned as is.
     */
    private static Bitmap cropToSquare(Bitmap original) {
        int edge = 0;
        int dx = 0;
        int dy = 0;
        Bitmap croppedBmp = original;

        if (original != null) {
            int oHeight = original.getHeight();
            int oWidth = original.getWidth();
            if (oHeight != oWidth) {
                if (oWidth > oHeight) {
                    edge = oHeight;
                    dx = (oWidth - oHeight) / 2;
                    croppedBmp = Bitmap.createBitmap(original,
                            dx,
                            dy,
                            edge,
                            edge);

                } else if (oWidth < oHeight) {
                    edge = oWidth;
                    dy = (oHeight - oWidth) / 2;
                    croppedBmp = Bitmap.createBitmap(original,
                            dx,
                            dy,
                            edge,
                            edge);
                }

                original.recycle();
                original = null;
            }
        }

        return croppedBmp;
    }

    /**
     * Encodes as PNG into memory; any exception, including one from a null bitmap, is printed and
     * null is returned.
     */
    private static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] bitmapByte = null;

        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bitmapByte = baos.toByteArray();
            baos.flush();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmapByte;
    }
}

package com.evledor.dzb.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.evledor.dzb.app.PaoMoApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Files of the app. The root folder is the app's folder on external storage when that is
 * mounted, else its internal files folder; caches live under it ("/cache", "/pic",
 * "/ThumbnailCache" …). Relative paths given to writeFile are taken from the internal files folder.
 */
public final class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String NO_MEDIA = ".nomedia";
    private static final String IMAGE_CACHE = "/pic";
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static int nameCounter = 0;

    private FileUtils() {
    }

    private static Context context() {
        return PaoMoApplication.getInstance();
    }

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardMounted() {
        return isExternalStorageAvailable();
    }

    /** The root of the app's files, without a trailing separator. */
    public static String getRootDir() {
        File dir = null;
        if (isExternalStorageAvailable()) {
            dir = context().getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getRootPath() {
        return getRootDir();
    }

    /** Where the camera writes its pictures. */
    public static String getStorageDir() {
        return getRootDir();
    }

    /** The top of external storage, shared by the app's installs (falls back to the root). */
    public static String getExternalDir() {
        if (isExternalStorageAvailable()) {
            File dir = Environment.getExternalStorageDirectory();
            if (dir != null) {
                return dir.getAbsolutePath();
            }
        }
        return getRootDir();
    }

    /** Folder of the root ("/cache" gives root/cache), created when missing. */
    public static String getDir(String relativePath) {
        return ensureDir(getRootDir() + relativePath, false);
    }

    public static String getDirectory(String relativePath) {
        return getDir(relativePath);
    }

    /** Like getDir, with a trailing separator, ready for a file name to be appended. */
    public static String resolvePath(String relativePath) {
        return getDir(relativePath) + File.separator;
    }

    /** Copies of pictures made before upload. */
    public static String getImageCacheDir() {
        return getDir(IMAGE_CACHE);
    }

    /**
     * Creates the folder (and its parents) when missing; with noMedia a ".nomedia" file in it keeps
     * the gallery from listing its pictures. Returns the path.
     */
    public static String ensureDir(String path, boolean noMedia) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.warn(TAG, "can't create " + path);
        }
        if (noMedia) {
            File marker = new File(dir, NO_MEDIA);
            if (!marker.exists()) {
                try {
                    marker.createNewFile();
                } catch (IOException e) {
                    Logger.warn(TAG, "can't create " + marker);
                }
            }
        }
        return dir.getAbsolutePath();
    }

    public static String getDir(String path, boolean noMedia) {
        return ensureDir(path, noMedia);
    }

    public static boolean createDir(String path, boolean noMedia) {
        return new File(ensureDir(path, noMedia)).isDirectory();
    }

    /** Free space of the root's storage in MB. */
    public static long getSdFreeSpace() {
        try {
            StatFs stat = new StatFs(getRootDir());
            return stat.getAvailableBytes() / (1024 * 1024);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A name made of the time and a counter, unique within the process. */
    public static synchronized String newFileName() {
        nameCounter = (nameCounter + 1) % 1000;
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date())
                + "_" + nameCounter;
    }

    public static boolean isImageFile(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /** Paths of all files under the folder, sub-folders included, that the filter accepts. */
    public static List<String> listFiles(String path, FileFilter filter) throws IOException {
        List<String> result = new ArrayList<String>();
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return result;
        }
        collect(dir, filter, result);
        return result;
    }

    private static void collect(File dir, FileFilter filter, List<String> result) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("can't list " + dir);
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, filter, result);
            } else if (filter == null || filter.accept(child)) {
                result.add(child.getAbsolutePath());
            }
        }
    }

    /** Copies the file's bytes into out; false when it is missing or can't be read. */
    public static boolean readFile(String path, OutputStream out) {
        File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "readFile " + path, e);
            return false;
        } finally {
            close(in);
        }
    }

    /** The file as UTF-8 text, or null when it is missing or can't be read. */
    public static String readFile(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!readFile(path, out)) {
            return null;
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    private static File toFile(String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(context().getFilesDir(), path);
    }

    /** Writes the bytes to the file (replacing it), creating its folder. */
    public static boolean writeFile(byte[] data, String path) {
        File file = toFile(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeFile " + path, e);
            return false;
        } finally {
            close(out);
        }
    }

    /** Writes the text as UTF-8; a relative path is taken from the internal files folder. */
    public static boolean writeFile(String path, String content) {
        try {
            return writeFile((content == null ? "" : content).getBytes("UTF-8"), path);
        } catch (IOException e) {
            return false;
        }
    }

    /** Serializes the object to the file; false when that fails. */
    public static boolean writeObject(Object object, String path) {
        File file = toFile(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeObject " + path, e);
            return false;
        } finally {
            close(out);
        }
    }

    /** The object serialized in the file, or null when it is missing or unreadable. */
    public static Object readObject(String path) {
        File file = toFile(path);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream fileIn = null;
        ObjectInputStream in = null;
        try {
            fileIn = new FileInputStream(file);
            in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (Exception e) {
            Logger.error(TAG, "readObject " + path, e);
            return null;
        } finally {
            close(in);
            close(fileIn);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}

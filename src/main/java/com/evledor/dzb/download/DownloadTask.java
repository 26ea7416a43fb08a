/*
 * Downloads one URL into a file path on a background thread and reports progress and the result to
 * a Listener on the UI thread. A static map keyed by file path holds the task that owns each
 * target, and a second task for the same path cancels itself. When a cache entry exists for the
 * URL, the request is made conditional. A 304 reply copies the cached file to the target instead
 * of the response body. The flags failed and cancelled, set during download, pick which listener
 * callback onPostExecute makes.
 */
package com.evledor.dzb.download;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.StringUtils2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class DownloadTask extends AsyncTask<DownloadRequest, Integer, Void> {
    /**
     * Used both as the size of the buffered streams and as the copy buffer, so a single read can
     * return up to 512 KiB.
     */
    public static final int BUFFER_SIZE = 512 * 1024;
    /**
     * Guarded by the DownloadTask.class monitor, which the synchronized blocks and the static
     * synchronized methods all lock. Entries are added in download and removed in onPostExecute or
     * onCancelled.
     */
    private static HashMap<String, DownloadTask> runningTasks 
    = new HashMap<String, DownloadTask>();
    DownloadRequest request = null;
    Context context;
    Listener listener;

    File targetFile;
    /**
     * Comes from the Content-Length header, which HttpURLConnection reports as -1 when unknown, or
     * from the cached file's length on a 304 reply.
     */
    int totalBytes;
    String filePath;
    int type;
    /**
     * Set for an unexpected status, any exception, or a failed flush. onPostExecute checks it
     * before cancelled, so a failure is reported as an error even if the task was also cancelled.
     */
    boolean failed;
    /**
     * Holds the HTTP status of a rejected response, such as 404, and stays 0 otherwise.
     */
    int errorCode = 0;

    String tag;
    /**
     * download task listener.
     */
    public interface Listener {
        /**
         * on down load progress。
         * 
         * @param request
         *            download request
         * @param percent
         *            download percent
         * @param toatalBytes
         *            total bytes to download
         * @param speedKbps
         *            download speed
         */
        void onProgress(DownloadRequest request, int percent, long toatalBytes,
                int speedKbps);

        /**
         * on down load error。
         * 
         * @param request
         *            download request
         */
        void onError(DownloadRequest request);

        /**
         * on down load cancelled。
         * @param request
         *            download request
         */
        void onCancelled2(DownloadRequest request);

        /**
         * on down load success。
         * 
         * @param context
         *            context
         * @param request
         *            download request。
         */
        void onSuccess(Context context, DownloadRequest request);
        boolean isAborted();
    }

    /**
     * Set by cancelTask and read by the copy loop, which is separate from AsyncTask's own cancel
     * state.
     */
    boolean cancelled = false;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(DownloadRequest... params) {
        return download(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        synchronized (DownloadTask.class) {
            if (runningTasks != null)
                runningTasks.remove(filePath);
        }
        // A task whose target file already existed skips the copy, leaves both flags false, and so
        // reaches onSuccess.
        if (failed) {
            if (listener != null) {
                listener.onError(request);
            }
        } else if (cancelled) {
            if (listener != null) {
                listener.onCancelled2(request);
            }
        } else if (listener != null) {
            listener.onSuccess(context, request);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        int percent = values[0];
        if (listener != null) {
            // speedKbps keeps its last sample and stays 0 until more than a second of copying has
            // passed.
            listener.onProgress(request, percent, totalBytes, speedKbps);
        }
    }

    int speedKbps;
    NotificationManager notificationManager;

    /**
     * After cancel(), AsyncTask calls this instead of onPostExecute, so the task's own entry is
     * removed here as well.
     */
    @Override
    protected void onCancelled() {
        synchronized (DownloadTask.class) {
            // The identity check stops a refused duplicate task, which also lands here, from
            // removing the entry of the task that owns the path.
            if (runningTasks != null && runningTasks.get(filePath) == this)
                runningTasks.remove(filePath);
        }
        if (listener != null) {
            listener.onCancelled2(request);
        }
        super.onCancelled();
    }

    /**
     * Create a new DownLoadTask with {@link DownloadTask.Listener}
     * 
     * @param listener
     */
    public DownloadTask(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    private Void download(DownloadRequest... requests) {
        BufferedInputStream input = null;
        BufferedOutputStream output = null;
        // Only the first request is used. Its context replaces the one given to the constructor.
        request = requests[0];
        URL url = request.getUrl();
        context = request.context;
        type = request.type;
        filePath = request.filePath;
        tag = request.getTag();
        File file = new File(filePath);
        boolean registered;
        // The check and the put share one lock, so two tasks for the same path cannot both
        // register.
        synchronized (DownloadTask.class) {
            registered = !runningTasks.containsKey(filePath);
            if (registered)
                runningTasks.put(filePath, this);
        }
        if (!registered) {
            // cancel(true) makes AsyncTask call onCancelled rather than onPostExecute. No
            // connection is opened.
            cancel(true);
        } else {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            targetFile = file;
            // When a listener is set, an existing file counts as already downloaded. Without a
            // listener, the file is fetched again and overwritten on a 200 reply.
            if (targetFile.exists() && listener != null) {
                // exist already
                return null;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // The cache lookup is keyed by the URL string, and each validator header is added
                // only when its value is non-empty.
                CacheEntry cacheEntry = CacheManager.getInstance(context).get(
                        url.toString());
                if (cacheEntry != null) {
                    if (!StringUtils2.isEmpty(cacheEntry.getLastModified())) {
                        connection.setRequestProperty("If-Modified-Since",
                                cacheEntry.getLastModified());
                    }
                    if (!StringUtils2.isEmpty(cacheEntry.getEtag())) {
                        connection.setRequestProperty("If-None-Match",
                                cacheEntry.getEtag());
                    }
                }
                // Reading the response code sends the request, including any conditional headers.
                int responseCode = connection.getResponseCode();
                switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    if (targetFile.exists()) {
                        targetFile.delete();
                        targetFile.createNewFile();
                    }
                    input = new BufferedInputStream(
                            connection.getInputStream(), BUFFER_SIZE);
                    output = new BufferedOutputStream(new FileOutputStream(
                            targetFile), BUFFER_SIZE);
                    totalBytes = connection.getContentLength();
                    copyStream(input, output);
                    break;
                // Not modified: the cached copy is current, so the connection is dropped and the
                // cached file is copied to the target path.
                case HttpURLConnection.HTTP_NOT_MODIFIED:
                    File cacheFile = new File(cacheEntry.getFilePath());
                    connection.disconnect();
                    input = new BufferedInputStream(
                            new FileInputStream(cacheFile), BUFFER_SIZE);
                    output = new BufferedOutputStream(new FileOutputStream(
                            targetFile), BUFFER_SIZE);
                    totalBytes = (int) cacheFile.length();
                    copyStream(input, output);
                    break;
                // Any other status, such as 404, ends the download with failed set and errorCode
                // holding the status.
                default:
                    failed = true;
                    errorCode = responseCode;
                }
            } catch (Exception e) {
                // The first stack element of a new Throwable gives the current method and line as
                // the log prefix.
                Logger.error("paomo", new Throwable().getStackTrace()[0].toString()+ " Exception ", e);
                failed = true;
            } finally {
                // A flush error marks the download failed, because buffered bytes may not have
                // reached the file. Close errors are ignored.
                try {
                    if (output != null) {
                        output.flush();
                    }
                } catch (IOException e) {
                    failed = true;
                }
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                }
                // A copy that failed or was cancelled leaves no partial file for a later request
                // to take as complete.
                if (output != null && (failed || cancelled)) {
                    targetFile.delete();
                }
            }
        }
        return null;
    }

    private void copyStream(BufferedInputStream input,
            BufferedOutputStream output) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int readed;
        int totalReaded = 0;
        int prevPercent = 0;
        int percent;
        long cur = 0, prev = System.currentTimeMillis();
        int dw = 0;
        // The flag is checked after each read, so a cancel stops the copy at the next buffer;
        // download then deletes the partial file.
        while ((readed = input.read(buffer)) != -1 && !cancelled) {
            output.write(buffer, 0, readed);
            totalReaded += readed;
            dw += readed;
            // The percentage is computed in double. For example, 262,144 of 1,048,576 bytes gives
            // 25.
            percent = (int) (((double) totalReaded) / totalBytes * 100);
            cur = System.currentTimeMillis();
            // Progress is published only when the whole percentage rises. Two full 512 KiB reads
            // of a 1,048,576-byte file publish 50, then 100.
            if (percent - prevPercent > 0) {
                if (cur - prev > 1000) {
                    // Bytes times 1000, shifted right by 10, then divided by the elapsed
                    // milliseconds gives KiB per second. For example, 2,097,152 bytes over 2000 ms
                    // gives 2,048,000 / 2000 = 1024.
                    speedKbps = (int) (((dw * 1000L) >> 10) / (cur - prev));
                    dw = 0;
                    prev = cur;
                }
                publishProgress(percent);
            }
            prevPercent = percent;
        }
        // reach data end
        if (!cancelled || totalReaded == totalBytes) {
            publishProgress(100);
        }
    }

    /**
     * 检查后台下载是否正在进行
     * @param filePath
     * @return true：正在进行
     */
    private static synchronized boolean isRunning(String filePath) {
        // Locks the same class monitor that guards the map's updates in download and
        // onPostExecute.
        return runningTasks.containsKey(filePath);
    }

    /**
     * cancel download task.
     */
    private static synchronized void cancelTask(String filePath) {
        // This sets the task's flag rather than calling AsyncTask.cancel, so the copy stops after
        // its next buffer, the partial file is deleted, and onPostExecute calls onCancelled2
        // unless failed is also set.
        try {
            if (runningTasks.containsKey(filePath))
                runningTasks.get(filePath).cancelled = true;
        } catch (Exception e) {
            Logger.error("paomo", new Throwable().getStackTrace()[0].toString() + " Exception ", e);
        }
    }
}

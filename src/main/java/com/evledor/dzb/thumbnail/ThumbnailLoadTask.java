/*
 * Loads one thumbnail request on a pool thread. It tries the type's in-memory cache first, then
 * the persisted bytes, then either a local decode (types 3 to 8) or an HTTP download, and caches
 * whatever it gets. The task works on the downloader's per-type cache array, indexed by request
 * type, and reports back through the downloader's notifyRequest from the finally block. Two
 * request fields are reused as timers: resultCode holds the queue wait and priority holds the load
 * time. The request object itself is the Callable's result.
 */
package com.evledor.dzb.thumbnail;

import android.graphics.Bitmap;
import android.os.Process;

import com.evledor.app.AppConfig;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.ImageUtil;
import com.evledor.dzb.util.Logger;

import java.util.concurrent.Callable;

final class ThumbnailLoadTask implements Callable<ThumbnailRequests.ThumbnailRequest> {
    final ThumbnailDownloader downloader;
    private final ThumbnailRequests.ThumbnailRequest request;

    ThumbnailLoadTask(ThumbnailDownloader downloader1, ThumbnailRequests.ThumbnailRequest request2) {
        this.downloader = downloader1;
        this.request = request2;
    }

    @Override
    public final ThumbnailRequests.ThumbnailRequest call() throws Exception {
        return loadThumbnail();
    }

    private ThumbnailRequests.ThumbnailRequest loadThumbnail() {
        Bitmap bitmap = null;
        // Drops this worker thread to Android's background priority (10), so decoding and
        // downloading yield to the UI thread.
        Process.setThreadPriority(10);

        // time the request spent waiting before loading started
        this.request.resultCode = (int) (System.currentTimeMillis() - this.request.timestamp);

        try {
            // On a memory hit the live bitmap is used as is and skips the circle and blur steps
            // below, since this task stores bitmaps only after transforming them.
            bitmap = this.downloader.caches[this.request.getType()].getFileForKey(this.request.getUrl());
            if (bitmap == null || bitmap.isRecycled()) {
                if (AppConfig.debugBuild) {
                    Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl()
                            + " type is " + this.request.getType() + " memory missing.");
                }
                // The second tier decodes the persisted bytes for the url, passing the cache's
                // level as both size arguments.
                bitmap = ImageUtil.decodeByteArrayScaled(downloader.caches[this.request.getType()].readBytes(this.request.getUrl()), this.downloader.caches[this.request.getType()].level, this.downloader.caches[this.request.getType()].level);
                if (bitmap == null) {
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl() + " type is " + this.request.getType() + " persistance missing.");
                    }
                    // Types 3 to 8 are produced locally by the downloader; every other type is
                    // fetched over HTTP.
                    switch (this.request.getType()) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            bitmap = downloader.decodeRequest(request);
                            if (bitmap != null) {
                                // A local decode has no raw buffer, so the bitmap is re-encoded
                                // with bitmapToBytes before it is persisted.
                                downloader.caches[this.request.getType()].writeBytes(this.request.getUrl(), ThumbnailDownloader.bitmapToBytes(bitmap));
                            }
                            if (!AppConfig.debugBuild) {
                                break;
                            }
                            Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl() + " type is " + this.request.getType() + " from local resouces " + (bitmap != null ? "successful." : "failure."));
                            break;
                        default:
                            // A url that does not start with http leaves bitmap null, which the
                            // finally block reports as a failure.
                            if (this.request.getUrl().startsWith("http") || this.request.getUrl().startsWith("https")) {
                                // The download may go to a substituted address, but the original
                                // url stays the cache key for every read and write.
                                String imageUrl = ImageUrlSwitch.getInstance().getRealImageUrl(this.request.getUrl());
                                byte[] buff = downloader.downloadResuming(this.request.getUrl(), imageUrl, this.request.getType());
                                if (AppConfig.debugBuild) {
                                    Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl() + " type is " + this.request.getType() + " server return buff length is " + buff.length + " LoadingDelay is " + (System.currentTimeMillis() - this.request.timestamp - this.request.resultCode) + " ms");
                                }
                                // a single byte is an error code returned by the server
                                if (1 != buff.length) {
                                    // Prefers what the cache now holds for the url, and only falls
                                    // back to decoding the returned buffer itself.
                                    bitmap = ImageUtil.decodeByteArrayScaled(downloader.caches[this.request.getType()].readBytes(this.request.getUrl()), this.downloader.caches[this.request.getType()].level, this.downloader.caches[this.request.getType()].level);
                                    if (bitmap == null) {
                                        bitmap = ImageUtil.decodeByteArrayScaled(buff, this.downloader.caches[this.request.getType()].level, this.downloader.caches[this.request.getType()].level);
                                    }
                                    if (bitmap != null) {
                                        // Persists the raw downloaded bytes, not a re-encoded
                                        // bitmap, and only when they decoded, so an undecodable
                                        // body is not stored here.
                                        downloader.caches[this.request.getType()].writeBytes(this.request.getUrl(), buff);
                                    } else if (AppConfig.debugBuild) {
                                        Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl() + " type is " + this.request.getType() + " server return buff convert to Bitmap failure.");
                                    }
                                    // Any non-error response from an alternate domain resets its
                                    // failure count, even when decoding failed.
                                    if (ImageUrlSwitch.getInstance().isOtherDomain(imageUrl)) {
                                        ImageUrlSwitch.getInstance().resetFailTimes();
                                    }
                                } else {
                                    if (AppConfig.debugBuild) {
                                        Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl() + " type is " + this.request.getType() + " server return error code is " + buff[0]);
                                    }
                                    // A one-byte error from an alternate domain counts as one more
                                    // failure for it.
                                    if (ImageUrlSwitch.getInstance().isOtherDomain(imageUrl)) {
                                        ImageUrlSwitch.getInstance().increaseFailTimes();
                                    }
                                }
                            }
                            break;
                    }
                }
                if (bitmap != null) {
                    if (this.request.getType() == 10) {
                        // Type 10 is cut to a circle whose side is the shorter edge: a 200x120
                        // bitmap gives a 120x120 ARGB_4444 result.
                        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
                        Bitmap tmpbitmap = bitmap;
                        bitmap = BitmapUtils2.cropCircle(tmpbitmap, size, size, Bitmap.Config.ARGB_4444);
                        // The source is recycled only when a new bitmap came back; recycling a
                        // returned same instance would destroy the result.
                        if (bitmap != tmpbitmap) {
                            tmpbitmap.recycle();
                        }
                    } else if (this.request.getType() == 11) {
                        Bitmap tmpbitmap = bitmap;
                        // Type 11 is blurred, with the same recycle rule.
                        bitmap = BitmapUtils2.blurBitmap(tmpbitmap);
                        if (bitmap != tmpbitmap) {
                            tmpbitmap.recycle();
                        }
                    }
                    // Only the transformed bitmap goes into memory, while the persisted bytes stay
                    // untransformed, so a persisted hit is transformed again each time.
                    downloader.caches[this.request.getType()].putThumbnail(this.request.getUrl(), bitmap);
                }
            }
        } catch (Exception e) {
            // The finally block still runs after either catch and notifies the downloader once,
            // as a failure.
            bitmap = null;
            e.printStackTrace();
        } catch (OutOfMemoryError oom) {
            bitmap = null;
            // Asks the downloader to shed memory before this request is reported as failed.
            this.downloader.onLowMemory();
            oom.printStackTrace();
        } finally {
            if (bitmap != null) {
                // Load time excludes the queue wait: queued at 1000, started at 1300 (resultCode
                // 300) and finished at 1800 gives 1800 - 1000 - 300 = 500 ms.
                this.request.priority = ((int) (System.currentTimeMillis() - this.request.timestamp)) - this.request.resultCode;
                this.request.bitmap = bitmap;
                if (AppConfig.debugBuild) {
                    Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl() + " type is " + this.request.getType() + " successful. LoadingDelay is " + this.request.priority + " ms");
                }
                // Code 0 tells the downloader that the bitmap attached to the request is ready.
                this.downloader.notifyRequest(this.request, 0);
            } else {
                if (AppConfig.debugBuild) {
                    Logger.log("GodFather", "ThumbnailDownloader newRequestCall do load resources " + this.request.getUrl() + " type is " + this.request.getType() + " failure.");
                }
                // Removes the persisted file for the url, so a bad entry is not decoded again on
                // the next attempt; the failure is reported with code 2.
                this.downloader.caches[this.request.getType()].deleteFile(this.request.getUrl());
                this.downloader.notifyRequest(this.request, 2);
            }
        }
        return this.request;
    }
}

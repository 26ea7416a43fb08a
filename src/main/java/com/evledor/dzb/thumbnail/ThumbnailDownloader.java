/*
 * Produces thumbnail bitmaps and image bytes from network and local sources and stores them in a
 * set of caches, one per entry of PRESETS, sized by the device scale factor. Requests enter
 * through submitRequest and run as ThumbnailLoadTask jobs on a fixed pool of four threads. Network
 * images use HTTP Range requests: the partial body lives in caches[0] between attempts and is
 * written to the cache for the fetch type once its length matches what the server announced. Local
 * sources are installed packages, APK archives, image and video files and media-store album art,
 * each decoded to a small size. Cache setup, trimming and memory-pressure handling all act on the
 * same caches array, mostly through tasks queued on TaskExecutor.
 */
package com.evledor.dzb.thumbnail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Video.Thumbnails;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.thumbnail.ThumbnailRequests.ThumbnailRequest;
import com.evledor.dzb.util.BitmapUtils2;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.NamedThreadFactory;
import com.evledor.dzb.util.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public final class ThumbnailDownloader {
	
    public static final String LOG_TAG = "ThumbnailDownloader";
    
    public static final String THUMBNAIL_UTILS_CLASS = "android.media.ThumbnailUtils";
    
    private static final int DEFAULT_THREAD_COUNT = 4;
    
    /**
     * Each preset gives a cache name, a memory count, a disk count and a buffer size; its position
     * is the index used for caches and for the type values passed around this class, so order
     * matters. Only "round" has a nonzero buffer size.
     */
    static final ThumbnailCacheParameters[] PRESETS = new ThumbnailCacheParameters[] {
		new ThumbnailCacheParameters("resuming", 0, 100, 0),
		new ThumbnailCacheParameters("icon", 80, 600, 0),
		new ThumbnailCacheParameters("middle", 10, 200, 0),
		new ThumbnailCacheParameters("iconlocal", 80, 0, 0),
		new ThumbnailCacheParameters("middlelocal", 20, 0, 0),
		new ThumbnailCacheParameters("iconbyapk", 80, 600, 0),
		new ThumbnailCacheParameters("middlebyorig", 10, 200, 0),
		new ThumbnailCacheParameters("middlebyvideo", 10, 200, 0),
		new ThumbnailCacheParameters("smallbymp3", 40, 400, 0),
		new ThumbnailCacheParameters("tjdata", 0, 100, 0),
		new ThumbnailCacheParameters("round", 30, 500, 128), 
		new ThumbnailCacheParameters("blut", 10, 10, 0)
    };

    /**
     * Base URI for media-store album art; an album id is appended with ContentUris to address one
     * album's image.
     */
    private static final Uri ALBUM_ART_URI = Uri
			.parse("content://media/external/audio/albumart");

    /**
     * One cache per preset at the same index; caches[0] always holds the partial bodies of
     * resumable downloads.
     */
    ThumbnailCache[] caches = new ThumbnailCache[PRESETS.length];

    private ExecutorService downloadExecutor;

    private final int threadCount = DEFAULT_THREAD_COUNT;

    /**
     * Supplies the HttpClient used by downloadResuming.
     */
    private HttpClientProvider clientFactory = new HttpClientProvider();
	
    public ThumbnailDownloader() {
		// Counts are scaled and truncated to int; with a factor of 1.5 the "icon" preset gets 120
		// memory and 900 disk entries.
		float factor = DeviceInfo2.getScaleFactor();
		for (int i = 0; i < PRESETS.length; ++i) {
			caches[i] = new ThumbnailCache(PRESETS[i].name, PRESETS[i].name,
					(int) (PRESETS[i].memoryCount * factor), (int) (PRESETS[i].diskCount * factor),
							PRESETS[i].bufferSize);
		}
		// Queued only after the loop, so every slot of caches is filled before the background task
		// is handed this instance.
		initCaches();
		// Four named threads, matching getPoolSize; requests beyond four wait in the executor's
		// queue.
		this.downloadExecutor = Executors.newFixedThreadPool(DEFAULT_THREAD_COUNT,
                new NamedThreadFactory("thumbailDownloader"));
	}

    public final Bitmap getThumbnail(String key, int type) {
        // The raw type is mapped to a cache index by ThumbnailRequest.normalizeType before the
        // lookup.
        return caches[ThumbnailRequest.normalizeType(type)].getFileForKey(key);
    }

    /**
     * Runs asynchronously on the shared TaskExecutor and returns at once; the same holds for
     * initCaches and releaseCaches.
     */
    public final void trimCache(int type) {
    	PersistOneTask pTask = new PersistOneTask(this, type);
    	TaskExecutor.getInstance().execute(pTask);
    }

    public final void initCaches() {
    	PersistAllTask pTask = new PersistAllTask(this);
    	TaskExecutor.getInstance().execute(pTask);
    }

    public final void releaseCaches() {
    	TrimAllTask pTask = new TrimAllTask(this);
    	TaskExecutor.getInstance().execute(pTask);
    }

    /**
     * Reports the thread count the download executor was built with.
     */
    public static final int getPoolSize() {
        return DEFAULT_THREAD_COUNT;
    }

	/**
	 * The returned Future yields the request once its ThumbnailLoadTask finishes on the download
	 * pool.
	 */
	public final Future<ThumbnailRequest> submitRequest(ThumbnailRequest request) {

    	ThumbnailLoadTask task = new ThumbnailLoadTask(this, request);
    	
    	if (AppConfig.debugBuild) {
    		Logger.debug("GodFather", "ThumbnailDownloader fetch request.url is " + request.getUrl() 
    				+ " request.type is " + request.getType() + " do mDownloaderTaskExecutor.submit");
    	}
    	
        return this.downloadExecutor.submit(task);

    }

	/**
	 * Only results 0 and 2 call finish, both identically; any other value leaves the request
	 * unfinished here.
	 */
	static final void notifyRequest(ThumbnailRequest request, int fetchResult) {
        switch (fetchResult) {
            case 0:
                request.finish(fetchResult);
                break;
            case 2:
                request.finish(fetchResult);
                break;
        }
    }

    @SuppressWarnings("unused")
	private final Callable<ThumbnailRequest> createTask(ThumbnailRequest request) {
        return new ThumbnailLoadTask(this, request);
    }

    // 断点续传处理
    byte[] downloadResuming(String url, String requestUrl, int fetchType) {
    	
		// Resumes a download of requestUrl while keying the stored partial body by url, so both
		// must refer to the same resource across attempts. The return is either the full body or a
		// one-element array holding a status code.
		HttpClient client = this.clientFactory.getHttpClient();

		HttpGet method = new HttpGet(requestUrl);
		
		method.addHeader("Accept-Language", "zh-cn");
		method.addHeader("User-Agent", "DZB/2.0.0");
		
		long downloadResumingSize = caches[0].getFileSize(url);
		// With 2048 bytes already stored the header reads "bytes=2048-"; a stored size of 0 asks
		// for the whole resource from byte 0.
		method.addHeader("Range", "bytes=" + downloadResumingSize + "-");
		
		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader downloadResuming for url is " + url 
					+ " type is " + fetchType + " downloadResumingSize is " + downloadResumingSize);
		}

		byte[] result = null;

		// Each failure kind maps to its own one-byte code; ConnectTimeoutException is tested
		// before SocketTimeoutException, and any non-IO exception gets a separate code.
		try {
			HttpResponse response = client.execute(method);
			result = decodeResumingResponse(url, fetchType, response);
		} catch (ClientProtocolException e) {
			result = new byte[] { 105 };
		} catch (IOException e) {
			if (e instanceof ConnectTimeoutException) {
				result = new byte[] { 102 };
			} else if (e instanceof SocketTimeoutException) {
				result = new byte[] { 103 };
			} else {
				result = new byte[] { 104 };
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = new byte[] { 106 };
		}

		return result;
	}
	
    // 对图片响应内容进行解析处理,获取图片
    private byte[] decodeResumingResponse(String url, int fetchType, HttpResponse response) {
		
		// fetchCode stays 112 unless an exception changes it; that is the code returned for a
		// mismatch, a non-success status or an incomplete body.
		byte fetchCode = 112;
		int serverRange = 0;
		int serverContentLength = 0;
		int statusCode = 0;

		// A null response yields code 111 without touching the cache.
		if (response == null) {
			return new byte[] { 111 };
		}

		statusCode = response.getStatusLine().getStatusCode();

		// The stored size is read again here, so it must not change between the request and this
		// check.
		long downloadResumingSize = caches[0].getFileSize(url);

		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse StatusCode is "
					+ statusCode + " downloadResumingSize is " + downloadResumingSize);
		}
		
		// Only 200 and 206 are read; any other status just releases the entity and returns the
		// default code.
		if (200 == statusCode || 206 == statusCode) {
			
			boolean serverSupportResuming = false;
			
			Header[] headers = response.getAllHeaders();
			for (Header header : headers) {
				// Header names are compared by exact, case-sensitive equality.
				if ("Content-Range".equals(header.getName())) {
					
					serverSupportResuming = true;
					
					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is "
								+ downloadResumingSize + " & server response Content-Range is " + header.getValue());
					}
					
					// For "bytes 2048-4095/4096", begin is 6 and end is 10, so startVal is "2048"
					// and serverRange becomes 2048.
					int begin = header.getValue().indexOf("bytes ") + 6;
					int end = header.getValue().indexOf("-");
					String startVal = header.getValue().substring(begin, end);
					serverRange = Integer.valueOf(startVal.toString()).intValue();
					
					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is "
								+ downloadResumingSize + " & server response Content-Range is " + serverRange);
					}
					
					// 服务端返回的起始范围，必须和要求下载的起始范围吻合, 否则重新下载
					if (serverRange != downloadResumingSize) {
						
						if (AppConfig.debugBuild) {
							Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is "
									+ downloadResumingSize + " & server response Content-Range is " + serverRange + " not match");
						}
						
						// The unread body is consumed before returning so the connection is
						// released, then the stale partial is deleted so the next attempt starts
						// at byte 0.
						if (response.getEntity() != null) {
							try {
								response.getEntity().consumeContent();
							} catch (IOException ex) {
								ex.printStackTrace();
							}
						}
						caches[0].deleteFile(url);
						return new byte[] { 112 };
					}
					
				}
				
				// Content-Length is the length of this response's body only; with no such header
				// it stays 0.
				if ("Content-Length".equals(header.getName())) {
					serverContentLength = Integer.valueOf(header.getValue()).intValue();
					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse downloadResumingSize is "
								+ downloadResumingSize + " & server response Content-Lengt is " + serverContentLength);
					}
				} 
			}
			
			InputStream is = null;
			ByteArrayOutputStream baos = null;
			HttpEntity entity = null;

			try {
				entity = response.getEntity();
				is = entity.getContent();
				baos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int lenth = -1;
				
				// When a partial body exists, it is copied into baos first so the new bytes are
				// appended after it.
				if (downloadResumingSize != 0) {
					
					if (serverSupportResuming) {
						
						byte[] downloadResumingBuf = caches[0].readBytes(url);
						
						if (downloadResumingBuf == null) {
							
							if (AppConfig.debugBuild) {
								Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse readFromCacheFile fail" );
							}
							
							caches[0].deleteFile(url);
							return new byte[] { 112 };
							
						} else {
							if (AppConfig.debugBuild) {
								Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse readDataFromCache for " + url 
										+ " downloadResumingBuf.length is " + downloadResumingBuf.length);
							}
							baos.write(downloadResumingBuf, 0, downloadResumingBuf.length);
							
						}
					} else {
						// A partial exists but the server sent no Content-Range, so the response
						// cannot be appended; the partial is discarded and a full download is left
						// to a later attempt.
						if (AppConfig.debugBuild) {
							Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse server not support download resuming " + url 
									+ " must reloading");
						}
						
						caches[0].deleteFile(url);
						return new byte[] { 112 };
					}
					
				} 
				
				
				while ((lenth = is.read(buf, 0, buf.length)) != -1) {
					baos.write(buf, 0, lenth);
				}
					
				baos.flush();
				
				int baosLenth = baos.size();
				
				// Complete when stored prefix plus new body equals range start plus body length:
				// 2048 stored plus 2048 received against 2048 + 2048 matches. Without
				// Content-Length only an empty result can match.
				if (baosLenth == (serverRange + serverContentLength)) {
					byte[] resultBuff = baos.toByteArray();
					
					caches[fetchType].writeBytes(url, resultBuff);
					
					caches[0].deleteFile(url);
					
					return resultBuff;
					
				} else {
					
					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailDownloader decodeDownloadResumingResponse serverContentLength " + serverContentLength
								+ " not match baos.size " + baos.size());
					}
						
					// An incomplete body is saved as the new partial, so the next Range request
					// starts at its length.
					caches[0].writeBytes(url, baos.toByteArray());
					fetchCode = 112;
				}
				
			}catch (Exception e) {
				// On any failure while reading, the bytes gathered so far are saved to caches[0]
				// so they are not lost.
				fetchCode = 113;
				
				if (baos != null)
					caches[0].writeBytes(url, baos.toByteArray());
				
			} finally {
				if (is != null)
					try {
						is.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}

				if (baos != null)
					try {
						baos.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}

				// The entity is consumed in every outcome, releasing the connection even after an
				// early return.
				if (entity != null)
					try {
						entity.consumeContent();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
			}
			
		} else if (response.getEntity() != null) {
			// Non-success responses still have their body consumed so the connection can be
			// reused.
			try {
				response.getEntity().consumeContent();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		// Reached only without a completed download; the caller receives the single code byte.
		return new byte[] { fetchCode };

	}
    
    
	// 根据请求类型读取图片
	Bitmap decodeRequest(ThumbnailRequest request) {

		// Dispatches on the raw request type; types 3 to 8 each map to one source, and every other
		// type returns null.
		switch (request.getType()) {

		case 3: {
			String key = request.getUrl();
			int type = request.getType();
			return getPackageIcon(key, type);
		}
		case 4: {
			String key = request.getUrl();
			int type = request.getType();
			return getCachedBitmap(key, type);
		}
		case 5: {
			String key = request.getUrl();
			int type = request.getType();
			return getApkIcon(key);
		}
		case 6: {
			String key = request.getUrl();
			int type = request.getType();
			return getImageThumbnail(key);
		}
		case 7: {
			String key = request.getUrl();
			int type = request.getType();
			return getVideoThumbnail(key);
		}
		case 8: {
			String key = request.getUrl();
			int type = request.getType();
			return getMp3Thumbnail(key);
		}
		default:
			return null;
		}
	}

	/**
	 * key is a package name; the installed app's icon is converted to a bitmap and, on success,
	 * stored in caches[type]. An unknown package returns null.
	 */
	private Bitmap getPackageIcon(String key, int type) {
		PackageManager mPackageManager = PaoMoApplication.getInstance().getPackageManager();
		Bitmap value = null;  
        try {  
            if (mPackageManager != null) {  
                Drawable d = mPackageManager.getApplicationIcon(key);
                value = BitmapUtils2.drawableToBitmap(d);
                if (value != null) {  
                	
                	if (AppConfig.debugBuild) {
                		Logger.debug("GodFather", "ThumbnailDownloader getThumbnailAtPKMG url is " + key + " from PackageManager successful");
                	}
                	
                    // Only the package-icon path puts its result into a cache here.
                    caches[type].putThumbnail(key, value);  
                }  
            }  
        } catch (PackageManager.NameNotFoundException e) {  
            e.printStackTrace();  
        }  
        return value;  
	}
	
	/**
	 * Reads the bytes stored under the path key in the typed cache and decodes them with
	 * BitmapUtils2.
	 */
	Bitmap getCachedBitmap(String key, int type) {
		return BitmapUtils2.decodeBytes(caches[type].readBytesForPath(key));
	}
    
	/**
	 * url is the path of an APK file. Any exception from reading the archive is swallowed and
	 * yields null.
	 */
	private static Bitmap getApkIcon(String url) {
		PackageInfo pi = null;
		Drawable d = null;
		try {
			pi = PaoMoApplication.getInstance().getPackageManager().getPackageArchiveInfo(url, PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
		}
		
		if (pi != null) {

			ApplicationInfo ai = pi.applicationInfo;

			// Points the application info at the archive file so loadIcon resolves the icon from
			// it rather than from an installed package.
			if (Build.VERSION.SDK_INT >= 8) {
				ai.sourceDir = url;
				ai.publicSourceDir = url;
			}

			d = ai.loadIcon(PaoMoApplication.getInstance().getPackageManager());
			if (d != null) {

				// Only BitmapDrawable and StateListDrawable icons produce a bitmap; any other
				// drawable type returns null.
				if (d instanceof BitmapDrawable) {
					BitmapDrawable bd = (BitmapDrawable) d;
					return bd.getBitmap();
				} else if (d instanceof StateListDrawable) {
					StateListDrawable sld = (StateListDrawable) d;
					d = sld.getCurrent();
					BitmapDrawable bd = (BitmapDrawable) d;
					return bd.getBitmap();
				}
			}
		}
		
		return null;
	}

	/**
	 * Decodes in two passes: bounds first, then a subsampled decode cropped to 120x120.
	 */
	private static Bitmap getImageThumbnail(String url) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(url, opts);

		int height = opts.outHeight;
		int width = opts.outWidth;
		
		// scale
		
		int be1 = 1;

		if (120 > 0) {
			be1 = width / 120;
		}
        
		int be2 = 1;
        
		if (120 > 0) {
			be2 = height / 120;
		}
		// The smaller ratio wins so neither side drops below 120: a 1000x600 image gives be1 8 and
		// be2 5, so be is 5. Images under 120 on a side give 0, raised to 1.
		int be = (be1 >= be2 ? be2 : be1);
		if (be <= 0)
			be = 1;
		opts.inSampleSize = be;
		opts.inJustDecodeBounds = false;
		// Crops the centre to 120x120 and recycles the intermediate decoded bitmap.
		return ThumbnailUtils.extractThumbnail(
				BitmapFactory.decodeFile(url, opts), 120, 120,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}

	/**
	 * Takes the MINI_KIND frame of the video file at url, crops it to 150x150 and recycles the
	 * frame.
	 */
	private static Bitmap getVideoThumbnail(String url) {
		return ThumbnailUtils.extractThumbnail(
				ThumbnailUtils.createVideoThumbnail(url,
						Thumbnails.MINI_KIND), 150, 150,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
				
	}

	/**
	 * url has the form "songId|albumId"; without a '|' the method returns null at once.
	 */
	static Bitmap getMp3Thumbnail(String url) {
		InputStream is = null;
		Bitmap bitmap = null;

		int begin = url.indexOf("|");

		if (-1 == begin) {
			if (AppConfig.debugBuild) {
				Logger.debug("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url + " failure");
			}
			return null;
		}

		// "42|7" gives songID 42 and albumID 7. Non-numeric parts make Long.parseLong throw
		// NumberFormatException, which is not caught here.
		long songID = Long.parseLong(url.substring(0, begin));
		long albumID = Long.parseLong(url.substring(begin + 1, url.length()));

		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url 
					+ " songID : " + songID + " albumID : " + albumID);
		}

		// A negative album id falls back to the song's own art, and only if the song id is
		// non-negative; otherwise bitmap stays null.
		if (albumID < 0) {

			if (songID >= 0) {
				bitmap = getArtworkFromFile(songID, -1);
			}

		} else {
			ContentResolver res = PaoMoApplication.getInstance().getContentResolver();

			Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumID);

			if (AppConfig.debugBuild) {
				Logger.debug("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url
						+ " Uri is " + ALBUM_ART_URI + "/" + albumID);
			}

			if (uri != null) {

				try {
					is = res.openInputStream(uri);

					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 1;
					opts.inJustDecodeBounds = true;

					BitmapFactory.decodeStream(is, null, opts);

					opts.inSampleSize = computeSampleSize(opts);

					opts.inJustDecodeBounds = false;
					opts.inDither = false;
					opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

					// The bounds pass has consumed the stream, so it is closed and the URI
					// reopened for the real decode.
					if (is != null) {
						try {
							is.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
					is = res.openInputStream(uri);

					bitmap = BitmapFactory.decodeStream(is, null, opts);

				} catch (FileNotFoundException ex) {
					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url
								+ " Uri is " + ALBUM_ART_URI + "/" + albumID
								+ " FileNotFoundException.");
						ex.printStackTrace();
					}

					// When the album art URI has no file, the file-descriptor path is tried for
					// the same ids.
					bitmap = getArtworkFromFile(songID, albumID);

					// A bitmap with no known config is copied to RGB_565, immutable.
					if (bitmap != null && bitmap.getConfig() == null) {
						bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);
					}

				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}

			}

		}

		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader getThumbnailByMP3 url is " + url
					+ ((bitmap != null) ? " successful" : " failure"));
		}

		return bitmap;
	}

	/**
	 * Decodes album art through a file descriptor: by song id when albumid is negative, otherwise
	 * by album id. With both negative nothing is opened and null is returned.
	 */
	private static Bitmap getArtworkFromFile(long songid, long albumid) {
		Bitmap bm = null;

		if (albumid < 0 && songid < 0) {
			if (AppConfig.debugBuild) {
				Logger.debug("GodFather", "ThumbnailDownloader getArtworkFromFile Must specify an album or a song ID");
			}
		} else {
			ParcelFileDescriptor pfd = null;
			try {
				BitmapFactory.Options options = new BitmapFactory.Options();
				FileDescriptor fd = null;

				// Song-based art uses a per-song "albumart" path instead of the album URI.
				if (albumid < 0) {
					Uri uri = Uri.parse("content://media/external/audio/media/"
							+ songid + "/albumart");

					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailDownloader getArtworkFromFile songID is " + songid 
								+ " albumID is " + albumid + " Uri is content://media/external/audio/media/" 
								+ songid + "/albumart");
					}

					pfd = PaoMoApplication.getInstance()
							.getContentResolver().openFileDescriptor(uri, "r");
					if (pfd != null) {
						fd = pfd.getFileDescriptor();
					}
				} else {
					Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumid);

					if (AppConfig.debugBuild) {
						Logger.debug("GodFather", "ThumbnailDownloader getArtworkFromFile songID is " + songid 
								+ " albumID is " + albumid + " Uri is " + ALBUM_ART_URI + "/" + albumid);
					}

					pfd = PaoMoApplication.getInstance()
							.getContentResolver().openFileDescriptor(uri, "r");

					if (pfd != null) {
						fd = pfd.getFileDescriptor();
					}
				}

				// Bounds are read first so computeSampleSize can choose the subsample before the
				// full decode.
				options.inSampleSize = 1;
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFileDescriptor(fd, null, options);
				options.inSampleSize = computeSampleSize(options);
				options.inJustDecodeBounds = false;
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bm = BitmapFactory.decodeFileDescriptor(fd, null, options);

			} catch (FileNotFoundException ex) {
				if (AppConfig.debugBuild) {
					Logger.info("GodFather", "ThumbnailDownloader getArtworkFromFile songID is " + songid + " albumID is "
							+ albumid + " FileNotFoundException.");
					ex.printStackTrace();
				}
			} finally {
				if (pfd != null) {
					try {
						pfd.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		if (AppConfig.debugBuild) {
			Logger.info("GodFather", "ThumbnailDownloader getArtworkFromFile songID is " + songid + " albumID is "
					+ albumid + ((bm != null) ? " successful" : " failure"));
		}

		return bm;
	}
	
	/**
	 * Aims for about 30 pixels per side. For 300x200, candidates are 10 and 6, so 10; width 300/10
	 * is 30, so it stays, height 200/10 is 20, so it drops to 9. Images under 30 on both sides
	 * return 1.
	 */
	private static int computeSampleSize(BitmapFactory.Options options) {
        int w = options.outWidth;
        int h = options.outHeight;

        int candidateW = w / 30;
        int candidateH = h / 30;
        int candidate = Math.max(candidateW, candidateH);

        if (candidate == 0) {
            return 1;
        }

        // Each axis can lower the candidate by at most one, so the result can still leave a side
        // below 30.
        if (candidate > 1) {
            if ((w > 30) && (w / candidate) < 30) {
                candidate -= 1;
            }
        }

        if (candidate > 1) {
            if ((h > 30) && (h / candidate) < 30) {
                candidate -= 1;
            }
        }

		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader computeSampleSize candidate is "
					+ candidate);
		}

        return candidate;
    }
	
	public static void prepare() {
	}
	
	/**
	 * Calls reloadUsage on the "blut", "round", "middle", "middlelocal", "middlebyorig" and
	 * "middlebyvideo" caches, by index into PRESETS.
	 */
	public final void onLowMemory() {
		caches[11].reloadUsage();
		caches[10].reloadUsage();
		
		caches[2].reloadUsage();
		caches[4].reloadUsage();
		caches[6].reloadUsage();
		caches[7].reloadUsage();
		
		
		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader onMemoryWarning");
		}
	}
	
	/**
	 * Passes 0.3 to trimMemory on the "icon" cache and 0.5 on "middle", then calls reloadUsage on
	 * the local, original and video middle caches.
	 */
	public final void onMemoryWarning() {
		
		caches[1].trimMemory(0.3f);
		
		caches[2].trimMemory(0.5f);
		caches[4].reloadUsage();
		caches[6].reloadUsage();
		caches[7].reloadUsage();
		
		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader onMemoryWarning");
		}
	}
	
	/**
	 * Encodes the bitmap as PNG in memory; bitmap must be non-null, and the result is null only if
	 * an IOException occurs.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] bitmapByte = null;
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			baos.flush();
			baos.close();
			bitmapByte = baos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		if (AppConfig.debugBuild) {
			Logger.debug("GodFather", "ThumbnailDownloader getBitmapToByte " + ((bitmapByte != null) ? "successful" : "failure"));
		}
		
		return bitmapByte;
	}
	
}

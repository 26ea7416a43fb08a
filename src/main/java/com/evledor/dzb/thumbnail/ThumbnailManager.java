/*
 * Queues thumbnail requests and feeds them to the downloader's pool from one daemon dispatch
 * thread, while cache hits are served synchronously. getThumbnail either returns a cached bitmap
 * or enqueues a request that carries the manager's own callback plus the caller's listener;
 * waiting requests with the same url merge their listeners. The dispatch thread sleeps on the
 * waiting list's monitor while the list is empty and on the running map's monitor while the pool
 * is full. It then moves requests into the running map and parks same-url duplicates in the repeat
 * map. Network and memory events from NetworkStateManager are forwarded to the downloader.
 */
package com.evledor.dzb.thumbnail;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evledor.app.AppConfig;
import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.posts.ListenerHub;
import com.evledor.dzb.posts.NetworkStateManager;
import com.evledor.dzb.posts.WeakListenerRegistry;
import com.evledor.dzb.thumbnail.ThumbnailRequests.ThumbnailRequest;
import com.evledor.dzb.util.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ThumbnailManager implements ListenerHub.Listener, WeakListenerRegistry.ChangeListener {
    public static final String TAG = "ThumbnailManager";
    private static final int EXPIRY_MS = 60000;
    /**
     * Created lazily by getInstance; pending reads it without creating it.
     */
    private static ThumbnailManager instance = null;
    private RequestListener listener;
    /**
     * True only when the latest getThumbnail call queued a request, so a caller can tell a pending
     * null from a rejected one.
     */
    boolean loading;
    /**
     * FIFO of waiting requests. waitingRequestsMap indexes the same requests by url, and both
     * change together under this list's lock, which is also the monitor the dispatch thread waits
     * on.
     */
    private ArrayList<ThumbnailRequest> waitingRequests;
    private Map<String, ThumbnailRequest> waitingRequestsMap;
    ThumbnailDownloader downloader;
    long expireTime;
    /**
     * Requests submitted to the pool, keyed by url. Its size is compared with the pool size, and
     * its monitor is what the dispatch thread waits on while the pool is full.
     */
    Map<String, ThumbnailRequest> runningRequestMap;
    /**
     * Holds at most one parked duplicate per url whose request was already running; later
     * duplicates merge their listeners into it.
     */
    Map<String, ThumbnailRequest> runningRepeatMap;
    /**
     * Loop condition of the dispatch thread; it is set true in the constructor before the thread
     * starts.
     */
    private boolean running;

    /**
     * The single consumer that moves requests from waiting to running; getThumbnail and
     * cancelThumbnail only touch the waiting side.
     */
    private final class ThumbnailDispatchThread extends Thread {
        public ThumbnailDispatchThread() {
            super("Thunmbnail-thread");
        }

        @Override
        public final void run() {
            while (ThumbnailManager.this.running) {
                synchronized (ThumbnailManager.this.waitingRequests) {
                    // wait releases the lock until putRequestToWaitingQueue notifies; continue
                    // then re-checks running and the queue instead of trusting the wake-up.
                    if (ThumbnailManager.this.waitingRequests.size() == 0) {
                        try {
                            if (AppConfig.debugBuild) {
                                Logger.log("GodFather", "ThumbnailManager asyncTaskDispatchThread call wait for mThumbnailWaitingRequests.size is " + ThumbnailManager.this.waitingRequests.size());
                            }
                            ThumbnailManager.this.waitingRequests.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                }
                synchronized (ThumbnailManager.this.runningRequestMap) {
                    // With the pool full the thread blocks until another thread notifies this
                    // map's monitor, then re-checks from the top.
                    if (ThumbnailManager.this.runningRequestMap.size() >= ThumbnailManager.this.downloader.getPoolSize()) {
                        try {
                            if (AppConfig.debugBuild) {
                                Logger.log("GodFather", "ThumbnailManager asyncTaskDispatchThread call wait for mThumbnailRunningRequestMap.size is " + ThumbnailManager.this.runningRequestMap.size() + " & mThumbnailDownloader.getThumbnailTaskExecutorNumber is " + ThumbnailManager.this.downloader.getPoolSize());
                            }
                            ThumbnailManager.this.runningRequestMap.wait();
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                        continue;
                    }
                }
                boolean requeue = false;
                ThumbnailRequest request;
                // Keeps pulling requests while slots remain, so several waiting requests can be
                // submitted in one pass.
                while (true) {
                    request = ThumbnailManager.this.getRequestToRunning();
                    if (request == null) {
                        if (AppConfig.debugBuild) {
                            Logger.log("GodFather", "ThumbnailManager asyncTaskDispatchThread run fetch request is null, mThumbnailWaitingRequestsMap.size is " + ThumbnailManager.this.waitingRequests.size() + " mThumbnailRunningRequestMap.size is " + ThumbnailManager.this.runningRequestMap.size());
                        }
                        break;
                    }
                    synchronized (ThumbnailManager.this.runningRequestMap) {
                        if (ThumbnailManager.this.runningRequestMap.size() < ThumbnailManager.this.downloader.getPoolSize()) {
                            // Running keys are urls only, so a second request for the same url,
                            // even with another type, is parked in the repeat map instead of
                            // loading twice.
                            if (ThumbnailManager.this.runningRequestMap.get(request.getUrl()) == null) {
                                // The state is set and the request submitted before it enters the
                                // map, both while holding the map lock.
                                request.setState(1);
                                ThumbnailManager.this.downloader.submitRequest(request);
                                ThumbnailManager.this.runningRequestMap.put(request.getUrl(), request);
                            } else {
                                if (AppConfig.debugBuild) {
                                    Logger.log("GodFather", "ThumbnailManager asyncTaskDispatchThread url is " + request.getUrl() + " type is " + request.getType() + " already on the way.");
                                }
                                ThumbnailManager.this.putRequestToRunningRepeatQueue(request);
                            }
                            // Moves on to the next waiting request; a parked duplicate takes no
                            // pool slot.
                            continue;
                        }
                        if (AppConfig.debugBuild) {
                            Logger.log("GodFather", "ThumbnailManager asyncTaskDispatchThread go waiting for mThumbnailRunningRequestMap.size is " + ThumbnailManager.this.runningRequestMap.size() + " getThumbnailTaskExecutorNumber is " + ThumbnailManager.this.downloader.getPoolSize());
                        }
                        // The pool filled after this request was fetched, so it is flagged to go
                        // back to the waiting queue.
                        requeue = true;
                    }
                    break;
                }
                // the running pool is full: put the fetched request back into the waiting queue
                if (requeue) {
                    // Re-queueing appends the request to the tail, or merges its listeners into a
                    // same-url request that arrived meanwhile, so it loses its place at the head.
                    ThumbnailManager.this.putRequestToWaitingQueue(request);
                }
            }
        }
    }

    private ThumbnailManager() {
        this.loading = false;
        this.running = true;
        // The manager's own callback, added to each new request as its first listener;
        // getRequestToRunning treats a request left with just one listener as cancelled.
        this.listener = new RequestCallback(this);
        this.downloader = new ThumbnailDownloader();
        this.waitingRequests = new ArrayList<>();
        this.waitingRequestsMap = new LinkedHashMap<>();
        this.runningRequestMap = new LinkedHashMap<>();
        this.runningRepeatMap = new LinkedHashMap<>();
        ThumbnailDispatchThread syncThread = new ThumbnailDispatchThread();
        // Daemon, so the dispatch thread does not keep the process alive on its own.
        syncThread.setDaemon(true);
        syncThread.start();
        // Registers under both listener interfaces, so the manager receives the network and memory
        // callbacks below.
        NetworkStateManager.getInstance().addCacheListener((WeakListenerRegistry.ChangeListener) this);
        NetworkStateManager.getInstance().addCacheListener((ListenerHub.Listener) this);
        this.expireTime = System.currentTimeMillis() + 60000L;
    }

    public static ThumbnailManager getInstance() {
        if (instance == null) {
            instance = new ThumbnailManager();
        }
        return instance;
    }

    /** The pictures asked for that are still waiting or downloading, 0 before first use. */
    public static int pending() {
        // Reads the field directly, so counting never creates the manager or starts its thread.
        ThumbnailManager m = instance;
        if (m == null) {
            return 0;
        }
        int n;
        synchronized (m.waitingRequests) {
            n = m.waitingRequests.size();
        }
        // The two sizes are read under separate locks, so the total can mix two moments; with 3
        // waiting and 2 running it returns 5.
        synchronized (m.runningRequestMap) {
            return n + m.runningRequestMap.size();
        }
    }

    /**
     * Builds a request with the manager's callback first and the caller's listener second, then
     * queues it; getThumbnail performs the same steps inline.
     */
    private void putRequestToLoading(String url, int type, RequestListener listener) {
        ThumbnailRequest request = new ThumbnailRequest(url, type);
        request.addRequestListener(this.listener);
        if (AppConfig.debugBuild) {
            Logger.log("GodFather", "ThumbnailManager putRequestToLoading url is " + url + " add listener " + this.listener.getClass().getName());
        }
        request.addRequestListener(listener);
        if (AppConfig.debugBuild) {
            Logger.log("GodFather", "ThumbnailManager putRequestToLoading url is " + url + " add listener " + (listener != null ? listener.getClass().getName() : "null"));
        }
        putRequestToWaitingQueue(request);
    }

    private void putRequestToWaitingQueue(ThumbnailRequest request) {
        if (request != null) {
            synchronized (this.waitingRequests) {
                // Requests merge by url alone: a second request for a queued url only adds its
                // listeners and keeps the first request's type and place.
                ThumbnailRequest oldRequest = this.waitingRequestsMap.get(request.getUrl());
                if (oldRequest != null) {
                    oldRequest.mergeRequestListeners(request);
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailManager doPutRequestToWaitingQueue url is " + request.getUrl() + " type is " + request.getType() + " mergeRequestListener to mThumbnailWaitingRequestsMap.size is " + this.waitingRequestsMap.size());
                    }
                } else {
                    this.waitingRequests.add(request);
                    this.waitingRequestsMap.put(request.getUrl(), request);
                    // Wakes the dispatch thread if it is waiting on an empty queue; only new
                    // entries notify, merges do not.
                    this.waitingRequests.notify();
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailManager doPutRequestToWaitingQueue url is " + request.getUrl() + " type is " + request.getType() + " add to mThumbnailWaitingRequests.size is " + this.waitingRequests.size());
                    }
                }
            }
        }
    }

    private void putRequestToRunningRepeatQueue(ThumbnailRequest request) {
        if (request != null) {
            // The duplicate drops the manager's callback and keeps only the caller listeners
            // before it is parked or merged.
            request.removeRequestListener(this.listener);
            // The repeat map has no lock of its own; this method is called from the dispatch
            // thread while it holds the runningRequestMap lock.
            ThumbnailRequest oldRequest = this.runningRepeatMap.get(request.getUrl());
            if (oldRequest != null) {
                oldRequest.mergeRequestListeners(request);
                if (AppConfig.debugBuild) {
                    Logger.log("GodFather", "ThumbnailManager doPutRequestToRunningRepeateQueue url is " + request.getUrl() + " type is " + request.getType() + " do mergeRequestListener to mThumbnailRunningRequestRepeateMap.size is " + this.runningRepeatMap.size());
                    return;
                }
                return;
            }
            this.runningRepeatMap.put(request.getUrl(), request);
            if (AppConfig.debugBuild) {
                Logger.log("GodFather", "ThumbnailManager doPutRequestToRunningRepeateQueue url is " + request.getUrl() + " type is " + request.getType() + " do add to mThumbnailRunningRequestRepeateMap.size is " + this.runningRepeatMap.size());
            }
        }
    }

    private ThumbnailRequest getRequestToRunning() {
        synchronized (this.waitingRequests) {
            ThumbnailRequest request;
            while (true) {
                if (this.waitingRequests.size() == 0) {
                    break;
                }
                request = this.waitingRequests.get(0);
                this.waitingRequests.remove(0);
                this.waitingRequestsMap.remove(request.getUrl());
                // A count of 1 leaves only the manager's callback, for example after
                // cancelThumbnail removed the caller's listener, so the request is discarded
                // without loading and the next one is tried.
                if (1 == request.getListenerCount()) {
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailManager getRequestToRunning url is " + request.getUrl() + " already canceled, mThumbnailWaitingRequests.size is " + this.waitingRequests.size());
                    }
                    continue;
                }
                if (AppConfig.debugBuild) {
                    Logger.log("GodFather", "ThumbnailManager getRequestToRunning url is " + request.getUrl() + " mThumbnailWaitingRequests.size is " + this.waitingRequests.size());
                }
                return request;
            }
            // Null means the queue was emptied, possibly after dropping cancelled requests.
            return null;
        }
    }

    public final Bitmap getThumbnail(String url, int type, RequestListener listener) {
        Bitmap bitmap = null;
        // Reset first, so an empty url, type 9 or a cache hit all leave it false.
        this.loading = false;
        if (TextUtils.isEmpty(url)) {
            if (AppConfig.debugBuild) {
                Logger.log("GodFather", "ThumbnailManager getThumbnail url is null invalid");
            }
        } else {
            // The type is normalized before the type-9 check and the cache lookup, so both see the
            // same value.
            type = ThumbnailRequest.normalizeType(type);
            // type 9 yields no thumbnail
            if (type != 9) {
                bitmap = this.downloader.getCachedBitmap(url, type);
                // On a miss the method returns null, and the listener is attached to a queued
                // request that isLoading() now reports.
                if (bitmap == null) {
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailManager getThumbnail url is " + (url == null ? "url is null" : url) + " do putRequestToLoading");
                    }
                    this.loading = true;
                    ThumbnailRequest request = new ThumbnailRequest(url, type);
                    request.addRequestListener(this.listener);
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailManager putRequestToLoading url is " + url + " add listener " + this.listener.getClass().getName());
                    }
                    request.addRequestListener(listener);
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailManager putRequestToLoading url is " + url + " add listener " + (listener != null ? listener.getClass().getName() : "null"));
                    }
                    putRequestToWaitingQueue(request);
                } else if (AppConfig.debugBuild) {
                    Logger.log("GodFather", "ThumbnailManager getThumbnail url is " + (url == null ? "url is null" : url) + " successful directly");
                }
            }
        }
        return bitmap;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    /**
     * Only waiting requests are affected; removing the caller's listener can leave the manager's
     * callback alone, which makes the dispatch thread drop the request. Running or parked requests
     * are left as they are.
     */
    private void cancelThumbnail(String url, RequestListener listener) {
        if (!(url == null || listener == null)) {
            synchronized (this.waitingRequests) {
                ThumbnailRequest request = this.waitingRequestsMap.get(url);
                if (request != null) {
                    if (AppConfig.debugBuild) {
                        Logger.log("GodFather", "ThumbnailManager cancelThumbnail url is " + url + " in mThumbnailWaitingRequestsMap.");
                    }
                    request.removeRequestListener(listener);
                }
            }
        }
    }

    private void setExecutorNumber(final int number) {
        // Only forwards the number to the downloader's trimCache.
        this.downloader.trimCache(number);
    }

    private void clearAllThumbnails() {
        this.downloader.initCaches();
    }

    public final void resumeDownloading() {
        // Only calls releaseCaches on the downloader; the queues are untouched.
        this.downloader.releaseCaches();
    }

    private void clearWaitingQueue() {
        synchronized (this.waitingRequests) {
            // List and map are cleared together so they stay in step; the dropped requests'
            // listeners receive nothing from here.
            this.waitingRequests.clear();
            this.waitingRequestsMap.clear();
        }
    }

    @Override
    public final void onEvent(NetworkType networkType) {
        if (AppConfig.debugBuild) {
            Logger.log("GodFather", "ThumbnailManager onConnected APN is " + networkType);
        }
        // Any network event makes the downloader run prepare again.
        this.downloader.prepare();
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onEventPair(NetworkType NetworkType1, NetworkType NetworkType2) {
        if (AppConfig.debugBuild) {
            Logger.log("GodFather", "ThumbnailManager onConnectivityChanged APN 1 is " + NetworkType1 + " APN 2 is " + NetworkType2);
        }
        // A change between two network types also calls prepare, as onEvent does.
        this.downloader.prepare();
    }

    @Override
    public final void onChanged() {
        if (AppConfig.debugBuild) {
            Logger.log("GodFather", "ThumbnailManager onLowMemory");
        }
        // Forwarded to the downloader's onLowMemory, the same call a load task makes after an
        // OutOfMemoryError.
        this.downloader.onLowMemory();
    }

    private void releaseThumbnails() {
        this.downloader.onMemoryWarning();
    }
}

/*
 * Models one thumbnail fetch keyed by its URL, with a lifecycle state and listeners held through
 * weak references so the request does not keep its callers alive. Callers add or merge listeners
 * while the request is pending. finish then records the state, calls the matching callback on each
 * live listener and drops the whole list. References cleared by the garbage collector arrive in
 * referenceQueue and are purged on the next addRequestListener call.
 */
package com.evledor.dzb.thumbnail;

import android.graphics.Bitmap;

import com.evledor.app.AppConfig;
import com.evledor.dzb.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class ThumbnailRequests {

	public static final String TAG = "ThumbnailRequest";
	
	public static final class ThumbnailRequest {
        
        /**
         * finish notifies listeners only for SUCCEEDED and FAILED; the other states are only
         * stored.
         */
        public static final int STATUS_CANCELED  = 3;
        public static final int STATUS_FAILED    = 2;
        public static final int STATUS_RUNNING   = 1;
        public static final int STATUS_SUCCEEDED = 0;
        public static final int STATUS_NONE      = -1;

        public int resultCode;
        public int priority;
        /**
         * Creation time in milliseconds, set once by the constructor.
         */
        public long timestamp;
        /**
         * Set before finish(STATUS_SUCCEEDED) so completion callbacks can read it, as
         * RequestCallback does for the repeat request.
         */
        public Bitmap bitmap;

        private String url;
        private int type;

        /**
         * normalizeType keeps only TYPE_1 through TYPE_11; TYPE_0, TYPE_12 and any other value
         * become TYPE_1.
         */
        public static final int TYPE_0 = 0;
        public static final int TYPE_1 = 1;
        public static final int TYPE_2 = 2;
        public static final int TYPE_3 = 3;
        public static final int TYPE_4 = 4;
        public static final int TYPE_5 = 5;
        public static final int TYPE_6 = 6;
        public static final int TYPE_7 = 7;
        public static final int TYPE_8 = 8;
        public static final int TYPE_9 = 9;
        public static final int TYPE_10 = 10;
        public static final int TYPE_11 = 11;
        public static final int TYPE_12 = 12;

        private int state;
        /**
         * Receives each listener reference after its listener has been collected, so
         * addRequestListener can purge it.
         */
        protected ReferenceQueue<RequestListener> referenceQueue;
        /**
         * May still hold cleared references until the next purge, so its size can exceed the
         * number of live listeners.
         */
        protected ArrayList<WeakReference<RequestListener>> listeners;

        public ThumbnailRequest(String url, int type) {
            this.state = STATUS_NONE;
            this.url = url;
            // The type is normalized, so getType only returns values from TYPE_1 to TYPE_11.
            this.type = normalizeType(type);
            this.referenceQueue = new ReferenceQueue<RequestListener>();
            this.listeners = new ArrayList<WeakReference<RequestListener>>();
            this.timestamp = System.currentTimeMillis();
            this.resultCode = 0;
            this.priority = 0;
            this.bitmap = null;
        }

        /**
         * Ignores null. Purges collected references, then refuses a listener that is already
         * present (compared by identity), so each listener gets at most one callback per event.
         */
        public final void addRequestListener(RequestListener listener) {
            if (listener != null) {
                while (true) {
                    // WeakReference does not override equals, so the remove below drops exactly
                    // the polled instance.
                    Reference<? extends RequestListener> reference = referenceQueue.poll();
                    if (reference == null) {
                        break;
                    }

                    //清理ArrayList里失效的reference
                    this.listeners.remove(reference);
                }

                int size = listeners.size();
                WeakReference<RequestListener> weakReference = null;
                for (int i = 0; i < size; ++i) {
                    weakReference = listeners.get(i);
                    if (weakReference.get() == listener) {
                        if (AppConfig.debugBuild) {
                            Logger.debug("GodFather", "ThumbnailRequest addRequestListener for url " + url + " listener is " + listener.getClass().getName() + " repeated.");
                        }
                        return;
                    }
                }

                if (AppConfig.debugBuild) {
                    Logger.debug("GodFather", "ThumbnailRequest addRequestListener for url " + url + " listener is " + listener.getClass().getName());
                }

                // Registering the reference with referenceQueue is what lets a later call find and
                // purge this entry after collection.
                weakReference = new WeakReference<RequestListener>(listener, referenceQueue);
                this.listeners.add(weakReference);
            }
        }

        /**
         * Removes only the first entry whose referent is this listener; cleared entries are left
         * for the purge.
         */
        public final void removeRequestListener(RequestListener listener) {
            if (listener != null) {
                Iterator<WeakReference<RequestListener>> it = this.listeners.iterator();
                WeakReference<RequestListener> reference;
                while (it.hasNext()) {
                    reference = it.next();
                    if (reference.get() == listener) {
                        this.listeners.remove(reference);
                        // Leaving the loop right after the list changes keeps the iterator from
                        // being advanced again, which would throw ConcurrentModificationException.
                        break;
                    }
                }
            }
        }

       /**
        * Copies the other request's live listeners through addRequestListener, so duplicates and
        * cleared references are skipped. Returns true for any non-null request, even when nothing
        * was added.
        */
       public final boolean mergeRequestListeners(ThumbnailRequest request) {
            if (request != null) {
                ArrayList<WeakReference<RequestListener>> requestListeners = request.getListeners();
                WeakReference<RequestListener> requestListenerRef = null;
                RequestListener listener = null;

                for (int i = 0; i < requestListeners.size(); ++i) {
                    requestListenerRef = requestListeners.get(i);
                    listener = requestListenerRef.get();

                    addRequestListener(listener);

                    if (AppConfig.debugBuild) {
                        if (listener != null) {
                            Logger.debug("GodFather", "ThumbnailRequest mergeRequestListener for url " + url + " listener is" + listener.getClass().getName());
                        }
                    }
                }

                return true;
            }

            return false;
        }

        /**
         * Counts every entry, including cleared references that have not been purged yet.
         */
        public final int getListenerCount() {
            return this.listeners.size();
        }

        private void clearRequestListeners() {
            if (AppConfig.debugBuild) {
                Logger.debug("GodFather", "ThumbnailRequest clearRequestListeners for url " + url);
            }

            this.listeners.clear();
        }

        private void notifyStarted() {
            for (int i = 0; i < this.listeners.size(); ++i) {
                WeakReference<RequestListener> requestListenerRef = this.listeners.get(i);
                RequestListener listener = requestListenerRef.get();

                if (listener != null) {
                    if (AppConfig.debugBuild) {
                        Logger.debug("GodFather", "ThumbnailRequest doRequestStartedForListeners for url " + url + " listener is " + listener.getClass().getName());
                    }

                    listener.onRequestStarted(this);
                }
            }
        }

        private void notifyCompleted() {
            // The loop reads the size again on each pass, so a listener added during a callback is
            // also called in this round.
            for (int i = 0; i < this.listeners.size(); ++i) {
                WeakReference<RequestListener> requestListenerRef = this.listeners.get(i);
                RequestListener listener = requestListenerRef.get();

                if (listener != null) {
                    if (AppConfig.debugBuild) {
                        Logger.debug("GodFather", "ThumbnailRequest doRequestCompletedForListeners for url " + url + " listener is " + listener.getClass().getName());
                    }

                    listener.onRequestCompleted(this);
                }
            }
        }

        private void notifyCancelled() {
            for (int i = 0; i < this.listeners.size(); ++i) {
                WeakReference<RequestListener> requestListenerRef = this.listeners.get(i);
                RequestListener listener = requestListenerRef.get();

                if (listener != null) {
                    if (AppConfig.debugBuild) {
                        Logger.debug("GodFather", "ThumbnailRequest doRequestCanceledForListeners for url " + url + " listener is " + listener.getClass().getName());
                    }
                    listener.onRequestCancelled(this);
                }
            }
        }

        private void notifyFailed() {
            for (int i = 0; i < this.listeners.size(); ++i) {
                WeakReference<RequestListener> requestListenerRef = this.listeners.get(i);
                RequestListener listener = requestListenerRef.get();

                if (listener != null) {
                    if (AppConfig.debugBuild) {
                        Logger.debug("GodFather", "ThumbnailRequest doRequestFailedForListeners for url " + url + " listener is " + listener.getClass().getName());
                    }

                    listener.onRequestFailed(this);
                }
            }
        }

        /**
         * Any unknown code is stored as STATUS_FAILED.
         */
        public final void setState(int state) {
            switch (state) {
                case STATUS_SUCCEEDED:
                case STATUS_RUNNING:
                case STATUS_FAILED:
                case STATUS_CANCELED:
                case STATUS_NONE:
                    this.state = state;
                    return;
                default:
                    this.state = STATUS_FAILED;
                    return;
            }
        }

        /**
         * Notifies based on the argument, not on the stored state. Example: finish(5) stores
         * STATUS_FAILED through setState, but the switch matches no case, so no listener is told.
         * STATUS_CANCELED, STATUS_NONE and STATUS_RUNNING notify nobody either.
         */
        public final void finish(int state) {
            if (AppConfig.debugBuild) {
                Logger.debug("GodFather", "ThumbnailRequest doRequestDoneForListeners for url " + url + " request stat is " + state);
            }

            setState(state);

            switch (state) {
                case STATUS_SUCCEEDED:
                    notifyCompleted();
                    break;
                case STATUS_RUNNING:
                    break;
                case STATUS_FAILED:
                    notifyFailed();
                    break;
                default:
                    break;
            }
            // Listeners are dropped in every case, so a second finish call notifies nobody.
            clearRequestListeners();
        }

        /**
         * Example: 7 returns 7, while 0, 12 or -1 all return TYPE_1.
         */
        public static int normalizeType(int type) {
            switch (type) {
                case TYPE_1:
                    return TYPE_1;
                case TYPE_2:
                case TYPE_3:
                case TYPE_4:
                case TYPE_5:
                case TYPE_6:
                case TYPE_7:
                case TYPE_8:
                case TYPE_9:
                case TYPE_10:
                case TYPE_11:
                    return type;
            }
            return TYPE_1;
        }

        public final String getUrl() {
            return this.url;
        }

        public final int getType() {
            return this.type;
        }

        private ArrayList<WeakReference<RequestListener>> getListeners() {
            return this.listeners;
        }

        private int getState() {
            return this.state;
        }

        @Override
        public final int hashCode() {
            // Hashes only the URL, matching equals, so requests for the same URL with different
            // types count as one key.
            return this.url.hashCode();
        }

        @Override
        public final boolean equals(Object o) {
        	if (o == null) {
				return false;
			} else {
                // Compares URLs only; type, state and listeners are ignored.
                return this.url.equals(((ThumbnailRequest) o).url);
            }
        }
    }
}

/*
 * Keeps a set of SD card listeners held only through weak references and registers an
 * SdCardEventReceiver for media mount, unmount, eject and removal broadcasts. Listeners go into a
 * concurrent queue tied to a ReferenceQueue, so entries whose listener was garbage-collected are
 * purged the next time addListener runs; removeListener drops an entry by identity.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evledor.dzb.receiver.SdCardEventReceiver;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SdCardEventDispatcher {
    private SdCardEventReceiver sdCardReceiver;
    /**
     * A concurrent queue lets callers iterate while others add or remove, without
     * ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue<WeakReference<SdCardListener>> listeners;
    protected ReferenceQueue<SdCardListener> referenceQueue;

    protected SdCardEventDispatcher() {
        referenceQueue = new ReferenceQueue<SdCardListener>();
        listeners = new ConcurrentLinkedQueue<WeakReference<SdCardListener>>();
        sdCardReceiver = new SdCardEventReceiver();
    }

    protected final void addListener(SdCardListener listener) {
        if (listener != null) {
            Reference<? extends SdCardListener> ref;

            // 先清除已被回收的监听器
            while ((ref = referenceQueue.poll()) != null) {
                listeners.remove(ref);
            }
            // Listeners are compared by identity, so adding the same object twice keeps one entry.
            for (WeakReference<SdCardListener> al : listeners) {
                if (al.get() == listener)
                    return;
            }

            listeners.add(new WeakReference<SdCardListener>(listener, referenceQueue));
        }
    }

    protected final void removeListener(SdCardListener listener) {
        if (listener != null) {
            for (WeakReference<SdCardListener> al : listeners) {
                if (al.get() == listener) {
                    listeners.remove(al);
                    return;
                }
            }
        }
    }

    protected final void registerSdCardReceiver(Context context) {
        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        usbFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        usbFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        usbFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        usbFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Media broadcasts carry a file: URI as data, and a filter without a data scheme does not
        // match intents that have data, so this line is needed for any of the actions above to
        // arrive.
        usbFilter.addDataScheme("file");
        context.getApplicationContext().registerReceiver(sdCardReceiver, usbFilter);
    }

    protected final void notifyFirstEvent() {
        for (WeakReference<SdCardListener> listener : listeners) {
            listener.get();
        }
    }

    protected final void notifySecondEvent() {
        for (WeakReference<SdCardListener> listener : listeners) {
            listener.get();
        }
    }

    protected final void notifyThirdEvent() {
        for (WeakReference<SdCardListener> listener : listeners) {
            listener.get();
        }
    }

    public interface SdCardListener {
        void onFirstEvent();

        void onSecondEvent();

        void onThirdEvent();
    }
}

/*
 * Keeps listeners through weak references, so registering does not keep a listener alive, and fans
 * network events out to them. The garbage collector queues cleared references on referenceQueue,
 * and the next addListener call purges them. registerNetworkReceiver hooks a
 * NetworkMonitorReceiver to connectivity broadcasts using the application context.
 */
package com.evledor.dzb.posts;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.receiver.NetworkMonitorReceiver;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ListenerHub {

	/**
	 * Receives each WeakReference created in addListener once its listener has been collected.
	 */
	protected ReferenceQueue<Listener> referenceQueue = new ReferenceQueue<Listener>();
	/**
	 * A concurrent queue, so dispatch can iterate while other threads add or remove entries.
	 */
	protected ConcurrentLinkedQueue<WeakReference<Listener>> listeners = new ConcurrentLinkedQueue<WeakReference<Listener>>();
	
	private Context context;
	
	private NetworkMonitorReceiver networkReceiver = new NetworkMonitorReceiver();
	
	public static interface Listener {
		void onRefresh();
		void onEvent(NetworkType event);
		void onEventPair(NetworkType fromEvent, NetworkType toEvent);
	}
	
	protected ListenerHub() {
	}
	
	protected final void addListener(Listener listener) {
		
		if (listener == null) {
            return;
        }
		
		// Drains every collected reference before the duplicate check, so stale entries do not
		// pile up in listeners.
		while (true) {
            Reference<? extends Listener> ref = this.referenceQueue.poll();
            if (ref == null) {
                break;
            }
            this.listeners.remove(ref);
        }
		
        // The duplicate check is by identity; registering the same listener twice keeps one entry.
        for (WeakReference<Listener> ref : this.listeners) {
            if (ref.get() == listener) {
                return;
            }
        }
		
        WeakReference<Listener> weakRef = new WeakReference<Listener>(listener, this.referenceQueue);
        this.listeners.add(weakRef);
	}
	
	protected final void removeListener(Listener listener) {
		
		if (listener == null) {
			return;
		}
		for (WeakReference<Listener> ref: this.listeners) {
			Listener temp = ref.get();
			if (temp == listener) {
				this.listeners.remove(ref);
				break;
			}
		}
	}

	protected final void registerNetworkReceiver(Context context) {
		// Stores the application context rather than the caller's, so the receiver registration is
		// tied to the application.
		this.context = context.getApplicationContext();
		IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		this.context.registerReceiver(this.networkReceiver , networkFilter);
	}
	
	protected final void dispatchEvent(NetworkType event) {
		for (WeakReference<Listener> ref: this.listeners) {
			Listener listener = ref.get();
			if (listener != null) {
				// Each call is guarded separately, so an exception in one listener does not stop
				// delivery to the rest.
				try {
					listener.onEvent(event);
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				
			}
		}
	}
	
	protected final void pruneListeners() {
		// Only dereferences each listener; nothing is removed or notified
		for (WeakReference<Listener> ref: this.listeners) {
			ref.get();
		}
	}
	
	protected final void dispatchEventPair(NetworkType fromEvent, NetworkType toEvent) {
		for (WeakReference<Listener> ref: this.listeners) {
			Listener listener = ref.get();
			if (listener != null) {
				listener.onEventPair(fromEvent, toEvent);
			}
		}
	}
	
}

/*
 * Registry that holds change listeners only through weak references, so being registered does not
 * keep a listener alive. notifyListeners calls onChanged on every listener that is still
 * reachable. References the collector has cleared are queued on queue and purged on the next
 * register. ConcurrentLinkedQueue's iterators tolerate adds and removes during a pass.
 */
package com.evledor.dzb.posts;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class WeakListenerRegistry {
    protected ReferenceQueue<ChangeListener> queue = new ReferenceQueue<>();
    protected ConcurrentLinkedQueue<WeakReference<ChangeListener>> listeners = new ConcurrentLinkedQueue<>();

    protected WeakListenerRegistry() {
    }

    public interface ChangeListener {
        void onChanged();
    }

    protected final void register(ChangeListener l) {
        if (l != null) {
            while (true) {
                // Drains every reference the collector has cleared. remove matches the reference
                // object itself, since WeakReference keeps Object's identity equals.
                Reference f = this.queue.poll();
                if (f == null) {
                    break;
                }
                this.listeners.remove(f);
            }
            for (WeakReference<ChangeListener> lref : this.listeners) {
                // The identity check keeps duplicates out, so registering the same listener twice
                // leaves one entry.
                if (lref.get() == l) {
                    return;
                }
            }
            this.listeners.add(new WeakReference<>(l, this.queue));
        }
    }

    protected final void unregister(ChangeListener l) {
        if (l != null) {
            for (WeakReference<ChangeListener> lref : this.listeners) {
                // Only the first matching entry is removed; references that are already cleared
                // stay until the next register purges them.
                if (lref.get() == l) {
                    this.listeners.remove(lref);
                    return;
                }
            }
        }
    }

    protected final void notifyListeners() {
        for (WeakReference<ChangeListener> lref : this.listeners) {
            ChangeListener l = lref.get();
            if (l != null) {
                // An exception or OutOfMemoryError thrown by one listener is printed, and the loop
                // goes on to the remaining listeners.
                try {
                    l.onChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}

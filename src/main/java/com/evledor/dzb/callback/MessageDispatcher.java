/*
 * Keeps, per Message.what code, lists of weakly referenced callbacks of three kinds, and routes
 * incoming messages to them by code range. Each add method locks the map of its kind, drains that
 * kind's ReferenceQueue into the list, and compares callbacks by identity, so one object is stored
 * once per code. Each remove method takes its list out of the map once it becomes empty. dispatch,
 * the MessageListener method that MessageHandler calls, sends codes 1001 to 1998 to
 * UIEventHandler.handleUIEvent and codes 4001 to 4998 to the network branch. Only weak references
 * are held, so a callback that nothing else references stops receiving messages.
 */
package com.evledor.dzb.callback;

import android.os.Message;

import com.evledor.dzb.callback2.CompletionCallback;
import com.evledor.dzb.callback2.FinishCallback;
import com.evledor.dzb.callback2.UIEventHandler;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按消息类型（what）将消息分发给以弱引用方式注册的监听器。
 * 同一监听器对同一消息类型只会被注册一次。
 */
public final class MessageDispatcher implements MessageListener {

	/**
	 * Created lazily; getInstance is synchronized on the class, so concurrent first calls create
	 * only one instance.
	 */
	private static MessageDispatcher instance = null;

	// 监听器集合。
	private ConcurrentHashMap<Integer, List<WeakReference<UIEventHandler>>> uiListeners = null;
	/**
	 * Network and task callbacks are kept the same way as UI handlers: a code maps to a list of
	 * weak references, and no strong reference is ever stored.
	 */
	private ConcurrentHashMap<Integer, List<WeakReference<CompletionCallback>>> networkListeners = null;
	private ConcurrentHashMap<Integer, List<WeakReference<FinishCallback>>> taskListeners = null;

	// 各种类型回调的引用队列，用于找出已被回收的引用并从集合中移除。
	protected ReferenceQueue<UIEventHandler> uiQueue;
	/**
	 * Each reference is created with the queue of its own kind, so a cleared network callback
	 * shows up only in networkQueue.
	 */
	protected ReferenceQueue<CompletionCallback> networkQueue;
	protected ReferenceQueue<FinishCallback> taskQueue;

	private MessageDispatcher() {
		uiListeners = new ConcurrentHashMap<Integer, List<WeakReference<UIEventHandler>>>();
		networkListeners = new ConcurrentHashMap<Integer, List<WeakReference<CompletionCallback>>>();
		taskListeners = new ConcurrentHashMap<Integer, List<WeakReference<FinishCallback>>>();

		uiQueue = new ReferenceQueue<UIEventHandler>();
		networkQueue = new ReferenceQueue<CompletionCallback>();
		taskQueue = new ReferenceQueue<FinishCallback>();
	}

	public synchronized static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	/**
	 * Registers a network callback under what and ignores null. Cleared references are drained
	 * only when a list for this code already exists, and each drained reference is removed from
	 * this code's list only.
	 */
	private void addNetworkListener(final int what,
			final CompletionCallback callback) {
		if (callback != null) {
			synchronized (networkListeners) {
				List<WeakReference<CompletionCallback>> listeners = networkListeners
						.get(what);
				if (listeners != null) {
					Reference<? extends CompletionCallback> obsoleteRef1 = null;
					while ((obsoleteRef1 = networkQueue.poll()) != null) {
						listeners.remove(obsoleteRef1);
					}
				}
				if (listeners == null) {
					listeners = new ArrayList<WeakReference<CompletionCallback>>();
					networkListeners.put(what, listeners);
				}
				boolean exists = false;
				for (WeakReference<CompletionCallback> listener : listeners) {
					// Identity check: an equal but distinct callback object is added as a new
					// entry, while the same object registered twice is kept once.
					if (listener.get() == callback) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					listeners.add(new WeakReference<CompletionCallback>(
							callback, networkQueue));
				}
			}
		}
	}

	/**
	 * Removes the first entry whose referent is this exact object. The loop stops right after the
	 * removal, so the for-each iterator never advances over the changed list. An emptied list is
	 * taken out of the map, so later lookups return null.
	 */
	private void removeNetworkListener(final int what,
			final CompletionCallback callback) {
		if (callback != null) {
			synchronized (networkListeners) {
				List<WeakReference<CompletionCallback>> listeners = networkListeners
						.get(what);
				if (listeners != null) {
					for (WeakReference<CompletionCallback> listener : listeners) {
						if (listener.get() == callback) {
							listeners.remove(listener);
							if (listeners.isEmpty()) {
								networkListeners.remove(what);
							}
							break;
						}
					}
				}
			}
		}
	}

	/*
	 * The screens name adding and removing a UI event handler in several ways; all of them are
	 * addUiListener and removeUiListener.
	 */
	public final void addListener(int what, UIEventHandler listener) {
		addUiListener(what, listener);
	}

	public final void addUIEventHandler(int what, UIEventHandler listener) {
		addUiListener(what, listener);
	}

	public final void addUIEventListener(int what, UIEventHandler listener) {
		addUiListener(what, listener);
	}

	public final void register(int what, UIEventHandler listener) {
		addUiListener(what, listener);
	}

	public final void registerHandler(int what, UIEventHandler listener) {
		addUiListener(what, listener);
	}

	public final void registerUIEventHandler(int what, UIEventHandler listener) {
		addUiListener(what, listener);
	}

	public final void registerUIEvent(int what, UIEventHandler listener) {
		addUiListener(what, listener);
	}

	public final void removeListener(int what, UIEventHandler listener) {
		removeUiListener(what, listener);
	}

	public final void removeUIEventHandler(int what, UIEventHandler listener) {
		removeUiListener(what, listener);
	}

	public final void removeUIEventListener(int what, UIEventHandler listener) {
		removeUiListener(what, listener);
	}

	public final void unregister(int what, UIEventHandler listener) {
		removeUiListener(what, listener);
	}

	public final void unregisterHandler(int what, UIEventHandler listener) {
		removeUiListener(what, listener);
	}

	public final void unregisterUIEventHandler(int what, UIEventHandler listener) {
		removeUiListener(what, listener);
	}

	public final void unregisterUIEvent(int what, UIEventHandler listener) {
		removeUiListener(what, listener);
	}

	/**
	 * Public entry behind every alias above; it follows the same steps as addNetworkListener,
	 * using uiQueue for UI handlers. Example: registering handler h under 1005 twice leaves one
	 * reference, and registering it under 1006 as well gives each code its own list.
	 */
	public final void addUiListener(final int what, final UIEventHandler listener) {
		if (listener != null) {
			synchronized (uiListeners) {
				List<WeakReference<UIEventHandler>> listeners = uiListeners
						.get(what);
				if (listeners != null) {
					Reference<? extends UIEventHandler> obsoleteRef = null;
					// Drains every pending cleared UI reference, including ones held in lists of
					// other codes; remove on this list simply returns false for those.
					while ((obsoleteRef = uiQueue.poll()) != null) {
						listeners.remove(obsoleteRef);
					}
				}
				if (listeners == null) {
					listeners = new ArrayList<WeakReference<UIEventHandler>>();
					uiListeners.put(what, listeners);
				}
				boolean exists = false;
				for (WeakReference<UIEventHandler> ref : listeners) {
					if (ref.get() == listener) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					listeners.add(new WeakReference<UIEventHandler>(listener,
							uiQueue));
				}
			}
		}
	}

	/**
	 * Unregisters by identity; removing a handler that was never registered, or whose reference
	 * was already cleared, changes nothing.
	 */
	public final void removeUiListener(final int what,
			final UIEventHandler listener) {
		if (listener != null) {
			synchronized (uiListeners) {
				List<WeakReference<UIEventHandler>> listeners = uiListeners
						.get(what);
				if (listeners != null) {
					for (WeakReference<UIEventHandler> ref : listeners) {
						if (ref.get() == listener) {
							listeners.remove(ref);
							if (listeners.isEmpty()) {
								uiListeners.remove(what);
							}
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Same steps as addNetworkListener, for FinishCallback objects keyed by code and backed by
	 * taskQueue.
	 */
	private void addTaskListener(int what, FinishCallback callback) {
		if (callback != null) {
			synchronized (taskListeners) {
				List<WeakReference<FinishCallback>> listeners = taskListeners
						.get(what);
				if (listeners != null) {
					Reference<? extends FinishCallback> obsoleteRef = null;
					while ((obsoleteRef = taskQueue.poll()) != null) {
						listeners.remove(obsoleteRef);
					}
				}
				if (listeners == null) {
					listeners = new ArrayList<WeakReference<FinishCallback>>();
					taskListeners.put(what, listeners);
				}
				boolean exists = false;
				for (WeakReference<FinishCallback> ref : listeners) {
					if (ref.get() == callback) {
						exists = true;
						break;
					}
				}
				if (!exists) {
					listeners.add(new WeakReference<FinishCallback>(callback,
							taskQueue));
				}
			}
		}
	}

	/**
	 * Unlike the other remove methods this one has no null check, so passing null removes the
	 * first entry whose reference has already been cleared.
	 */
	private void removeTaskListener(int what, FinishCallback callback) {
		synchronized (taskListeners) {
			List<WeakReference<FinishCallback>> listeners = taskListeners
					.get(what);
			if (listeners != null) {
				for (WeakReference<FinishCallback> ref : listeners) {
					if (ref.get() == callback) {
						listeners.remove(ref);
						if (listeners.isEmpty()) {
							taskListeners.remove(what);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Delivers msg to every still-live UI handler under msg.what, the same steps dispatch performs
	 * inline for the UI range.
	 */
	private void dispatchUiEvent(Message msg) {
		List<WeakReference<UIEventHandler>> listeners = uiListeners
				.get(msg.what);
		if (listeners != null) {
			// Iterates over a copy, so a handler that registers or unregisters from inside
			// handleUIEvent does not change the list being walked.
			List<WeakReference<UIEventHandler>> tmpListeners = new ArrayList<WeakReference<UIEventHandler>>(
					listeners);
			for (WeakReference<UIEventHandler> ref : tmpListeners) {
				UIEventHandler callback = ref.get();
				if (callback != null) {
					callback.handleUIEvent(msg);
				}
			}
		}
	}

	/**
	 * Looks up and copies the network list for msg.what the same way the UI path does, then reads
	 * each reference.
	 */
	private void dispatchNetworkEvent(Message msg) {
		List<WeakReference<CompletionCallback>> listeners = networkListeners
				.get(msg.what);
		if (listeners != null) {
			List<WeakReference<CompletionCallback>> tmpListeners = new ArrayList<WeakReference<CompletionCallback>>(
					listeners);
			for (WeakReference<CompletionCallback> ref : tmpListeners) {
				// the references are only read; nothing is delivered to them
				ref.get();
			}
		}
	}

	/**
	 * Routes by range with strict comparisons: what 1000 or 1999 matches neither branch, 1042 goes
	 * to the UI handlers registered under 1042, 4500 goes to dispatchNetworkEvent, and 3000 is
	 * ignored. No lock is taken here; the list is copied before the loop.
	 */
	@Override
	public final void dispatch(Message msg) {
		if (msg.what > EventCodes.EVENT_1000
				&& msg.what < EventCodes.EVENT_1999) {
			List<WeakReference<UIEventHandler>> listeners = uiListeners
					.get(msg.what);
			if (listeners != null) {
				List<WeakReference<UIEventHandler>> tmpListeners = new ArrayList<WeakReference<UIEventHandler>>(
						listeners);
				for (WeakReference<UIEventHandler> ref : tmpListeners) {
					UIEventHandler callback = ref.get();
					// Handlers whose referent has been collected are skipped; their entries stay
					// in the list until an add for this code drains them from the queue.
					if (callback != null) {
						callback.handleUIEvent(msg);
					}
				}
			}
		} else if (msg.what > EventCodes.EVENT_4000
				&& msg.what < EventCodes.EVENT_4999) {
			dispatchNetworkEvent(msg);
		}
	}
}

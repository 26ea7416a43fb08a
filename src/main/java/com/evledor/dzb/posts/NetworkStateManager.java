package com.evledor.dzb.posts;

import android.content.Context;

import com.evledor.dzb.download.NetworkType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.NetworkUtils;

/**
 * Process-wide watcher of the device state that caches and network clients depend on. Network
 * listeners (ListenerHub) hear when the connection comes up or switches; memory listeners
 * (WeakListenerRegistry) are told to drop what they hold when a decode runs out of memory. Both
 * keep their listeners weakly, so registering never keeps a screen alive.
 */
public final class NetworkStateManager {
	static final String TAG = NetworkStateManager.class.getSimpleName();

	private static NetworkStateManager instance;

	private final ListenerHub networkListeners = new ListenerHub();
	private final WeakListenerRegistry memoryListeners = new WeakListenerRegistry();

	private NetworkStateManager() {
	}

	public static synchronized NetworkStateManager getInstance() {
		if (instance == null) {
			instance = new NetworkStateManager();
		}
		return instance;
	}

	/**
	 * Detects the current network and starts listening for connectivity changes.
	 */
	public final void init(Context context) {
		NetworkUtils.refreshNetworkState();
		Logger.debug(TAG, "init --- networkType = " + NetworkUtils.getNetworkType());
		networkListeners.registerNetworkReceiver(context);
	}

	/**
	 * Called on each connectivity broadcast: the network is detected again, listeners hear the
	 * switch from the old type to the new one, and, when a network is there, that it is connected.
	 */
	public final void onConnectivityChanged() {
		NetworkType oldType = NetworkUtils.getNetworkType();
		NetworkUtils.refreshNetworkState();
		NetworkType newType = NetworkUtils.getNetworkType();
		Logger.debug(TAG, "onConnectivityChanged --- " + oldType + " -> " + newType);
		if (oldType != newType) {
			networkListeners.dispatchEventPair(oldType, newType);
		}
		if (newType != NetworkType.NO_NETWORK && newType != NetworkType.UN_DETECT) {
			networkListeners.dispatchEvent(newType);
		}
	}

	public final void addCacheListener(ListenerHub.Listener listener) {
		networkListeners.addListener(listener);
	}

	public final void removeCacheListener(ListenerHub.Listener listener) {
		networkListeners.removeListener(listener);
	}

	public final void addCacheListener(WeakListenerRegistry.ChangeListener listener) {
		memoryListeners.register(listener);
	}

	public final void removeCacheListener(WeakListenerRegistry.ChangeListener listener) {
		memoryListeners.unregister(listener);
	}

	/**
	 * Asks every memory listener to free what it caches, after an allocation failed.
	 */
	public final void releaseMemory() {
		Logger.debug(TAG, "releaseMemory");
		memoryListeners.notifyListeners();
	}

	/**
	 * SD card mount events. The caches check the storage themselves when they next read or write,
	 * so the change is only logged here.
	 */
	public final void onVisibilityChanged(boolean isVisible) {
		Logger.debug(TAG, "onVisibilityChanged --- storage visible = " + isVisible);
	}
}

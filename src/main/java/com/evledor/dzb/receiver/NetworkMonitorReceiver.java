package com.evledor.dzb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evledor.dzb.posts.NetworkStateManager;

/**
 * Registered by ListenerHub for connectivity broadcasts: each one makes NetworkStateManager detect
 * the network again and tell its listeners.
 */
public class NetworkMonitorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkStateManager.getInstance().onConnectivityChanged();
	}
}

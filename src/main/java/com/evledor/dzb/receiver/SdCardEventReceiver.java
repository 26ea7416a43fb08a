/*
 * Forwards storage mount state to NetworkStateManager: true for ACTION_MEDIA_MOUNTED and false for
 * any other action this receiver is given.
 */
package com.evledor.dzb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evledor.dzb.posts.NetworkStateManager;

public class SdCardEventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {   
		boolean isVisible = isMediaMounted(intent);
		NetworkStateManager.getInstance().onVisibilityChanged(isVisible);
	}

	private static boolean isMediaMounted(Intent intent) {    
		return intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED);
	}
}

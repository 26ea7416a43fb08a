/*
 * Receives the result of an update check and either hands the response to the owning download
 * activity to start updating, or closes that activity.
 */
package com.evledor.dzb.activity;

import android.util.Log;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class AutoUpdateResponseListener implements UmengUpdateListener {
	
	final AutoUpdateDownloadActivity activity;

	AutoUpdateResponseListener(AutoUpdateDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		Log.d(AutoUpdateDownloadActivity.TAG, "checkUpdate result=" + updateStatus);
		// Only status 0 goes on to update; any other status finishes the activity. mIsSetup and
		// mUpdateResponse are assigned before startUpdate runs.
		switch (updateStatus) {
		case 0:
			activity.mIsSetup = true;
			activity.mUpdateResponse = updateInfo;
			activity.startUpdate();
			break;
		default:
			Log.d(AutoUpdateDownloadActivity.TAG, "finish.");
			activity.finish();
		}
	}
}

// Stand-in for the Umeng push SDK's UTrack: message click/dismiss tracking, sent nowhere.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {

	private static UTrack instance;

	private boolean clearPrevMessage;

	private UTrack() {
	}

	public static synchronized UTrack getInstance(Context context) {
		if (instance == null) {
			instance = new UTrack();
		}
		return instance;
	}

	public void setClearPrevMessage(boolean clear) {
		this.clearPrevMessage = clear;
	}

	public void trackMsgClick(UMessage msg) {
	}

	public void trackMsgDismissed(UMessage msg) {
	}
}

// Stand-in for the Umeng social SDK's SocializeListeners: the share listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	private SocializeListeners() {
	}

	/** Told when a share starts and how it ended (code 200 = shared, 40000 = cancelled). */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}

// Stand-in for the Umeng update SDK's UmengUpdateListener: told the result of an update check
// (status 0 = update available, 1 = no update, 2 = no wifi, 3 = timeout).
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

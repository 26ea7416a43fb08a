/*
 * Reloads the activity's url in its web container, first appending any pending pkgName as a query
 * parameter.
 */
package com.evledor.dzb.activity;

import android.text.TextUtils;

import com.evledor.dzb.util.Logger;

final class BrowserRefreshTask implements Runnable {
    
    final BrowserActivity activity;
    
    BrowserRefreshTask(BrowserActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.url)) {
            return;
        }
        if (activity.webViewContainer != null) {
            if (activity.pkgName != null && !TextUtils.isEmpty(activity.pkgName)) {
                // The suffix is written back into activity.url and pkgName is then reset to empty,
                // so a later run with no new pkgName reloads the same url unchanged.
                activity.url += "&pkgName=" + activity.pkgName;
            }
            Logger.info(BrowserActivity.TAG, "[doRefresh] ---> url : " + activity.url);
            activity.webViewContainer.loadUrl(activity.url);
            activity.pkgName = "";
        }
    }
    
}

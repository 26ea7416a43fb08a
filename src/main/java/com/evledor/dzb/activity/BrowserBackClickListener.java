/*
 * Handles the browser's back button according to goBackMode. Mode "1" steps back in the web
 * history, or closes the activity when there is nothing to go back to. Mode "2" asks the loaded
 * page to run its own backClick function. Any other value closes the activity.
 */
package com.evledor.dzb.activity;

import android.util.Log;
import android.view.View;

final class BrowserBackClickListener implements View.OnClickListener {

    final BrowserActivity activity;
    
    BrowserBackClickListener(BrowserActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onClick(View view) {
        // canGoBack is logged as false when the container is null, so this log line cannot fail on
        // a missing container.
        Log.i(BrowserActivity.TAG, activity.goBackMode + " backClickListener: canGoBack="
                + (activity.webViewContainer != null && activity.webViewContainer.canGoBack()));
        
        if ("1".equals(activity.goBackMode)) {
            if (activity.webViewContainer != null && activity.webViewContainer.canGoBack()) {
                activity.webViewContainer.goBack();
            } else {
                activity.finish();
            }
        } else if ("2".equals(activity.goBackMode)) {
            // In mode "2" the page itself handles back; without a container, or before the page
            // has loaded, the activity closes instead.
            if (activity.webViewContainer != null && activity.webViewContainer.isPageLoaded()){
                activity.webViewContainer.loadUrl("javascript:if(!!window.backClick){backClick()};void(0);");
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

}

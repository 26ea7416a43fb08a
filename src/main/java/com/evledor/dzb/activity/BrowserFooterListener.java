/*
 * Passes the footer's forward, refresh and back buttons straight to the activity's
 * webViewContainer; each call needs that container to be set, since none of them checks for null.
 */
package com.evledor.dzb.activity;

import com.evledor.dzb.component.WebViewFooter;

final class BrowserFooterListener implements WebViewFooter.WebViewFooterListener {
    
    final BrowserActivity activity;

    BrowserFooterListener(BrowserActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onForwardClick() {
        activity.webViewContainer.goForward();
    }
    
    @Override
    public void onRefreshClick() {
        activity.webViewContainer.reload();
    }
    
    @Override
    public void onBackClick() {
        activity.webViewContainer.goBack();
    }
    
}

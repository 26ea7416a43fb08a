/*
 * Callbacks reporting tab switches and page progress for paged list loading.
 */
package com.evledor.dzb.posts.callback;

public interface LoadStateListener {


    void onTabChanged(int tabId, boolean needRefresh);

    void onPageChanged(int page, int totalPage, boolean hasMore, boolean loadFromNet);

}

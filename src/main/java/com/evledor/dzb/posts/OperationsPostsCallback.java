/*
 * Receives a loaded post list and routes it by origin. A GPS_UNKNOW result with index 0 is the
 * main operations list; anything else goes to the separate specify list. Each path replaces its
 * list, rebuilds the matching lookup map and sends the matching update message.
 */
package com.evledor.dzb.posts;

import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.posts.callback.PostListListener;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;

import java.util.List;

final class OperationsPostsCallback implements PostListListener {
	
	final OperationsPostsManager owner;
	
	OperationsPostsCallback(OperationsPostsManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onPostListLoaded(List<PostInfo> operationsPostsList, boolean isSucceed, boolean isRefresh, GetPostSource postSource, int index) {
		Logger.debug(OperationsPostsManager.TAG, "onLoadOperationsPostsComplete:  isSucceed = " + isSucceed + " --- isRefresh = " + isRefresh + " id = " + index);
		
		// A null list leaves both lists as they were, but the update messages below are still
		// sent.
		if (operationsPostsList != null) {
			Logger.debug(OperationsPostsManager.TAG, "onLoadOperationsPostsComplete:  operationsPostsList.size() = " + operationsPostsList.size());
			if (postSource == GetPostSource.GPS_UNKNOW && index == 0) {
				owner.operationsPostsList.clear();
				owner.operationsPostsList.addAll(operationsPostsList);
				owner.initOperationsMap(owner.operationsPostsList);
				// Recorded only for a non-null main list, never for specify loads.
				owner.lastLoadTime = TimeUtil.currentTime();
			} else {
				owner.specifyPostsList.clear();
				owner.specifyPostsList.addAll(operationsPostsList);
				owner.initSpecifyOperationsMap(owner.specifyPostsList);
			}
		} else {
			Logger.debug(OperationsPostsManager.TAG, "onLoadOperationsPostsComplete:  operationsPostsList is null!");
		}
		
		if (postSource == GetPostSource.GPS_UNKNOW && index==0 ) {
			// the main load is over: loadOperationsPosts may ask again
			owner.isLoading = false;
			owner.resetSpecifyData();
			// CacheRefreshHandler sends this same update with false as the last argument after a
			// cache restore, while this path passes true.
			owner.sendMessageUpdateAd(isRefresh, isSucceed, true);
		} else {
			owner.sendMessageUpdateSpecifyAd(isSucceed);
		}
	}

}

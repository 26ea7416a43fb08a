/*
 * Main-thread handler that moves the operations post list between OperationsPostsManager and
 * PostListCache. Message 1001 saves the current list, and message 1002 restores it and then starts
 * a network load.
 */
package com.evledor.dzb.posts;

import android.os.Handler;
import android.os.Message;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.util.Logger;

import java.util.List;

final class CacheRefreshHandler extends Handler {
	
	final OperationsPostsManager owner;
	
	CacheRefreshHandler(OperationsPostsManager owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		long uin = (AppConfig.getCachedConfig()!=null?AppConfig.getCachedConfig().getUin():0);
		long factoryId = (AppConfig.getCachedConfig()!=null?AppConfig.getCachedConfig().getFactoryId():0);
		// Both ids serve as cache keys; without them nothing is saved, restored or loaded, and any
		// other message id is ignored anyway.
		if (uin == 0 || factoryId == 0) {
			Logger.debug(OperationsPostsManager.TAG, "cacheRefreshHandler: err,return! uin = " + uin + " fid = " + factoryId );
			return;
		}
		List<PostInfo> list = null;
		switch (msg.what) {
			case 1001:
				try {
					PostListCache.getInstance().saveOperationPosts(uin, factoryId, owner.operationsPostsList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1002:
				try {
					list = PostListCache.getInstance().loadOperationPosts(uin, factoryId);
					// The cached list is used only while the in-memory list is still empty, so it
					// never overwrites data a network load already delivered.
					if (list!=null && owner.operationsPostsList.size()==0) {
						owner.operationsPostsList.addAll(list);
						owner.initOperationsMap(owner.operationsPostsList);
						owner.sendMessageUpdateAd(true, true, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Starts the network load whether or not the cache read succeeded.
					owner.loadOperationsPosts(false);
				}
				break;
		}
	}
}

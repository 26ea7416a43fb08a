/*
 * Saves and preloads FactoryManager's hot, latest and history factory lists on this handler's
 * looper. Messages 1021 to 1023 write the owner's current lists to PostListCache. Messages 1024 to
 * 1026 read a cached list into an empty in-memory list, announce it through the owner's send
 * methods, and then start the network load for that list. Every operation is keyed by the cached
 * config's uin and factory id, and nothing runs when either is zero.
 */
package com.evledor.dzb.posts;

import android.os.Handler;
import android.os.Message;

import com.evledor.app.AppConfig;
import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.util.Logger;

import java.util.List;

final class CacheHandler extends Handler {

    /**
     * Shared with FactoryManager: the handler reads and fills the manager's package-visible lists
     * directly, so it works on whatever they hold when the message is processed, not when it was
     * posted.
     */
    final FactoryManager owner;
    
    CacheHandler(FactoryManager factoryManager) {
        owner = factoryManager;
    }

    @Override
    public final void handleMessage(Message msg) {

        long uin = 0;
        if (AppConfig.getCachedConfig() != null) {
           uin = AppConfig.getCachedConfig().getUin();
        }
        long userId = 0;       
        if (AppConfig.getCachedConfig() != null) {
            userId = AppConfig.getCachedConfig().getFactoryId();
        }
        // Both keys must be non-zero. Otherwise nothing is saved or loaded, and for 1024 to 1026
        // the network reload in the finally block is also skipped, because this return happens
        // before the switch.
        if (uin == 0 || userId == 0) {
            Logger.debug(FactoryManager.TAG, "cacheRefreshHandler: err,return! uin = " + uin + " fid = " + userId);
            return;
        }
        switch (msg.what) {
        case 1021:
            try {
                PostListCache.getInstance().saveHotPeepFactories(uin, userId, owner.hotList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 1022:
            try {
                PostListCache.getInstance().saveLatestPeepFactories(uin, userId, owner.latestList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 1023:
            try {
                PostListCache.getInstance().saveHistoryPeepFactories(uin, userId,owner.historyList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 1024:
            try {
                List<FactoryInfo> localHotList = 
                    PostListCache.getInstance().loadHotPeepFactories(uin, userId);
                // Cached entries are used only while the in-memory list is empty, so a list that
                // the network has already filled is not replaced by cache data.
                if (localHotList != null && owner.hotList.size() == 0) {
                    owner.hotList.addAll(localHotList);
                    owner.sendHotList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block runs even when reading the cache throws, so the hot list is
                // requested from the network after every cache attempt that gets past the key
                // check.
                owner.loadFactoryList(true);
            }
            
            break;
        case 1025:
            try {
                List<FactoryInfo> localLatestList = 
                    PostListCache.getInstance().loadLatestPeepFactories(uin, userId);
                if (localLatestList != null && owner.latestList.size() == 0) {
                    owner.latestList.addAll(localLatestList);
                    owner.sendLatestList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                owner.loadFactoryList(false);
            }
            break;
        case 1026:
            try {
                List<FactoryInfo> localHistoryList = 
                    PostListCache.getInstance().loadHistoryPeepFactories(uin, userId);
                if (localHistoryList != null && owner.historyList.size() == 0) {
                    owner.historyList.addAll(localHistoryList);
                    // Sections are built before sending so that the receiver of the history
                    // message can read getSections for the cached entries.
                    owner.buildSections(owner.historyList);//生成分段信息
                    owner.sendHistoryList(true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // With loadCachedSection true the request uses opTime 0 and fetches from the top.
                // With refresh false this call does not post 1026 again.
                owner.loadHistoryFactoryList(false, true);
            }
            break;
        default:
            break;
        }
    }

}

/*
 * Keeps a process-wide cache of operations content fetched from the server, sorts it into
 * per-source maps keyed by list position, and splices it into post lists before they are shown.
 * Every load goes through postsLoader with one shared callback. initOperationsMap (general feed)
 * and initSpecifyOperationsMap (one requested source) group a fetched post list, and positions the
 * user deleted are stripped again after each regrouping. buildPostsListWithOperations picks one
 * random entry per configured position and inserts it; for the follow list it also inserts
 * recommended users from adFollowUserList, rotating through them with followUserIndex. Updates are
 * announced through the application's message handler, while cache save and load requests go to a
 * private handler.
 */
package com.evledor.dzb.posts;

import android.os.Bundle;
import android.os.Handler;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.posts.callback.PostListListener;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 运营帖子数据控制器
 * 
 * 存储运营帖子的逻辑说明：
 *  (1)运营帖子按类型分为：普通运营帖，话题活动帖，广告帖，以及关注用户推荐。
 *  (2)加工后的存放格式： 
 *      (a) key 表示当前这条帖子的位置
 *      (b) List<PostInfo> 表示这个位置上的帖子列表（同一个位置可以配置多个帖子，显示时随机取出一条。）
 */
public class OperationsPostsManager {

    /** 缓存刷新:保存Ad列表*/
    private static final int MSG_SAVE_AD            = 1001;
    /** 缓存刷新:读取Ad列表*/
    private static final int MSG_LOAD_CACHE         = 1002;
    /** 缓存刷新:缓存时间间隔 1000*60*60  1小时*/
    private static final int REFRESH_INTERVAL       = 60*60*1000;
    /**
     * Number of recommended users per follow-list group. A rotation step moves followUserIndex by
     * this much, getOperationsFollowUserListByPosition returns this many, and the user count
     * divided by it caps insertions per build (10 users give 3).
     */
    private static final int FOLLOW_AD_GROUP_SIZE   = 3;
    
    /**
     * Package-visible so the static helpers below can log with it.
     */
    static final String TAG = OperationsPostsManager.class.getSimpleName(); 
    
    /**
     * Created eagerly when the class loads, so the constructor runs on first use of the class.
     * Because the constructor reads PaoMoApplication.getInstance(), the application instance must
     * already exist by then.
     */
    private static OperationsPostsManager instance = new OperationsPostsManager(); 
    
    /** 接口返回运营帖子列表 */
    List<PostInfo> operationsPostsList  = new ArrayList<PostInfo>();
    
    /** 普通运营帖子数据，<key = 位置> */
    HashMap<Integer, List<PostInfo>> normalPostsMapHot  = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> normalPostsMap     = new HashMap<Integer, List<PostInfo>>();
    
    /** 活动运营帖子数据，<key = 位置> */
    HashMap<Integer, List<PostInfo>> topicMapHot        = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> topicMap           = new HashMap<Integer, List<PostInfo>>();

    /** 广告帖子数据，<key = 位置> */
    HashMap<Integer, List<PostInfo>> adMapLocal         = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> adMapHot           = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> adMapFactory       = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> adMapTopic         = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> adMapMine          = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> adMapFollow        = new HashMap<Integer, List<PostInfo>>();
    HashMap<Integer, List<PostInfo>> adMapFollowUser    = new HashMap<Integer, List<PostInfo>>();
    
    private HashMap<Integer,List<Integer>> unusedIntListMap = new HashMap<Integer, List<Integer>>();
    
    /** 删除列表: key = adSource, value = 被删除的位置 */
    HashMap<Integer, List<Integer>> deleteList = new HashMap<Integer, List<Integer>>();
    
    /**
     * Passed as the page argument on every load request and never changed in this class.
     */
    private int pageIndex = 0;
    
    /**
     * Reference time for the one-hour throttle in loadOperationsPosts; clearAllData sets it back
     * to 0.
     */
    long lastLoadTime = 0;
    /**
     * Set just before a general request is sent, so overlapping calls to loadOperationsPosts
     * return early; clearAllData leaves it untouched.
     */
    boolean isLoading  = false;
    
    /** 接口返回运营帖子列表 */
    List<PostInfo> specifyPostsList  = new ArrayList<PostInfo>();
    
    /** 普通运营帖子数据，<key = 位置> */
    HashMap<Integer, List<PostInfo>> specifyNormalPostsMap  = new HashMap<Integer, List<PostInfo>>();
    /** 活动运营帖子数据，<key = 位置> */
    HashMap<Integer, List<PostInfo>> specifyTopicMap        = new HashMap<Integer, List<PostInfo>>();

    /** 广告帖子数据，<key = 位置> */
    HashMap<Integer, List<PostInfo>> adMapSpecify           = new HashMap<Integer, List<PostInfo>>();
        
    /** 加载特定运营内容的参数 */
    GetPostSource currentSource = GetPostSource.GPS_UNKNOW;
    
    /**
     * Id of the source requested by loadSpecifyOperationsPosts, or -1 while no specific request is
     * active.
     */
    private int currentSourceId = -1;
    /**
     * Recommended users, converted into type 3 ForumPost entries by initFollowUserAdList. The
     * follow-list insert, change, group and delete methods all index into this list.
     */
    private List<ForumPost> adFollowUserList = new ArrayList<ForumPost>();
    /**
     * Rotation cursor into adFollowUserList, kept across builds and calls. It moves ahead by
     * FOLLOW_AD_GROUP_SIZE, or by 1 to skip a duplicate, and is wrapped back into range before
     * each read.
     */
    private int followUserIndex = 0;
   
    /** handler */
    private Handler handler;

    /**
     * Issues the network requests; every load in this class goes through it with the same
     * callback.
     */
    private PostsApi postsLoader;
    
    /**
     * Single callback built once in the constructor and reused for both general and specific
     * loads.
     */
    private PostListListener loadCallback;

    /**
     * Private, so getInstance is the only way in. The cache handler and the callback both receive
     * this manager, so they act on the singleton's state.
     */
    private OperationsPostsManager() {
        handler = new CacheRefreshHandler(this);
        postsLoader = new PostsApi(PaoMoApplication.getInstance().getApplicationContext());
        loadCallback = createCallback();
    }

    /**
     * Returns the one eagerly created instance; there is no lazy creation or locking.
     */
    public static OperationsPostsManager getInstance() {
        return instance;
    }

    //******************************************************************************************************
    //**	加载运营帖子
    //******************************************************************************************************    
    
    /**
     * 加载运营帖子
     * @param isNeedReadCache 在没有缓冲数据的时候，要在这里处理缓冲数据的读取
     */
    public final void loadOperationsPosts(boolean isNeedReadCache) {
        Logger.debug(TAG,"loadOperationsPostsList --- isRefresh = true isNeedReadCache = " + isNeedReadCache);
       
        // The cache read only happens while no fetched list is held. This path then returns
        // without a network request, so the throttle and the loading flag are never consulted on
        // it.
        if (isNeedReadCache 
                    && (operationsPostsList==null || operationsPostsList.size() ==0)) {
            handler.sendEmptyMessage(MSG_LOAD_CACHE);
            Logger.debug(TAG,"loadOperationsPostsList --- load cache, return.");
            return;
        } 
       
        //时间间隔保护
        long timeInterval = TimeUtil.getCurrentTime()-lastLoadTime;
        Logger.debug(TAG,"loadOperationsPostsList --- timeInterval = " + timeInterval);
        // REFRESH_INTERVAL is 3,600,000. A difference of 2,400,000 since lastLoadTime makes the
        // call return here, while 3,600,000 or more lets it continue.
        if (timeInterval < REFRESH_INTERVAL) {
            Logger.debug(TAG,"loadOperationsPostsList --- time is too near, return! timeInterval = " + timeInterval);
            return;
        }
        
        //正在加载中，return.
        if (isLoading) {
            Logger.debug(TAG,"loadOperationsPostsList --- is runing.");
            return;
        }
       
        // The flag goes up before the request, so a repeat call made during the request is
        // dropped. The request asks for GPS_UNKNOW with id 0 and passes true as its third
        // argument, which is the general form of the load.
        isLoading = true;
        postsLoader.loadAdPostsList(loadCallback, pageIndex, true, GetPostSource.GPS_UNKNOW, 0);
    }
    
    /**
     * 加载指定的Ad帖子
     * @param source
     * @param id
     */
    public final void loadSpecifyOperationsPosts(GetPostSource source, int id) {
        Logger.debug(TAG,"loadSpecifyOperationsPostsList --- source = " + source + " id = " + id);
        
        //清除先前一次指定的数据
        resetSpecifyData();
        // The source and id are recorded after the reset and before the request. This way
        // getOperationsMapBySource and the specific branch of buildPostsListWithOperations already
        // see the new source while results are pending. This path has no throttle and no loading
        // flag.
        currentSource = source;
        currentSourceId = id;
       
        // Passes false where the general load passes true, together with the requested source and
        // id.
        postsLoader.loadAdPostsList(loadCallback, pageIndex, false, source, id);
    }
    
    // **********************************************************************************************
    // ** Getter Method
    // **********************************************************************************************
    
    /**
     * 获取缓存的普通运营帖子
     * 
     * @return 缓存的普通运营帖子
     */
    public final HashMap<Integer, List<PostInfo>> getNormalPostsMapHot() {
        // Returns the live map, not a copy, so callers see later regroupings and any change they
        // make alters the cache; the other getters behave the same way.
        return normalPostsMapHot;
    }
    
    /**
     * 获取缓存的活动帖子
     * 
     * @return 缓存的活动帖子
     */
    private HashMap<Integer, List<PostInfo>> getTopicMapHot() {
        return topicMapHot;
    }
    
    /**
     * 获取一级列表缓存的普通运营帖子
     * 
     * @return 缓存的普通运营帖子
     */
    HashMap<Integer, List<PostInfo>> getNormalPostsMap() {
        return normalPostsMap;
    }
    
    /**
     * 获取缓存的活动帖子
     * 
     * @return 缓存的活动帖子
     */
    private HashMap<Integer, List<PostInfo>> getTopicMap() {
        return topicMap;
    }
    
    /**
     * 获取一级列表缓存的本地广告帖子
     * 
     * @return 缓存的广告帖子
     */
    private HashMap<Integer, List<PostInfo>> getAdMapLocal() {
        return adMapLocal;
    }
    
    /**
     * 获取一级列表缓存的全局广告帖子
     * 
     * @return 缓存的广告帖子
     */
    private HashMap<Integer, List<PostInfo>> getAdMapHot() {
        return adMapHot;
    }
    
    /**
     * 获取厂商广告帖子列表
     * @return
     */
    public final HashMap<Integer, List<PostInfo>> getAdMapFactory() {
        return adMapFactory;
    }
    
    /**
     * 获取缓存的活动帖子广告帖子
     * 
     * @return 缓存的广告帖子
     */
    public final HashMap<Integer, List<PostInfo>> getAdMapTopic() {
        return adMapTopic;
    }
    
    /**
     * 获取缓存的我的帖子广告帖子
     * 
     * @return 缓存的广告帖子
     */
    public final HashMap<Integer, List<PostInfo>> getAdMapMine() {
        return adMapMine;
    }
    
    /**
     * 获取一级列表关注缓存广告帖子
     * 
     * @return 缓存关注的广告帖子
     */
    private HashMap<Integer, List<PostInfo>> getAdMapFollow() {
        return adMapFollow;
    }
    
    /**
     * 获取一级列表用户推荐列表广告
     * 
     * @return 缓存用户推荐列表广告帖子
     */
    private HashMap<Integer, List<PostInfo>> getAdMapFollowUser() {
        return adMapFollowUser;
    }
    
    /**
     * Ads grouped for the source of the current specific request.
     */
    private HashMap<Integer, List<PostInfo>> getAdMapSpecify() {
        return adMapSpecify;
    }
    
    /**
     * 获取缓存的普通运营帖子
     * 
     * @return 缓存的普通运营帖子
     */
    private HashMap<Integer, List<PostInfo>> getSpecifyNormalPostsMap() {
        return specifyNormalPostsMap;
    }
    
    /**
     * 获取缓存的活动帖子
     * 
     * @return 缓存的活动帖子
     */
    private HashMap<Integer, List<PostInfo>> getSpecifyTopicMap() {
        return specifyTopicMap;
    }
    
    /**
     * 获取关注列表广告列表
     * 
     * @return 缓存用户推荐列表广告帖子
     */
    public final List<ForumPost> getAdFollowUserList() {
        // Live list; a removal by the caller shifts the entries that followUserIndex points at.
        return adFollowUserList;
    }
 
    /**
     * Empties every general and specific cache plus the delete list, so positions deleted earlier
     * come back after the next grouping. lastLoadTime returns to 0, while isLoading, pageIndex and
     * followUserIndex keep their values.
     */
    public final void clearAllData() {
        Logger.debug(TAG, "--- clearAllData --- ");
        
        {   //default
            operationsPostsList.clear();
            
            normalPostsMapHot.clear();
            normalPostsMap.clear();
            
            topicMapHot.clear();
            topicMap.clear();
            
            adMapLocal.clear();
            adMapHot.clear();
            adMapFactory.clear();
            adMapTopic.clear();
            adMapMine.clear();
            adMapFollow.clear();
            adMapFollowUser.clear();
            adFollowUserList.clear();
            
            unusedIntListMap.clear();
            deleteList.clear();
            lastLoadTime = 0;
        }
        
        //specify
        {
            // Specific-request data and currentSource are reset through the same helper used
            // before each specific load.
            resetSpecifyData();
        }
    }
    
    /**
     * Clears only the specific-request data. currentSource returns to GPS_UNKNOW, so
     * getOperationsMapBySource maps a GPS_UNKNOW value to the specific maps, both through its
     * equality check and through its switch.
     */
    void resetSpecifyData() {
        specifyPostsList.clear();

        specifyNormalPostsMap.clear();
        specifyTopicMap.clear();
        adMapSpecify.clear();
        
        currentSource = GetPostSource.GPS_UNKNOW;
        currentSourceId = -1;
    }
    
    // **********************************************************************************************
    // ** 外部更新信息接口.
    // **********************************************************************************************

    /**
     * get the amount of operations posts by the position
     */
    final public int getOperationsPostsSizeByPosition(int postsType, int adSource, int position) {
        Logger.debug(TAG,"getOperationsPostsSizeByPosition --- " + 
                "postsType = " + postsType + " adSource = " + adSource + " position = " + position);
      
        int size = 0;
        // postsType 0 always maps to null in getOperationsMapBySource, so normal operations posts
        // report 0 here; a position missing from the map also gives 0.
        HashMap<Integer, List<PostInfo>> operationsMap = getOperationsMapBySource(postsType, adSource);
        if (operationsMap != null && operationsMap.containsKey(position)) {
            size = operationsMap.get(position).size();
        }
        
        Logger.debug(TAG,"getOperationsSizeByPosition --- size = " + size);
        return size;
    }

    /**
     * Get the adlist by position
     */
    final public List<PostInfo> getOperationsPostsListByPosition(int adSource, int position) {
        Logger.debug(TAG,"getOperationsPostsListByPosition --- " 
                 + "postsType = 2 adSource = " + adSource + " position = " + position);
      
        List<PostInfo> basePostsList = null;
        // The lookup is fixed to postsType 2, the ad maps. The returned list is the cached one
        // itself, and null means no ad is configured at that position.
        HashMap<Integer, List<PostInfo>> adMap = getOperationsMapBySource(2, adSource);
        if (adMap != null && adMap.containsKey(position)) {
            basePostsList = adMap.get(position);
            Logger.debug(TAG,"getOperationsPostsListByPosition --- basePostsList.size = " + basePostsList.size());
        } else {
            Logger.debug(TAG,"getOperationsPostsListByPosition --- not found.");
        }
       
        return basePostsList;
    }

    /**
     * Change random operations posts by position, and return a new topicPosts information.
     * @param postsType
     * @param adSource
     * @param position
     * @param currentPostsId
     */
    final public PostInfo changeOperationsPostsByPosition(
            int postsType, int adSource, int position, int currentPostsId) {
        Logger.debug(TAG,"ChangeOperationsPostsByPosition --- "
                + "postsType = " + postsType + " adSource = " + adSource 
                + " position = " + position + " currentPostsId = " + currentPostsId);
        
        PostInfo newPost = null;
        HashMap<Integer, List<PostInfo>> adMap = getOperationsMapBySource(postsType, adSource);

        if (adMap != null && adMap.containsKey(position)) {
            List<PostInfo> basePostsList = adMap.get(position);
            int listSize = basePostsList.size();
            // With one entry there is nothing to switch to, so null is returned, as it is when the
            // map or the position is missing.
            if (listSize > 1) {
                // Math random
                int index = (int) (Math.random() * listSize);
                
                // Math.random() is in [0,1), so the index runs from 0 to listSize - 1. If the pick
                // equals the shown post, the next entry is used, wrapping at the end: with 3
                // entries, a matching pick of 2 becomes 3, which wraps to 0.
                newPost = basePostsList.get(index);
                if (currentPostsId == newPost.getPostId()) {
                    index++;
                    if (index >= listSize) {
                        index = 0;
                    }
                    newPost = basePostsList.get(index);
                }
            } else {
                Logger.debug(TAG,"ChangeOperationsPostsByPosition --- no more topic.");
            }
        } else {
            Logger.debug(TAG,"ChangeOperationsPostsByPosition --- mOperationsMap is null.");
        }

        return newPost;
    }
    
    /**
     * Save the deleted position, then remove the operations
     * in this position from the matching ad map.
     * 
     * @param adSource The adSource of the position of the operations will be deleted.
     * @param position The position of the operations will be deleted.
     * @return isSucceed, delete the operation from "ADList" by the position.
     */
    final public boolean deleteOperationsPostsByPosition(int adSource, int position) {
        Logger.debug(TAG,"deleteOperationsPostsByPosition --- " + "postsType = 2 adSource = " + adSource + " position = " + position);
      
        // Returns true only when the position is newly recorded for that source. A position
        // already in its list returns false and leaves the ad maps alone.
        boolean isSucceed = false;
        List<Integer> list = null;
       
        { // 1 save the position into the delete list.
            if (deleteList != null) {
                if (deleteList.containsKey(adSource)) {
                    list = deleteList.get(adSource);
                    deleteList.remove(adSource);
                }

                if (list == null) {
                    list = new ArrayList<Integer>();
                }
               
                if (!list.contains(position)) {
                    list.add(position);
                    deleteList.put(adSource, list);
                    isSucceed = true;
                    Logger.error(TAG,"deleteOperationsPostsByPosition --- deleteList.size = " + list.size());
                }
            }
        }
       
        if (isSucceed) {
            // 2 delete the operations map.
            HashMap<Integer, List<PostInfo>> adMap = getOperationsMapBySource(2, adSource);
            // The whole position key is removed from the matching ad map at once. The position
            // stays in deleteList, so initOperationsMap and initSpecifyOperationsMap strip it
            // again after every regrouping. Example: deleting position 4 for the GPS_MINE value
            // removes key 4 from adMapMine now and after each reload.
            if (adMap != null ) {
                removeDeleteOperationsList(adSource, adMap, deleteList );
            }
        }
        
        Logger.debug(TAG,"deleteOperationsPostsByPosition --- isSucceed = " + isSucceed);
        return isSucceed;
    }

    public final void updateTopicPosts(TopicInfo topicPosts) {
        Logger.debug(TAG,"updateTopicPosts --- topicPosts = " + topicPosts);
        
        if (topicPosts == null) {
            Logger.debug(TAG,"deleteOperationsPostsByPosition --- topicPosts is null!");
            return;
        }

        boolean isFound = false;

        // 先尝试变更一级缓存列表，最多扫描50个位置
        if (topicMap != null) {
            // Only keys 0 to 49 are scanned, so a topic configured at position 50 or later is not
            // updated; the specific-request topic map is not scanned either.
            for (int mLoop1 = 0; mLoop1 < 50; mLoop1++) {
                if (topicMap.containsKey(mLoop1)) {
                    List<PostInfo> list = topicMap.get(mLoop1);
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // Matching is by post id and the scan goes on after a hit, so every
                            // copy of that topic in the list receives the new counts and colour.
                            // Each entry is cast to TopicInfo.
                            if (list.get(i).getPostId() == topicPosts.getPostId()) {
                                ((TopicInfo) list.get(i)).setBlueCount(topicPosts.getBlueCount());
                                ((TopicInfo) list.get(i)).setRedCount(topicPosts.getRedCount());
                                ((TopicInfo) list.get(i)).setPostsNum(topicPosts.getPostsNum());
                                ((TopicInfo) list.get(i)).setSpColor(topicPosts.getSpColor());
                                ((TopicInfo) list.get(i)).setUserNum(topicPosts.getUserNum());
                                isFound = true;
                            }
                        }
                    }
                }
            }
        }

        //再尝试变更热门列表数据
        if (topicMapHot != null) {
            // The same scan over the hot topic map; a topic present in both maps is updated in
            // both.
            for (int mLoop1 = 0; mLoop1 < 50; mLoop1++) {
                if (topicMapHot.containsKey(mLoop1)) {
                    List<PostInfo> list = topicMapHot.get(mLoop1);
                    if (list != null && list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getPostId() == topicPosts.getPostId()) {
                                ((TopicInfo) list.get(i)).setBlueCount(topicPosts.getBlueCount());
                                ((TopicInfo) list.get(i)).setRedCount(topicPosts.getRedCount());
                                ((TopicInfo) list.get(i)).setPostsNum(topicPosts.getPostsNum());
                                ((TopicInfo) list.get(i)).setSpColor(topicPosts.getSpColor());
                                ((TopicInfo) list.get(i)).setUserNum(topicPosts.getUserNum());
                                isFound = true;
                            }
                        }
                    }
                }
            }
        }

        if (isFound) {
            // Any hit counts as a successful refresh that needs saving, so the cache save message
            // is queued and listeners are notified.
            sendMessageUpdateAd(true, true, true);
        }
    }
    
    // **********************************************************************************************
    // ** Main Method 把运营帖子合并到帖子列表中
    // **********************************************************************************************
    public final synchronized List<PostInfo> buildPostsListWithOperations(GetPostSource postSource, List<PostInfo> normalPostsList) {
        Logger.debug(TAG,"buildPostsListWithOperations: postSource = " + postSource);
        // The list passed in is changed in place and also returned; a null list is returned as is,
        // with nothing inserted.
        if (normalPostsList != null) {
            
            Logger.debug(TAG,"buildPostsListWithOperations: normalPostsList.size() = " + normalPostsList.size());
            
            HashMap<Integer, List<PostInfo>> normalOperationsMap = null;
            HashMap<Integer, List<PostInfo>> topicOperationsMap = null;
            HashMap<Integer, List<PostInfo>> adOperationsMap = null;
            
            int followAdCount = 0;
            boolean isStartFollowUserListAd = true;

            // GPS_LIST reads normalPostsMap, topicMap and adMapLocal; GPS_HOT reads the Hot maps
            // and adMapHot; GPS_FOLLOW reads only adMapFollow. Any other source uses the specific
            // maps only when it equals currentSource; otherwise nothing is inserted from the maps.
            switch (postSource) {
            case GPS_LIST:
                normalOperationsMap = getNormalPostsMap();
                topicOperationsMap = getTopicMap();
                adOperationsMap = getAdMapLocal();
                break;
            case GPS_HOT:
                normalOperationsMap = getNormalPostsMapHot();
                topicOperationsMap = getTopicMapHot();
                adOperationsMap = getAdMapHot();
                break;
            case GPS_FOLLOW:
                adOperationsMap = getAdMapFollow();
                break;
            default:
                if (currentSource == postSource) {
                    normalOperationsMap = getSpecifyNormalPostsMap();
                    topicOperationsMap = getSpecifyTopicMap();
                    adOperationsMap = getAdMapSpecify();
                } 
                break;
            }
            
            // Upper bound on recommended users inserted in this build, one per configured slot;
            // fewer than 3 users give 0, so no user is inserted.
            if (GetPostSource.GPS_FOLLOW == postSource) {
                if (adFollowUserList.size() > 0) {
                    followAdCount = adFollowUserList.size() / FOLLOW_AD_GROUP_SIZE;
                    Logger.debug(TAG, "buildPostsListWithOperations: followAdCount = " + followAdCount);
                }
            }
           
            // The size is re-read on each pass, so inserted items are scanned too and keys are
            // matched against indices in the growing list. At one index the inserts stack, each
            // pushed ahead of the last, ending as user, ad, topic, normal, original. Example: [A,
            // B] with only normal key 1 becomes [A, N, B].
            for (int index = 0; index<normalPostsList.size() ;index++) {
                if (normalOperationsMap != null && normalOperationsMap.containsKey(index)) {
                    // Picks a random entry from the list configured at that position, index 0 to
                    // size - 1.
                    int arrayIndex = (int) (Math.random() * normalOperationsMap.get(index).size());
                    normalPostsList.add(index, normalOperationsMap.get(index).get(arrayIndex));
                }
                if (topicOperationsMap != null && topicOperationsMap.containsKey(index)) {
                    int arrayIndex = (int) (Math.random() * topicOperationsMap.get(index).size());
                    normalPostsList.add(index, topicOperationsMap.get(index).get(arrayIndex));
                }
                if (adOperationsMap != null && adOperationsMap.containsKey(index)) {
                    int arrayIndex = (int) (Math.random() * adOperationsMap.get(index).size());
                    normalPostsList.add(index, adOperationsMap.get(index).get(arrayIndex));
                    Logger.debug(TAG, "buildPostsListWithOperations: ad（" + index +"） = " + adOperationsMap.get(index).get(arrayIndex));
                }
                // 关注列表插入推荐用户，第一次插入之后每次向后移动一组
                if (GetPostSource.GPS_FOLLOW == postSource && !adMapFollowUser.isEmpty()) {
                    if (adFollowUserList.size() > 0){
                        if (followAdCount > 0) {
                            // adMapFollowUser is used only for its keys, which mark where users
                            // go; the inserted item itself comes from adFollowUserList.
                            if (adMapFollowUser.containsKey(index)){
                                // The first insertion of a build uses followUserIndex as earlier
                                // builds or changes left it; each later insertion in the same
                                // build moves one group on.
                                if (!isStartFollowUserListAd) {
                                    followUserIndex += FOLLOW_AD_GROUP_SIZE;
                                }
                                // Wrap by taking the remainder of the list size. Example: with 7
                                // users, index 6 plus 3 gives 9, which wraps to 2.
                                if (followUserIndex >= adFollowUserList.size()) {
                                    followUserIndex %= adFollowUserList.size();
                                }
                                
                                // The same ForumPost object is inserted and its position
                                // overwritten, so an entry shown twice carries the last index set.
                                ForumPost followUser = adFollowUserList.get(followUserIndex);
                                followUser.setPosition(index);
                                normalPostsList.add(index, followUser);
                                followAdCount--;
                                isStartFollowUserListAd = false;
                            }
                        }
                    }
                }
            }
           
            Logger.debug(TAG,"buildPostsListWithOperations:add normalPostsList.size() = " + normalPostsList.size() );
            return normalPostsList;
        } else {
            Logger.error(TAG,"buildPostsListWithOperations: normalPostsList is null!");
            return normalPostsList;
        }
        
    }

    /**
     * Rebuilds adFollowUserList from followUserList even when the post list is empty. Users are
     * spliced in only when both the post list and adMapFollowUser have entries. followUserIndex is
     * not reset, so rotation continues from its earlier value and is wrapped on first use. The
     * post list is returned in every case, changed or not.
     */
    public final synchronized List<PostInfo> buildPostsListWithUserInfo(List<UserInfo2> followUserList, List<PostInfo> normalPostsList) {
        Logger.debug(TAG,"--- buildPostsListWithUserInfo ---");
        if (followUserList != null && followUserList.size() != 0) {
            Logger.debug(TAG,"buildPostsListWithUserInfo --- followUserList.size() = " + followUserList.size());
            
            //广告列表
            initFollowUserAdList(followUserList);
            Logger.debug(TAG,"buildPostsListWithUserInfo: mAdListFollowUser.size() = " + adFollowUserList.size());
            
            if (normalPostsList != null && normalPostsList.size() != 0) {
                
                if (adFollowUserList.size() <= 0) {
                    Logger.error(TAG,"buildPostsListWithUserInfo: mAdListFollowUser is empty!");
                } else if (adMapFollowUser.isEmpty()) {
                    Logger.error(TAG,"buildPostsListWithUserInfo: mAdMapFollowUser is empty!");
                } else {
                    // This call also inserts adMapFollow ads, because the GPS_FOLLOW branch reads
                    // that map.
                    buildPostsListWithOperations(GetPostSource.GPS_FOLLOW, normalPostsList);
                    Logger.debug(TAG,"buildPostsListWithUserInfo normalPostsList.size() = " + normalPostsList.size());
                }
                
            } else {
                Logger.error(TAG,"buildPostsListWithUserInfo: normalPostsList is null or empty!");
            }
            
        } else {
            Logger.error(TAG,"buildPostsListWithUserInfo: followUserList is null or empty!");
        }
        return normalPostsList;
    }


    /**
     * When in follow list，update User list by position
     * @param position
     * @param uid
     */
    final public ForumPost changeOperationsFollowUserByPosition(int position, int uid  ) {
        Logger.debug(TAG,"changeOperationsFollowUserByPosition " + 
                     "position = " +position + " uId = " + uid);

        // Returning null when no users are loaded also keeps the modulo below from dividing by
        // zero.
        if (adFollowUserList.size() == 0) {
            Logger.error(TAG,"changeOperationsFollowUserByPosition mAdListFollowUser is empty.");
            return null;
        }
        // Each change moves one group ahead, and the remainder keeps the index in range: with 5
        // users, index 3 becomes 6, and 6 % 5 = 1.
        followUserIndex += FOLLOW_AD_GROUP_SIZE;
        
        if (followUserIndex >= adFollowUserList.size()) {
            followUserIndex %= adFollowUserList.size();
        }
        
        ForumPost follwUser = adFollowUserList.get(followUserIndex);
        
        // the recommended user is the same as the current one, take the next one
        if (uid == follwUser.getUid()) {
            // Stepping one further wraps to 0 at the end, so with 5 users a match at index 4
            // yields index 0; with a single user, the same user comes back.
            followUserIndex += 1;
            if (followUserIndex >= adFollowUserList.size()) {
                followUserIndex = 0;
            }
            follwUser = adFollowUserList.get(followUserIndex);
        }
        // The shared ForumPost is stamped with the caller's position before it is returned.
        follwUser.setPosition(position);
        return follwUser;
    }
    
    public final List<ForumPost> getOperationsFollowUserListByPosition(int position, int uid) {
        Logger.debug(TAG,"getOperationsFollowUserListByPosition " + 
                "position = " +position + " uId = " + uid);
        
        // Leaves followUserIndex as it is; the group starts at the user with this uid.
        if (adFollowUserList == null || adFollowUserList.size() <=0) {
            Logger.error(TAG,"getOperationsFollowUserListByPosition mAdListFollowUser is empty.");
            return null;
        }
        
        List<ForumPost> followList = new ArrayList<ForumPost>();
        ForumPost follwUser;
        // Stays 0 when no user has this uid, so the group then starts at the head of the list.
        int itemIndex = 0;
        
        for (int m = 0; m < adFollowUserList.size(); m++) {
            if (uid == adFollowUserList.get(m).getUid()) {
                itemIndex = m;
                break;
            }
        } 
        
        // 从该用户开始取一组，越界后回到开头
        for (int m = 0; m < FOLLOW_AD_GROUP_SIZE; m++) {
            if (itemIndex >= adFollowUserList.size()) {
                itemIndex = 0;
            }
            // With fewer than three users the wrap repeats entries: users [U0, U1] and the uid of
            // U1 give U1, U0, U1, the same objects, each stamped with this position.
            follwUser = adFollowUserList.get(itemIndex);
            follwUser.setPosition(position);
            followList.add(follwUser); 
            itemIndex++;
        }
        
        return followList;
    }
    
    /**
     * Delete the recommended follow user with this uid.
     * @param uid
     */
    public final boolean deleteOperationsFollowUserByPosition(int uid) {
        boolean isSuccess = false;
        Logger.debug(TAG,"deleteOperationsFollowUserByPosition：  uId = " + uid);
        
        // Negative uids are rejected, and only the first entry with a matching uid is removed.
        // followUserIndex is left as it is; both readers wrap it before use.
        if (uid >= 0 && adFollowUserList.size() != 0) {
            for (int m = 0; m < adFollowUserList.size(); m++) {
                if (uid == adFollowUserList.get(m).getUid()) {
                    adFollowUserList.remove(m);
                    isSuccess = true;
                    break;
                }
            }
        } else {
            Logger.error(TAG,"deleteOperationsFollowUserByPosition：  uId err or mAdListFollowUser is empty.");
        }
        return isSuccess;
    }

    /**
     * One OperationsPostsCallback bound to this manager, created once by the constructor.
     */
    private PostListListener createCallback() {
        return new OperationsPostsCallback(this);
    }

    // **********************************************************************************************
    // ** 基础方法
    // **********************************************************************************************

    /**
     * 根据Operations数据构建单个数据对象组
     */
    void initOperationsMap(List<PostInfo> posts) {
        Logger.debug(TAG, "--- initOperationsMap ---");

        // Every general map is emptied before regrouping, so a null or empty input leaves them all
        // empty; the specific maps and adFollowUserList are untouched.
        normalPostsMap.clear();
        normalPostsMapHot.clear();
        
        topicMap.clear();
        topicMapHot.clear();
        
        adMapLocal.clear();
        adMapHot.clear();
        adMapFactory.clear();
        adMapTopic.clear();
        adMapMine.clear();
        adMapFollow.clear();
        adMapFollowUser.clear();

        if (posts != null && posts.size() != 0) {

            Class<GetPostSource> materialClass = GetPostSource.class;
            GetPostSource source = null;

            // Walking from the last post to the first leaves entries that share a position in
            // reverse input order. Each post's show-source number is turned into a GetPostSource
            // with Wire's enumFromInt.
            for (int i = posts.size() - 1; i >= 0; i--) {
                source = Message.enumFromInt(materialClass, posts
                        .get(i).getShowSource());
                // Type 0 and type 1 posts with the GPS_LIST source go into the Hot maps and those
                // with GPS_HOT into the plain maps; other sources are dropped.
                if (posts.get(i).postsType == 0) { // 普通帖子
                    switch (source) {
                    case GPS_LIST: // 分类列表
                        sortAdPosts(normalPostsMapHot, posts.get(i));
                        break;
                    case GPS_HOT: // 全球列表
                        sortAdPosts(normalPostsMap, posts.get(i));
                        break;
                    case GPS_TOPIC:
                    case GPS_FACTORY:
                    case GPS_MINE:
                    case GPS_UNKNOW:
                    default:
                        break;
                    }
                } else if (posts.get(i).postsType == 1) { // 运营活动贴子
                    switch (source) {
                    case GPS_LIST: // 分类列表
                        sortAdPosts(topicMapHot, posts.get(i));
                        break;
                    case GPS_HOT: // 全球列表
                        sortAdPosts(topicMap, posts.get(i));
                        break;
                    case GPS_TOPIC:
                    case GPS_FACTORY:
                    case GPS_MINE:
                    case GPS_UNKNOW:
                    default:
                        break;
                    }
                } else if (posts.get(i).postsType == 2) { // AD
                    // For ads, GPS_LIST goes to adMapHot and GPS_HOT to adMapLocal, while the
                    // topic, factory, mine and follow sources go to their own maps. GPS_UNKNOW and
                    // unlisted sources are dropped.
                    switch (source) {
                    case GPS_LIST: // 分类
                        sortAdPosts(adMapHot, posts.get(i));
                        break;
                    case GPS_HOT: // 全球
                        sortAdPosts(adMapLocal, posts.get(i));
                        break;
                    case GPS_TOPIC:
                        sortAdPosts(adMapTopic, posts.get(i));
                        break;
                    case GPS_FACTORY:
                        sortAdPosts(adMapFactory, posts.get(i));
                        break;
                    case GPS_MINE:
                        sortAdPosts(adMapMine, posts.get(i));
                        break;
                    case GPS_FOLLOW:
                        sortAdPosts(adMapFollow, posts.get(i));
                        break;
                    case GPS_UNKNOW:
                    default:
                        break;
                    }
                } else if (posts.get(i).postsType == 3) { // 关注用户推荐
                    // Type 3 entries are stored under their position whatever their show source;
                    // buildPostsListWithOperations uses these keys as slots for recommended users.
                    sortAdPosts(adMapFollowUser, (PopupInfo)posts.get(i));
                }
                
            }
            
            Logger.debug(TAG, "initOperationsMap --- mOperationsNormalPostsMap.size() = " + normalPostsMap.size());
            Logger.debug(TAG, "initOperationsMap --- mOperationsNormalPostsMapHot.size() = " + normalPostsMapHot.size());
            
            Logger.debug(TAG, "initOperationsMap --- mOperationsTopicMap.size() = " + topicMap.size());
            Logger.debug(TAG, "initOperationsMap --- mOperationsTopicMapHot.size() = " + topicMapHot.size());
          
            Logger.debug(TAG, "initOperationsMap --- mAdMapLocal.size() = " + adMapLocal.size());
            Logger.debug(TAG, "initOperationsMap --- mAdMapHot.size() = " + adMapHot.size());
            Logger.debug(TAG, "initOperationsMap --- mAdMapFactory.size() = " + adMapFactory.size());
            Logger.debug(TAG, "initOperationsMap --- mAdMapTopic.size() = " + adMapTopic.size());
            Logger.debug(TAG, "initOperationsMap --- mAdMapMine.size() = " + adMapMine.size());
            Logger.debug(TAG, "initOperationsMap --- mAdMapFollow.size() = " + adMapFollow.size());
            Logger.debug(TAG, "initOperationsMap --- mAdMapFollowUser.size() = " + adMapFollowUser.size());
            
            // Positions deleted earlier are stripped from each ad map again, each looked up under
            // the source value passed here; for example, adMapLocal is matched under the GPS_LIST
            // value.
            if (adMapLocal.size() > 0 && deleteList.size() > 0) {
                removeDeleteOperationsList(GetPostSource.GPS_LIST.getValue(), adMapLocal, deleteList);
            }
            if (adMapHot.size() > 0 && deleteList.size() > 0) {
                removeDeleteOperationsList(GetPostSource.GPS_HOT.getValue(), adMapHot, deleteList);
            }
            if (adMapFactory.size() > 0 && deleteList.size() > 0) {
                removeDeleteOperationsList(GetPostSource.GPS_FACTORY.getValue(), adMapFactory, deleteList);
            }
            if (adMapTopic.size() > 0 && deleteList.size() > 0) {
                removeDeleteOperationsList(GetPostSource.GPS_TOPIC.getValue(), adMapTopic, deleteList);
            }
            if (adMapMine.size() > 0 && deleteList.size() > 0) {
                removeDeleteOperationsList(GetPostSource.GPS_MINE.getValue(), adMapMine, deleteList);
            }
            if (adMapFollow.size() > 0 && deleteList.size() > 0) {
                removeDeleteOperationsList(GetPostSource.GPS_FOLLOW.getValue(), adMapFollow, deleteList);
            }
            
        } else {
            Logger.debug(TAG, "initOperationsMap: operationsPostsList is empty.");
        }
    }
    
    void initSpecifyOperationsMap(List<PostInfo> posts) {
        Logger.debug(TAG,"--- initSpecifyOperationsMap ---");
    
        // Only the three specific maps are rebuilt; type 3 posts are ignored here.
        specifyNormalPostsMap.clear();
        specifyTopicMap.clear();
        adMapSpecify.clear();
        
        if (posts != null && posts.size() != 0) {
            for (int i = posts.size() - 1; i >= 0; i--) {
                // Type 0 and type 1 grouping is done inline the same way sortAdPosts does it: one
                // list per position, created on first use.
                if (posts.get(i).postsType == 0) { // 普通帖子
                    int builderId = posts.get(i).getPosition();
                    List<PostInfo> list = null;
                    
                    if (!specifyNormalPostsMap.containsKey(builderId)) {
                        list = new ArrayList<PostInfo>();
                    } else {
                        list = specifyNormalPostsMap.get(builderId);
                    }
                    
                    list.add(posts.get(i));
                    specifyNormalPostsMap.put(builderId, list);
                } else if (posts.get(i).postsType == 1) { // 运营活动贴子
                    int builderId = posts.get(i).getPosition();
                    List<PostInfo> list = null;
                    
                    if (!specifyTopicMap.containsKey(builderId)) {
                        list = new ArrayList<PostInfo>();
                    } else {
                        list = specifyTopicMap.get(builderId);
                    }
                    
                    list.add(posts.get(i));
                    specifyTopicMap.put(builderId, list);
                } else if (posts.get(i).postsType == 2) { // AD
                    // Ads are cast to PopupInfo before they are grouped.
                    PopupInfo popup = (PopupInfo)posts.get(i);
                    sortAdPosts(adMapSpecify, popup);
                }
            }
          
            Logger.debug(TAG, "initSpecifyOperationsMap --- mSpecifyOperationsNormalPostsMap.size() = " + specifyNormalPostsMap.size());
            Logger.debug(TAG, "initSpecifyOperationsMap --- mSpecifyOperationsTopicMap.size() = " + specifyTopicMap.size());
            Logger.debug(TAG, "initSpecifyOperationsMap --- mAdMapSpecify.size() = " + adMapSpecify.size());
            
            // Deleted positions recorded under the current request's source value are stripped
            // again.
            if (adMapSpecify.size() > 0 && deleteList.size() > 0) {
                removeDeleteOperationsList(currentSource.getValue(), adMapSpecify, deleteList);
            }
        } else {
            Logger.debug(TAG,"initSpecifyOperationsMap: operationsPostsList is empty.");
        }
    }
    
    /**
     * Appends the post to the list at its own position, creating that list on first use. It
     * returns false only for a null map or post; the callers in this class ignore the result.
     */
    private static boolean sortAdPosts(HashMap<Integer, List<PostInfo>> adMap, PostInfo adPosts) {
        boolean isSucceed = true;
        
        if (adMap != null && adPosts != null) {
            int key = adPosts.getPosition();
            List<PostInfo> list = null;

            if (!adMap.containsKey(key)) {
                list = new ArrayList<PostInfo>();
            } else {
                list = adMap.get(key);
            }
                
            list.add(adPosts);
            adMap.put(key, list);
        } else {
            isSucceed = false;
            Logger.debug(TAG,"sortAdPosts --- adMap is null or adPosts is null.");
        }
        return isSucceed;
    }

      /**
       * 通知广告数据已更新，需要时保存缓存
       */
    void sendMessageUpdateAd(boolean isRefresh, boolean isSuccess, boolean isNeedSave) {
        Logger.debug(TAG, "sendMessageUpdateAd: " 
                             + "isRefresh = " + isRefresh 
                             + " isSucceed = " + isSuccess 
                             + " needSave = " + isNeedSave);
        // The cache save is queued on the private handler only when the update succeeded and
        // saving was asked for; the app-wide notification below is sent in every case.
        if(isSuccess && isNeedSave) {
            handler.sendEmptyMessage(MSG_SAVE_AD);
        }
        
        // Message code 1036 carries the refresh and success flags in a Bundle under the keys
        // shown.
        android.os.Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1036);
        Bundle bundle = new Bundle();
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSuccess);
        message.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
    }
    
    /**
     * 通知指定广告数据已更新
     */
    static void sendMessageUpdateSpecifyAd(boolean isSuccess) {
        Logger.debug(TAG,"sendMessageUpdateSpecifyAd: isSucceed = " + isSuccess);
            // Same pattern with code 1037 and only the success flag; no cache save is queued for
            // specific data.
            android.os.Message message = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1037);
            Bundle bundle = new Bundle();
            bundle.putBoolean("handler_key_success", isSuccess);
            message.setData(bundle);
            PaoMoApplication.getInstance().getMessageHandler().sendMessage(message);
    }
    
    /**
     * 获取运营数据结构
     * @param postType
     * @param gpsValue
     * @return
     */
    private HashMap<Integer, List<PostInfo>> getOperationsMapBySource(int postType, int gpsValue) {
        HashMap<Integer, List<PostInfo>> map = null;
        
        // postType 1 maps to topic maps and 2 to ad maps; any other type, including 0, yields
        // null.
        if (postType == 1) {
            // For topics, the current specific source maps to specifyTopicMap. Otherwise GPS_LIST
            // gives topicMap and GPS_HOT gives topicMapHot, and other sources give null.
            if (gpsValue == currentSource.getValue()) {
                map = specifyTopicMap;
            } else {
                GetPostSource source = Message.enumFromInt(GetPostSource.class,
                        gpsValue); 
                switch (source) {
                    case GPS_UNKNOW:
                        map = specifyTopicMap;
                        break;
                    case GPS_LIST:
                        map = topicMap;
                        break;
                    case GPS_HOT:
                        map = topicMapHot;
                        break;
                    case GPS_FACTORY:
                    case GPS_MINE:
                    default:
                        break;
                }
            }
        } else if (postType == 2) {
            // A value equal to the current specific source wins over the switch: while a specific
            // request for GPS_MINE is active, the GPS_MINE value returns adMapSpecify rather than
            // adMapMine.
            if (gpsValue == currentSource.getValue()) {
                map = adMapSpecify;
            } else {
                GetPostSource source = Message.enumFromInt(GetPostSource.class,
                        gpsValue); 
                switch (source) {
                    case GPS_UNKNOW:
                        map = adMapSpecify;
                        break;
                    case GPS_LIST:
                        map = adMapLocal;
                        break;
                    case GPS_TOPIC:
                        map = adMapTopic;
                        break;
                    case GPS_FACTORY:
                        map = adMapFactory;
                        break;
                    case GPS_HOT:
                        map = adMapHot;
                        break;
                    case GPS_MINE:
                        map = adMapMine;
                        break;
                    case GPS_FOLLOW:
                        map = adMapFollow;
                    default:
                        break;
                }
            }
        }
        
        return map;
    }
    
    /**
     * 去除删除广告
     * @param adMap
     */
    private static boolean removeDeleteOperationsList(int adSource, HashMap<Integer, List<PostInfo>> adMap, HashMap<Integer, List<Integer>> deleteMap) {
    
        boolean isSucceed = false;
        List<Integer> deleteList = null;
        Logger.debug(TAG,"removeDeleteOperationsList --- adSource = " + adSource);
        // Returns false without changes for a negative source value, a null ad map or delete map,
        // or a source with no recorded deletions.
        if (adSource < 0 || adMap == null || deleteMap == null) {
                Logger.error(TAG,"removeDeleteOperationsList --- list is null!");
                return false;
        }
        
        if (deleteMap.containsKey(adSource)) {
            deleteList= deleteMap.get(adSource);
        } else {
            Logger.debug(TAG,"removeDeleteOperationsList --- adSource is not contains!");
            return false;
        }
        
        if (deleteList != null && deleteList.size() > 0) {
            // Removes whole positions, not single entries. It returns true if at least one key was
            // removed and stops early once the map is empty.
            for (int index = 0; index < deleteList.size(); index ++) {
                if (adMap.size() <= 0) {
                    break;
                }
                
                int key = deleteList.get(index);
                if (adMap.containsKey(key)) {
                    adMap.remove(key);
                    isSucceed = true;
                    Logger.debug(TAG,"removeDeleteOperationsList --- remove adPosition = " + key);
                }
            }
           
        } else {
            Logger.debug(TAG,"removeDeleteOperationsList --- deleteList is null!");
        }
        return isSucceed;
    }

    // **********************************************************************************************
    // ** 关注用户加载加工专用
    // **********************************************************************************************
    
    private void initFollowUserAdList(List<UserInfo2> followUserList ) {
        if (followUserList != null && followUserList.size() != 0 ){
            // The list is cleared only when there are new users, so a null or empty input keeps
            // the previous recommendations.
            adFollowUserList.clear();
            
            for (int i = 0; i < followUserList.size(); i++) {
                // Each user becomes a type 3 ForumPost, the type initOperationsMap uses for
                // follow-user recommendations, with the recommendation reason stored as its
                // message.
                ForumPost post = new ForumPost();
                post.setPostsType(3);
                post.setUid(followUserList.get(i).getUid());
                post.setNick(followUserList.get(i).getNick());
                post.setMessage(followUserList.get(i).getRecomReason());
                post.setHeadImageUrl(followUserList.get(i).getHeadUrl());
                post.setGender(followUserList.get(i).getGender());
                post.setUserLevel(followUserList.get(i).getUserLevel());
                adFollowUserList.add(post);
            }
            
        } else {
            Logger.error(TAG,"UserInformationToPosts: followUserList is null or empty!");
        }
    }
    
} // end OperationsPostsManager

/*
 * Keeps in-memory post lists for several feeds (local, follow, recommend, topic, channel, factory,
 * personal, user) and turns user actions into PostsApi requests. Each refresh or load method reads
 * a cursor (post id, post time, or weight) from the head or tail of the matching list, then calls
 * PostsApi with one shared PostsListListener that holds this manager. The merge helpers fold
 * fetched pages into those lists. Edits found by post id are applied to every list that holds the
 * post. The local, recommend and follow lists are then rebuilt into display lists through
 * OperationsPostsManager, and the change is announced as Message codes and Bundles on the
 * application's message handler. All state lives in the single instance returned by getInstance,
 * so every caller shares the same lists and ids.
 */
package com.evledor.dzb.posts;

import android.os.Bundle;
import android.os.Handler;

import com.evledor.app.AppConfig;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.ImageGroup;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.model.PostsUpdater;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.posts.callback.PostListCallback;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.protobuf.Img;
import com.evledor.dzb.protobuf.PostGetType;
import com.evledor.dzb.protobuf.PostType;
import com.evledor.dzb.protobuf.TopicType;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PostsManager {
    static final String TAG = PostsManager.class.getSimpleName();

    /**
     * The one shared instance, created on the first getInstance call; every caller reads and
     * changes the same lists below.
     */
    static PostsManager instance = null;

    /**
     * Feed lists are read with index 0 as the head: refresh methods take the cursor from the first
     * post and load-more methods take it from the last post.
     */
    List<ForumPost> localPosts = new ArrayList();
    List<ForumPost> followPosts = new ArrayList();
    List<ForumPost> recommendPosts = new ArrayList();
    /**
     * Display lists hold a copy of the matching post list that
     * OperationsPostsManager.buildPostsListWithOperations has enriched. Each one is cleared and
     * rebuilt from its post list after that list changes, so editing one directly is lost at the
     * next rebuild.
     */
    List<PostInfo> localOperations = new ArrayList();
    List<PostInfo> followOperations = new ArrayList();
    List<PostInfo> recommendOperations = new ArrayList();
    private List<TopicInfo> pendingTopicList = new ArrayList();
    /**
     * updateTopicList patches topics of kind 1 in channelTopicList and topics of kind 0 in
     * topicList.
     */
    List<TopicInfo> channelTopicList = new ArrayList();
    List<TopicInfo> topicList = new ArrayList();
    List<ImageGroup> topicRecords = new ArrayList();
    List<ForumPost> factoryPosts = new ArrayList();
    List<ForumPost> topicPosts = new ArrayList();
    /**
     * These three lists are wrapped with Collections.synchronizedList, so single calls are locked,
     * but iterating over one still needs a lock on the list itself.
     */
    List<ForumPost> syncPostsOne = Collections.synchronizedList(new ArrayList<ForumPost>());
    List<ForumPost> topicHotAllPosts = Collections.synchronizedList(new ArrayList<ForumPost>());
    List<ForumPost> syncPostsThree = Collections.synchronizedList(new ArrayList<ForumPost>());
    List<ForumPost> personalPosts = new ArrayList();
    List<ForumPost> channelPosts = new ArrayList();
    List<ForumPost> userPosts = new ArrayList();
    /**
     * Ids of the feeds whose posts are currently held. A request for a different id stores the new
     * id and clears the matching list first, so posts from two ids never mix.
     */
    int factoryId = 0;
    int topicId = 0;
    int channelId = 0;
    /**
     * Set by loadTopicDetail and changed in place by refreshTopicDetail; null means no detail is
     * held, and getTopicDetailId then returns 0.
     */
    TopicInfo topicDetail = null;
    int personalId = 0;
    int userId = 0;
    /**
     * Caps how many new posts a refreshing addRecommendPostsList may prepend; clearAllData resets
     * it to 0.
     */
    int newRecommendCount = 0;
    int pendingCount = 0;
    long lastUpdateTime = 0L;
    int lastRecordIndex = 0;
    /**
     * Set by markLocalRefreshPending. The next refreshing getMoreLocalPostsList calls
     * resetLocalRecord first, so a new record post is chosen for that refresh.
     */
    boolean localRefreshPending = false;
    /**
     * Cleared when refreshLocalPostsList finds no posts and a cache read was asked for;
     * isPostsLoaded reports it.
     */
    boolean postsLoaded = false;

    boolean recommendDirty = false;

    boolean followDirty = false;
    /**
     * Internal handler, built with this manager, that receives the MSG_* codes below; the
     * sendMessage methods post to it only when their save flag is set.
     */
    Handler handler;
    /**
     * Every request is given callback, so results come back through PostsListListener and not as
     * return values.
     */
    PostsApi requester;
    PostListCallback callback;
    OperationsPostsManager postsCache;
    PosterDataManager postsConfig;
    private int unusedCount = 0;

    /**
     * Post id of the post where the current local refresh cycle started; 0 means unset.
     * getLocalRecordIndex turns it into a position in localOperations.
     */
    private int localRecordId = 0;

    /**
     * Codes for the internal handler only; the application handler gets separate numeric codes
     * inside the sendMessage methods.
     */
    private static final int MSG_LOCAL_UPDATE = 1001;
    private static final int MSG_LOCAL_EMPTY = 1002;
    private static final int MSG_RECOMMEND_UPDATE = 1011;
    private static final int MSG_RECOMMEND_EMPTY = 1012;
    private static final int MSG_FOLLOW_UPDATE = 1031;
    private static final int MSG_TOPIC_UPDATE = 1032;
    private static final int MSG_CHANNEL_UPDATE = 1033;
    private static final int MSG_FACTORY_UPDATE = 1034;
    private static final int MSG_PERSONAL_UPDATE = 1035;
    private static final int MSG_GROUP_UPDATE = 1036;

    public static final int PAGE_SIZE = 10;

    /**
     * Minimum time between update requests; getPostsListUpdate compares against it.
     */
    private static final int MIN_REFRESH_INTERVAL = 60000;

    /**
     * Reads the application context from PaoMoApplication for PostsApi and takes the shared
     * OperationsPostsManager and PosterDataManager instances, so those must be usable before the
     * first getInstance call.
     */
    private PostsManager() {
        this.handler = new CacheRefreshHandler2(this);
        this.requester = new PostsApi(PaoMoApplication.getInstance().getApplicationContext());
        this.callback = new PostsListListener(this);
        this.postsCache = OperationsPostsManager.getInstance();
        this.postsConfig = PosterDataManager.getInstance();
    }

    /**
     * Returns the same instance on every call after the first one.
     */
    public static PostsManager getInstance() {
        if (instance == null) {
            instance = new PostsManager();
        }
        return instance;
    }

    /**
     * The post id fills both id slots of the request, with type PT_POST; isUp is passed through
     * unchanged.
     */
    public final void upPosts(int postsId, boolean isUp) {
        Logger.debug(TAG, "UpPosts --- postsId = " + postsId + "  opType = " + isUp);
        requester.upPosts(callback, postsId, PostType.PT_POST, postsId, isUp);
    }

    /**
     * isSecret is sent as 1 or 0, and a null image name becomes "" before the Img is built with size
     * 0.
     */
    public final void publishPosts(String content, boolean isSecret, int topicId, String img, String videoId, int factoryId, int channelId) {
        Logger.debug(TAG, "publishPosts --- postsContent = " + content + " isSecret = " + isSecret + " topicId = " + topicId + " colorCode = 0 imageUrl = " + img + "  factoryId = " + factoryId + "  channelId = " + channelId);
        if (img == null) {
            img = "";
        }
        Img image = new Img
                .Builder()
                .size(0)
                .filename(img)
                .build();
        requester.publishPosts(callback, content, isSecret ? 1 : 0, topicId, image, videoId, factoryId, channelId);
    }

    /**
     * Asks for the count of local posts newer than the list head, then for updates to shown posts,
     * then reloads operation posts. With an empty list and isNeedReadCache, it only sends MSG_LOCAL_EMPTY
     * and clears postsLoaded, with no network request.
     */
    public final void refreshLocalPostsList(long lastRefreshTime, boolean isNeedReadCache) {
        Logger.debug(TAG, "RefreshLocalPostsList: lastRefreshTime = " + lastRefreshTime + " isNeedReadCache = " + isNeedReadCache);
        int postsId = 0;
        int lastPostsTime = 0;
        int weight = 0;
        // The head post supplies the cursor. With an empty list and no cache read, all three
        // values stay 0 and the count request goes out with zero cursors.
        if (localPosts.size() > 0) {
            postsId = ((ForumPost) localPosts.get(0)).getPostId();
            lastPostsTime = ((ForumPost) localPosts.get(0)).getPostTime();
            weight = ((ForumPost) localPosts.get(0)).getWeight();
        } else if (isNeedReadCache) {
            postsLoaded = false;
            handler.sendEmptyMessage(MSG_LOCAL_EMPTY);
            return;
        }
        Logger.debug(TAG, "RefreshLocalPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime + " rId = " + weight);
        // Load type 1 sends the head's weight in the id slot instead of its post id; for example,
        // a head post with id 900 and weight 40 sends 40.
        if (OptionsManager.getInstance().getLoadType() == 1) {
            requester.getNewPostsCount(callback, weight, lastPostsTime, PostGetType.PGT_LOCAL, 0);
        } else {
            requester.getNewPostsCount(callback, postsId, lastPostsTime, PostGetType.PGT_LOCAL, 0);
        }
        // The update check throttles itself against lastRefreshTime. With 0, as
        // refreshClientPostsById passes, the interval is the whole current time, so only an empty
        // list stops the check.
        getPostsListUpdate(PostGetType.PGT_LOCAL, localPosts, lastRefreshTime);
        postsCache.loadOperationsPosts(true);
    }

    /**
     * The new-count request always uses the head's weight. The update request and the operations
     * reload run only when isNeedRefresh is set. With isNeedReadCache and no cached posts, only
     * MSG_RECOMMEND_EMPTY is sent.
     */
    public final void refreshRecommendPostsList(long lastRefreshTime, boolean isNeedReadCache, boolean isNeedRefresh) {
        Logger.debug(TAG, "RefreshRecommendPostsList: lastRefreshTime = " + lastRefreshTime + " isNeedReadCache = " + isNeedReadCache + " isNeedRefresh = " + isNeedRefresh);
        int postsId = 0;
        int lastPostsTime = 0;
        int weight = 0;
        // postsId is only logged here; the count request always carries the head's weight and
        // time.
        if (recommendPosts.size() > 0) {
            postsId = ((ForumPost) recommendPosts.get(0)).getPostId();
            lastPostsTime = ((ForumPost) recommendPosts.get(0)).getPostTime();
            weight = ((ForumPost) recommendPosts.get(0)).getWeight();
        }
        Logger.debug(TAG, "RefreshRecommendPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime + " rId = " + weight);
        // Order matters: the empty-cache case sends only MSG_RECOMMEND_EMPTY and makes no request
        // at all, even when isNeedRefresh is set.
        if (isNeedReadCache && (recommendPosts == null || recommendPosts.size() == 0)) {
            handler.sendEmptyMessage(MSG_RECOMMEND_EMPTY);
        } else {
            requester.getNewPostsCount(callback, weight, lastPostsTime, PostGetType.PGT_RECOMMAND, 0);
            if (isNeedRefresh) {
                getPostsListUpdate(PostGetType.PGT_RECOMMAND, recommendPosts, lastRefreshTime);
                postsCache.loadOperationsPosts(true);
            }
        }
    }

    /**
     * With an empty list and isNeedReadCache, no request is made and only the internal message is sent.
     */
    public final void refreshFollowPostsList(long lastRefreshTime, boolean isNeedReadCache) {
        Logger.debug(TAG, "RefreshFollowPostsList: lastRefreshTime = " + lastRefreshTime + " isNeedReadCache = " + isNeedReadCache);
        int postsId = 0;
        int lastPostsTime = 0;
        if (followPosts.size() > 0) {
            postsId = ((ForumPost) followPosts.get(0)).getPostId();
            lastPostsTime = ((ForumPost) followPosts.get(0)).getPostTime();
        } else if (isNeedReadCache) {
            handler.sendEmptyMessage(MSG_FACTORY_UPDATE);
            return;
        }
        Logger.debug(TAG, "RefreshFollowPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime);
        // The follow feed always sends the head's post id, whatever the load type.
        requester.getNewPostsCount(callback, postsId, lastPostsTime, PostGetType.PGT_FOLLOW, 0);
        getPostsListUpdate(PostGetType.PGT_FOLLOW, followPosts, lastRefreshTime);
    }

    /**
     * Moving to another topic clears topicPosts, so the cursor falls back to 0. The update check
     * runs only when posts are held, but the count request always runs with the stored topic id.
     */
    public final void refreshTopicPostsList(int topicId, long lastRefreshTime) {
        Logger.debug(TAG, "RefreshTopicPostsList: topicId = " + topicId + " lastRefreshTime = " + lastRefreshTime);
        int postsId = 0;
        int lastPostsTime = 0;
        if (topicId != this.topicId) {
            this.topicId = topicId;
            topicPosts.clear();
        }
        if (topicPosts.size() > 0) {
            postsId = ((ForumPost) topicPosts.get(0)).getPostId();
            lastPostsTime = ((ForumPost) topicPosts.get(0)).getPostTime();
            getPostsListUpdate(PostGetType.PGT_TOPIC, topicPosts, lastRefreshTime);
        }
        Logger.debug(TAG, "RefreshTopicPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime);
        requester.getNewPostsCount(callback, postsId, lastPostsTime, PostGetType.PGT_TOPIC, this.topicId);
    }

    public final void refreshTopicHotPostsList(int topicId, TopicType topicType, int category, int refreshType) {
        Logger.debug(TAG, "refreshTopicHotPostsList: topicId=" + topicId + ", topicType=" + topicType + ", page=" + category + ", type=" + refreshType);
        // Only forwards to the API; the results arrive through callback and are not cached here.
        requester.loadTopicHotPostsList(callback, topicId, topicType, category, refreshType);
    }

    public final void refreshChannelPostsList(int channelId, long lastRefreshTime) {
        Logger.debug(TAG, "RefreshChannelPostsList: channelId = " + channelId + " lastRefreshTime = " + lastRefreshTime);
        int postsId = 0;
        int lastPostsTime = 0;
        // The channel id is stored and channelPosts is cleared before any request is made.
        this.channelId = channelId;
        channelPosts.clear();
        if (channelPosts.size() > 0) {
            postsId = ((ForumPost) channelPosts.get(0)).getPostId();
            lastPostsTime = ((ForumPost) channelPosts.get(0)).getPostTime();
        }
        Logger.debug(TAG, "RefreshChannelPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime);
        requester.getNewPostsCount(callback, postsId, lastPostsTime, PostGetType.PGT_CHANNEL, this.channelId);
        getPostsListUpdate(PostGetType.PGT_CHANNEL, channelPosts, lastRefreshTime);
    }

    /**
     * Follows the same pattern as the topic refresh: a new factory id clears the list, the update
     * check runs only when posts are held, and the count request always runs with the factory id.
     */
    public final void refreshFactoryPostsList(int factoryId, long lastRefreshTime) {
        int postsId = 0;
        int lastPostsTime = 0;
        if (factoryId != this.factoryId) {
            this.factoryId = factoryId;
            factoryPosts.clear();
        }
        if (factoryPosts.size() > 0) {
            postsId = ((ForumPost) factoryPosts.get(0)).getPostId();
            lastPostsTime = ((ForumPost) factoryPosts.get(0)).getPostTime();
            getPostsListUpdate(PostGetType.PGT_FACTORY, factoryPosts, lastRefreshTime);
        }
        Logger.debug(TAG, "RefreshFactoryPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime);
        requester.getNewPostsCount(callback, postsId, lastPostsTime, PostGetType.PGT_FACTORY, this.factoryId);
    }

    /**
     * Follows the same cursor pattern with PGT_MINE and the personal id; a change of id clears
     * personalPosts first.
     */
    private void refreshPersonalPostsList(int personalId) {
        int postsId = 0;
        int lastPostsTime = 0;
        if (personalId != this.personalId) {
            this.personalId = personalId;
            personalPosts.clear();
        }
        if (personalPosts.size() > 0) {
            postsId = ((ForumPost) personalPosts.get(0)).getPostId();
            lastPostsTime = ((ForumPost) personalPosts.get(0)).getPostTime();
        }
        Logger.debug(TAG, "RefreshPersonalPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime);
        requester.getNewPostsCount(callback, postsId, lastPostsTime, PostGetType.PGT_MINE, this.personalId);
    }

    public final void getPosterNewCount(int posterId, int originPostTime) {
        Logger.debug(TAG, "getPosterNewCount: cId = " + posterId + " lastRefreshTime = " + originPostTime);
        // Sends 0 as the post id cursor and the caller's post time as the time cursor, with the
        // poster id as the feed id.
        requester.getNewPostsCount(callback, 0, originPostTime, PostGetType.PGT_POSTER, posterId);
    }

    /**
     * Applies followState as a change to the held detail's follow count: for example, a count of
     * 120 with followState -1 gives 119. The detail is then pushed to the topic lists and the app
     * handler. Returns null with no change when the id is not positive, no detail is held, or the
     * ids differ.
     */
    public final TopicInfo refreshTopicDetail(int topicId, int followState) {
        Logger.debug(TAG, "RefreshTopicDetail: topicId = " + topicId + " offset = " + followState);
        if (topicId <= 0 || topicDetail == null || topicId != topicDetail.getTopicId()) {
            Logger.debug(TAG, "RefreshTopicDetail: this topicId is not need refresh.");
            return null;
        }
        topicDetail.setFollowCount(topicDetail.getFollowCount() + followState);
        sendMessageUpdateTopicDetail(true);
        return topicDetail;
    }

    public final void loadMoreLocalPosts() {
        // Asks for the page older than the current tail of the local list.
        getMoreLocalPostsList(false);
    }

    /**
     * Builds the local-feed cursor in one of two modes chosen by OptionsManager's load type. Type
     * 1 uses weights and the weight endpoint; any other value uses post ids and times with
     * loadNormalPostsList. In both modes a refresh also fixes localRecordId, which
     * getLocalRecordIndex reads later.
     */
    public final void getMoreLocalPostsList(boolean isRefresh) {
        Logger.debug(TAG, "getMoreLocalPostsList: isRefresh = " + isRefresh);
        int postsId = 0;
        int lastPostsTime = 0;
        int newForumId = 0;
        int loadType = OptionsManager.getInstance().getLoadType();
        if (loadType == 1) {
            // Weight mode: on refresh, start from the first post that was not added on the client
            if (localPosts.size() > 0) {
                if (isRefresh) {
                    int i = 0;
                    // A refresh skips the posts that refreshClientPostsById inserted at the head.
                    // For example, [client A, client B, C] takes C's weight, id and time; if every
                    // post is client-added, all three values stay 0.
                    while (i < localPosts.size()) {
                        if (!((ForumPost) localPosts.get(i)).isClientAdded()) {
                            newForumId = ((ForumPost) localPosts.get(i)).getWeight();
                            postsId = ((ForumPost) localPosts.get(i)).getPostId();
                            lastPostsTime = ((ForumPost) localPosts.get(i)).getPostTime();
                            break;
                        } else {
                            i++;
                        }
                    }
                } else {
                    newForumId = ((ForumPost) localPosts.get(localPosts.size() - 1)).getWeight();
                    postsId = ((ForumPost) localPosts.get(localPosts.size() - 1)).getPostId();
                    lastPostsTime = ((ForumPost) localPosts.get(localPosts.size() - 1)).getPostTime();
                }
            }
            // Resetting first clears localRecordId, so the next check records the start of this
            // refresh instead of keeping an older one.
            if (isRefresh && localRefreshPending) {
                resetLocalRecord();
            }
            // The record is set once per cycle, only while it is unset. In weight mode it becomes
            // the chosen postsId, which stays 0 when no post was found.
            if (isRefresh && localRecordId <= 0) {
                localRecordId = postsId;
            }
            // The refresh flag is sent twice: once as the int 1 or 0, and once as the boolean.
            requester.loadLocalWeightNormalPostsList(callback, newForumId, postsId, lastPostsTime, isRefresh ? 1 : 0, isRefresh);
            return;
        }
        // In post-id mode a refresh sends zero cursors and a load-more sends the tail's id and
        // time.
        if (!isRefresh && localPosts.size() > 0) {
            postsId = ((ForumPost) localPosts.get(localPosts.size() - 1)).getPostId();
            lastPostsTime = ((ForumPost) localPosts.get(localPosts.size() - 1)).getPostTime();
        }
        if (isRefresh && localRefreshPending) {
            resetLocalRecord();
        }
        // Here the record is the head post, whether it was added on the client or not, and only
        // when the list is non-empty.
        if (isRefresh && localRecordId <= 0 && localPosts.size() > 0) {
            localRecordId = ((ForumPost) localPosts.get(0)).getPostId();
        }
        requester.loadNormalPostsList(callback, 1, postsId, lastPostsTime, 0, isRefresh);
    }

    /**
     * A new topic id clears the list. A refresh sends zero cursors; a load-more sends the tail's
     * id and time with the code 3 and the topic id.
     */
    public final void loadMoreTopicPosts(int topicId, boolean isRefresh) {
        int postsId = 0;
        int lastPostsTime = 0;
        if (topicId != this.topicId) {
            this.topicId = topicId;
            topicPosts.clear();
        }
        if (!isRefresh && topicPosts.size() > 0) {
            postsId = ((ForumPost) topicPosts.get(topicPosts.size() - 1)).getPostId();
            lastPostsTime = ((ForumPost) topicPosts.get(topicPosts.size() - 1)).getPostTime();
        }
        requester.loadNormalPostsList(callback, 3, postsId, lastPostsTime, topicId, isRefresh);
    }

    /**
     * Uses the same pattern as the topic version, with the code 6 and the channel id.
     */
    public final void loadMoreChannelPosts(int channelId, boolean isRefresh) {
        int postsId = 0;
        int lastPostsTime = 0;
        if (channelId != this.channelId) {
            this.channelId = channelId;
            channelPosts.clear();
        }
        if (!isRefresh && channelPosts.size() > 0) {
            postsId = ((ForumPost) channelPosts.get(channelPosts.size() - 1)).getPostId();
            lastPostsTime = ((ForumPost) channelPosts.get(channelPosts.size() - 1)).getPostTime();
        }
        requester.loadNormalPostsList(callback, 6, postsId, lastPostsTime, channelId, isRefresh);
    }

    /**
     * The id slot carries the tail post's weight rather than its post id; a refresh sends all
     * zeros.
     */
    public final void loadMoreRecommendPosts(boolean isRefresh) {
        int postsId = 0;
        int lastPostsTime = 0;
        int weight = 0;
        if (!isRefresh && recommendPosts.size() > 0) {
            postsId = ((ForumPost) recommendPosts.get(recommendPosts.size() - 1)).getPostId();
            lastPostsTime = ((ForumPost) recommendPosts.get(recommendPosts.size() - 1)).getPostTime();
            weight = ((ForumPost) recommendPosts.get(recommendPosts.size() - 1)).getWeight();
        }
        requester.loadNormalPostsList(callback, 4, weight, lastPostsTime, 0, isRefresh);
    }

    /**
     * The load-more cursor comes from the tail of followOperations, the display list, not from
     * followPosts.
     */
    public final void loadMoreFollowPosts(boolean isRefresh) {
        int postsId = 0;
        int lastPostsTime = 0;
        if (!isRefresh && followOperations.size() > 0) {
            postsId = followOperations.get(followOperations.size() - 1).getPostId();
            lastPostsTime = ((ForumPost) followOperations.get(followOperations.size() - 1)).getPostTime();
        }
        requester.loadNormalPostsList(callback, 7, postsId, lastPostsTime, 0, isRefresh);
    }

    /**
     * Uses the same pattern as the topic version, with the code 2 and the factory id.
     */
    public final void loadMoreFactoryPosts(int factoryId, boolean isRefresh) {
        int postsId = 0;
        int lastPostsTime = 0;
        if (factoryId != this.factoryId) {
            this.factoryId = factoryId;
            factoryPosts.clear();
        }
        if (!isRefresh && factoryPosts.size() > 0) {
            postsId = ((ForumPost) factoryPosts.get(factoryPosts.size() - 1)).getPostId();
            lastPostsTime = ((ForumPost) factoryPosts.get(factoryPosts.size() - 1)).getPostTime();
        }
        requester.loadNormalPostsList(callback, 2, postsId, lastPostsTime, factoryId, isRefresh);
    }

    /**
     * Always a refresh with zero cursors; the list is cleared first only when the personal id
     * changes.
     */
    public final void loadPersonalPostsList(int personalId) {
        if (personalId != this.personalId) {
            this.personalId = personalId;
            personalPosts.clear();
        }
        requester.loadNormalPostsList(callback, 5, 0, 0, personalId, true);
    }

    public final void deletePosts(int postsId) {
        Logger.debug(TAG, "deletePosts --- postsId = " + postsId);
        // Like upPosts, the post id fills both id slots, with type PT_POST; nothing is removed
        // locally here.
        requester.deletePosts(callback, postsId, postsId, PostType.PT_POST);
    }

    /**
     * A new user id clears userPosts. A refresh with posts held also runs the update check with
     * time 0, so the throttle does not stop it. A load-more sends the tail's id and time.
     */
    public final void loadUserPostsList(int userId, boolean isRefresh) {
        int postsId = 0;
        int lastPostsTime = 0;
        Logger.debug(TAG, "loadUserPostsList --- userId = " + userId + " isRefresh = " + isRefresh);
        if (userId != this.userId) {
            this.userId = userId;
            userPosts.clear();
        }
        if (!isRefresh && userPosts.size() > 0) {
            postsId = ((ForumPost) userPosts.get(userPosts.size() - 1)).getPostId();
            lastPostsTime = ((ForumPost) userPosts.get(userPosts.size() - 1)).getPostTime();
        }
        if (isRefresh && userPosts.size() > 0) {
            getPostsListUpdate(PostGetType.PGT_MINE, userPosts, 0L);
        }
        Logger.debug(TAG, "RefreshPersonalPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime);
        requester.loadUserPostsList(callback, userId, postsId, lastPostsTime);
    }

    /**
     * Spreads a changed post to every held list by its id. Each list is checked on its own, so a
     * post held in several lists is replaced in each one and each list sends its own notification.
     * The local, recommend and follow display lists are rebuilt after their post lists change.
     */
    public final void updateNormalPosts(ForumPost normalPosts) {
        Logger.debug(TAG, "updateNormalPosts: normalPosts = " + normalPosts);
        int postsId = normalPosts.getPostId();
        int position = indexOfPost(localPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: position = " + position);
        if (position >= 0 && position < localPosts.size()) {
            updateNormalPostsPartPara(localPosts, position, normalPosts);
            localOperations.clear();
            localOperations.addAll(localPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, localOperations);
            sendMessageUpdateLocalPostsList(false, false, -1, true, true);
        }
        // Operation posts are kept in a map keyed by integers. Keys 0 to 49 are probed, and in
        // each list the entry with type 0 and this id gets the new up count, comment count and
        // state in place.
        HashMap<Integer, List<PostInfo>> operationsMap = postsCache.getNormalPostsMap();
        if (!operationsMap.isEmpty()) {
            for (int i = 0; i < 50; i++) {
                if (operationsMap.containsKey(i)) {
                    List<PostInfo> operationsList = operationsMap.get(i);
                    if (operationsList != null && operationsList.size() > 0) {
                        int operationsPosition = indexOfOperationPost(operationsList, 0, postsId);
                        Logger.debug(TAG, "updateNormalPosts: operationsPosition = " + operationsPosition);
                        if (operationsPosition >= 0 && operationsPosition < operationsList.size()) {
                            ((ForumPost) operationsList.get(operationsPosition)).setUpCount(normalPosts.getUpCount());
                            ((ForumPost) operationsList.get(operationsPosition)).setCommentCount(normalPosts.getCommentCount());
                            ((ForumPost) operationsList.get(operationsPosition)).setPostState(normalPosts.getPostState());
                            // The local display list is rebuilt and notified once for each key
                            // that holds a match, so two matching keys send two notifications.
                            localOperations.clear();
                            localOperations.addAll(localPosts);
                            postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, localOperations);
                            sendMessageUpdateLocalPostsList(false, false, -1, true, true);
                        }
                    }
                }
            }
        }
        // Each of the remaining lists repeats the pattern: find the post by id, replace it while
        // keeping its local fields, then notify that list's receivers.
        int recommendPosition = indexOfPost(recommendPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: recommendPosition = " + recommendPosition);
        if (recommendPosition >= 0 && recommendPosition < recommendPosts.size()) {
            updateNormalPostsPartPara(recommendPosts, recommendPosition, normalPosts);
            recommendOperations.clear();
            recommendOperations.addAll(recommendPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_HOT, recommendOperations);
            sendMessageUpdateRecommendPostsList(false, false, -1, true, true);
        }
        int factoryPosition = indexOfPost(factoryPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: factoryPosition = " + factoryPosition);
        if (factoryPosition >= 0 && factoryPosition < factoryPosts.size()) {
            updateNormalPostsPartPara(factoryPosts, factoryPosition, normalPosts);
            sendMessageUpdateFactoryPostsList(false, false, true);
        }
        int topicPosition = indexOfPost(topicPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: topicPosition = " + topicPosition);
        if (topicPosition >= 0 && topicPosition < topicPosts.size()) {
            updateNormalPostsPartPara(topicPosts, topicPosition, normalPosts);
            sendMessageUpdateTopicPostsList(false, false, -1, true);
        }
        int personalPosition = indexOfPost(personalPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: personalPosition = " + personalPosition);
        if (personalPosition >= 0 && personalPosition < personalPosts.size()) {
            updateNormalPostsPartPara(personalPosts, personalPosition, normalPosts);
            sendMessageUpdatePersonalPostsList(false, false, true);
        }
        int channelPosition = indexOfPost(channelPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: channelPosition = " + channelPosition);
        if (channelPosition >= 0 && channelPosition < channelPosts.size()) {
            updateNormalPostsPartPara(channelPosts, channelPosition, normalPosts);
            sendMessageUpdateChannelPostsList(false, false, -1, true);
        }
        int userPosition = indexOfPost(userPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: userPosition = " + userPosition);
        if (userPosition >= 0 && userPosition < userPosts.size()) {
            updateNormalPostsPartPara(userPosts, userPosition, normalPosts);
            sendMessageUpdateUserPostsList(false, -1, true, false);
        }
        int followPosition = indexOfPost(followPosts, postsId);
        Logger.debug(TAG, "updateNormalPosts: followPosition = " + followPosition);
        if (followPosition >= 0 && followPosition < followPosts.size()) {
            updateNormalPostsPartPara(followPosts, followPosition, normalPosts);
            followOperations.clear();
            followOperations.addAll(followPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_FOLLOW, followOperations);
            // The follow notification passes isRefresh true, while the other lists pass false for
            // an in-place update.
            sendMessageUpdateFollowPostsList(true, false, -1, true, true);
        }
    }

    /**
     * Static form for a list the caller owns. It returns true only when the post was found and
     * replaced; a null or empty list or a null post returns false with no change.
     */
    public static boolean updateNormalPostsInList(List<ForumPost> postsList, ForumPost normalPosts) {
        boolean updated = false;
        Logger.debug(TAG, "updateNormalPosts: normalPosts = " + normalPosts);
        if (postsList != null && postsList.size() != 0 && normalPosts != null) {
            int position = indexOfPost(postsList, normalPosts.getPostId());
            Logger.debug(TAG, "updateNormalPosts: position = " + position);
            if (position >= 0 && position < postsList.size()) {
                updateNormalPostsPartPara(postsList, position, normalPosts);
                updated = true;
            }
        } else {
            Logger.debug(TAG, "updateNormalPosts: postsList or normalPosts is null,return.");
        }
        return updated;
    }

    /**
     * When no group records are held, MSG_GROUP_UPDATE goes to the internal handler first; the
     * network request is always made after that.
     */
    public final void loadGroupList() {
        if (topicRecords.isEmpty()) {
            handler.sendEmptyMessage(MSG_GROUP_UPDATE);
        }
        requester.getGroupList(callback);
    }

    /**
     * Posts MSG_TOPIC_UPDATE only when both topic lists are empty, then requests the topic list.
     */
    private void loadTopicList(boolean loadAll) {
        if (topicList.isEmpty() && channelTopicList.isEmpty()) {
            handler.sendEmptyMessage(MSG_TOPIC_UPDATE);
        }
        if (loadAll) {
            requester.loadTopicList(callback);
        } else {
            requester.loadTopicList(callback);
        }
    }

    /**
     * The topic is stored even when it has kind 1, which returns before any request is made. A
     * null topic clears the detail and requests detail for id 0.
     */
    public final void loadTopicDetail(TopicInfo topic) {
        topicDetail = topic;
        int detailId = 0;
        if (topicDetail != null) {
            detailId = topicDetail.getTopicId();
            if (topicDetail.getTopicKind() == 1) {
                Logger.debug(TAG, "loadTopicDetail: is channel, return." + topicDetail.getTopicKind());
                return;
            }
        }
        requester.loadTopicDetail(callback, detailId);
    }

    /**
     * Copies the follow count, posts count, hot value, title and intro onto the first entry with
     * the same id, in the list chosen by kind, then sends that list to the app handler. Topics of
     * any kind are always forwarded to OperationsPostsManager, even when no entry matched.
     */
    public final void updateTopicList(TopicInfo topicPosts) {
        Logger.debug(TAG, "updateTopicList: topicPosts = " + topicPosts);
        if (topicPosts == null) {
            Logger.error(TAG, "updateTopicList: topicPosts is null! ");
            return;
        }
        if (topicPosts.getTopicKind() == 1 && channelTopicList.size() > 0) {
            for (int i = 0; i < channelTopicList.size(); i++) {
                if (channelTopicList.get(i).getTopicId() == topicPosts.getTopicId()) {
                    channelTopicList.get(i).setFollowCount(topicPosts.getFollowCount());
                    channelTopicList.get(i).setPostsCount(topicPosts.getPostsCount());
                    channelTopicList.get(i).setHotValue(topicPosts.getHotValue());
                    channelTopicList.get(i).setTopicTitle(topicPosts.getTopicTitle());
                    channelTopicList.get(i).setTopicIntro(topicPosts.getTopicIntro());
                    sendMessageUpdateTopicList(1028, channelTopicList, true);
                    break;
                }
            }
        }
        if (topicPosts.getTopicKind() == 0 && topicList.size() > 0) {
            for (int i = 0; i < topicList.size(); i++) {
                if (topicList.get(i).getTopicId() == topicPosts.getTopicId()) {
                    topicList.get(i).setFollowCount(topicPosts.getFollowCount());
                    topicList.get(i).setPostsCount(topicPosts.getPostsCount());
                    topicList.get(i).setHotValue(topicPosts.getHotValue());
                    topicList.get(i).setTopicTitle(topicPosts.getTopicTitle());
                    topicList.get(i).setTopicIntro(topicPosts.getTopicIntro());
                    sendMessageUpdateTopicList(1029, topicList, true);
                    break;
                }
            }
        }
        OperationsPostsManager.getInstance().updateTopicPosts(topicPosts);
    }

    /**
     * With the flag set, the display list is rebuilt from localPosts; otherwise the last built
     * list is returned as it is. Either way the caller gets the live field, not a copy.
     */
    public final List<PostInfo> getLocalOperationsList(boolean isFolRecommended) {
        if (isFolRecommended) {
            localOperations.clear();
            localOperations.addAll(localPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, localOperations);
        }
        return localOperations;
    }

    /**
     * When newly followed users are given, the follow display list is built with their user info
     * in place of operation items.
     */
    public final List<PostInfo> getFollowOperationsList(boolean isFolRecommended, List<UserInfo2> newFocusUser) {
        if (isFolRecommended) {
            followOperations.clear();
            followOperations.addAll(followPosts);
            if (newFocusUser == null || newFocusUser.size() <= 0) {
                postsCache.buildPostsListWithOperations(GetPostSource.GPS_FOLLOW, followOperations);
            } else {
                postsCache.buildPostsListWithUserInfo(newFocusUser, followOperations);
            }
        }
        return followOperations;
    }

    public final List<PostInfo> getRecommendOperationsList(boolean isFolRecommended) {
        if (isFolRecommended) {
            recommendOperations.clear();
            recommendOperations.addAll(recommendPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_HOT, recommendOperations);
        }
        return recommendOperations;
    }

    /**
     * Returns the live list; changes made by the caller show up in every later cursor and merge.
     */
    public final List<ForumPost> getRecommendPosts() {
        return recommendPosts;
    }

    public final void loadLocalTitleName() {
        Logger.debug(TAG, "--- loadLocalTitleName --- ");
        requester.loadLocalTitleName();
    }

    private List<TopicInfo> getChannelTopics() {
        return channelTopicList;
    }

    private List<TopicInfo> getFactoryTopics() {
        return topicList;
    }

    private List<ForumPost> getFactoryPosts() {
        return factoryPosts;
    }

    public final List<ForumPost> getTopicPosts() {
        return topicPosts;
    }

    public final List<ForumPost> getSyncPostsOne() {
        return syncPostsOne;
    }

    public final List<ForumPost> getTopicHotAllPosts() {
        return topicHotAllPosts;
    }

    public final List<ForumPost> getSyncPostsThree() {
        return syncPostsThree;
    }

    private List<ForumPost> getPersonalPosts() {
        return personalPosts;
    }

    public final List<ForumPost> getChannelPosts() {
        return channelPosts;
    }

    private List<ForumPost> getUserPosts() {
        return userPosts;
    }

    public final List<ImageGroup> getTopicRecords() {
        return topicRecords;
    }

    private TopicInfo getTopicDetail() {
        return topicDetail;
    }

    /**
     * Returns 0 when no detail is held.
     */
    public final int getTopicDetailId() {
        if (topicDetail != null) {
            return topicDetail.getTopicId();
        }
        return 0;
    }

    public final boolean isPostsLoaded() {
        return postsLoaded;
    }

    public final void markRecommendDirty() {
        recommendDirty = true;
    }

    public final void markFollowDirty() {
        followDirty = true;
    }

    /**
     * adSource is read as a GetPostSource value. Only GPS_LIST and GPS_HOT swap the entry in the
     * matching operations list in place. Other sources return false after the cache call has
     * already been made.
     */
    public final boolean changeOperationsPostsByPosition(int postsType, int adSource, int position, int currentPostsId) {
        Logger.debug(TAG, "changeOperationsPostsByPosition --- position = " + position);
        PostInfo info = postsCache.changeOperationsPostsByPosition(postsType, adSource, position, currentPostsId);
        if (info == null) {
            Logger.debug(TAG, "changeOperationsPostsByPosition --- basePosts is null.");
            return false;
        }
        switch (Message.enumFromInt(GetPostSource.class, adSource)) {
            case GPS_LIST:
                // The replacement goes in at the same index as the entry it replaces: for example,
                // an entry at index 4 of 12 is removed and the new item is inserted at index 4, so
                // positions shown to the user stay the same.
                int index = indexOfOperationPost(localOperations, postsType, currentPostsId);
                if (index >= 0) {
                    localOperations.remove(index);
                    localOperations.add(index, info);
                    sendMessageUpdateLocalPostsList(false, false, -1, true, true);
                    return true;
                }
                Logger.debug(TAG, "changeOperationsPostsByPosition --- currPosition is not found.");
                return false;
            case GPS_HOT:
                index = indexOfOperationPost(recommendOperations, postsType, currentPostsId);
                if (index >= 0) {
                    recommendOperations.remove(index);
                    recommendOperations.add(index, info);
                    // The recommend notification sends a count of 0 and needSave false, so no
                    // internal save message is posted, unlike the local branch.
                    sendMessageUpdateRecommendPostsList(false, false, 0, true, false);
                    return true;
                }
                Logger.debug(TAG, "changeOperationsPostsByPosition --- currPosition is not found.");
                return false;
        }
        return false;
    }

    public final void deleteClientNormalPostsById(int deletePosition) {
        Logger.debug(TAG, "--- deleteClientNormalPostsById --- ");
        // The value is passed on as a post id and removed from every held list.
        deletePostsById(deletePosition);
    }

    /**
     * Clears only the two local lists; localRecordId and the pending flag keep their values.
     */
    public final void clearLocalPostsData() {
        Logger.debug(TAG, "--- clearLocalPostsData --- ");
        localOperations.clear();
        localPosts.clear();
    }

    public final void clearFollowPostsData() {
        Logger.debug(TAG, "--- clearFollowPostsData --- ");
        followPosts.clear();
        followOperations.clear();
    }

    public final void clearLocalPostsList() {
        Logger.debug(TAG, "--- clearLocalPostsList --- ");
        localPosts.clear();
    }

    public final void clearTopicHotAllPostsListData() {
        Logger.debug(TAG, "--- clearTopicHotAllPostsListData --- ");
        topicHotAllPosts.clear();
    }

    /**
     * adSource is read as a GetPostSource value. The item is removed from the operations list by
     * equality and from the cache by its position. Other sources do nothing.
     */
    public final void deleteAdPostsById(int adSource, PopupInfo adPosts) {
        Logger.debug(TAG, "deleteAdPostsById --- adSource = " + adSource + " adPosts = " + adPosts);
        switch (Message.enumFromInt(GetPostSource.class, adSource)) {
            case GPS_LIST:
                localOperations.remove(adPosts);
                postsCache.deleteOperationsPostsByPosition(adSource, adPosts.position);
                return;
            case GPS_HOT:
                recommendOperations.remove(adPosts);
                postsCache.deleteOperationsPostsByPosition(adSource, adPosts.position);
                return;
            default:
                break;
        }
    }

    /**
     * Returns the record to unset and clears the pending flag, so the next refreshing
     * getMoreLocalPostsList records a fresh start post.
     */
    void resetLocalRecord() {
        localRecordId = 0;
        localRefreshPending = false;
    }

    public final void markLocalRefreshPending() {
        localRefreshPending = true;
    }

    /**
     * Gives a position only when the record post sits in localPosts at index 1 or later; at index
     * 0, when missing, or when unset it returns 0. The position is looked up in localOperations,
     * where inserted operation items can shift it, and is -1 if no type-0 entry has that id.
     */
    public final int getLocalRecordIndex() {
        int pos = 0;
        if (localRecordId > 0 && indexOfPost(localPosts, localRecordId) > 0) {
            pos = indexOfOperationPost(localOperations, 0, localRecordId);
        }
        Logger.debug(TAG, "getLocalRecordIndex --- index = " + pos);
        return pos;
    }

    public final int getFactoryId() {
        return factoryId;
    }

    /**
     * Resets the listed lists and ids. It does not touch the follow lists, recommendOperations,
     * topicRecords, the three synchronized lists, channelId or the boolean flags.
     */
    public final void clearAllData() {
        Logger.debug(TAG, "--- clearAllData --- ");
        localPosts.clear();
        localOperations.clear();
        recommendPosts.clear();
        channelTopicList.clear();
        topicList.clear();
        factoryPosts.clear();
        topicPosts.clear();
        personalPosts.clear();
        channelPosts.clear();
        userPosts.clear();
        pendingCount = 0;
        factoryId = 0;
        topicId = 0;
        topicDetail = null;
        personalId = 0;
        userId = 0;
        unusedCount = 0;
        newRecommendCount = 0;
        lastRecordIndex = 0;
        localRecordId = 0;
    }

    private void resetAll() {
        clearAllData();
    }

    /**
     * Sends the ids of at most the first 50 posts for a server change check, with the reference
     * time divided by 1000. It returns early when currTime is negative or when less than
     * MIN_REFRESH_INTERVAL has passed: for example, a current time of 1,000,000 with currTime
     * 950,000 gives 50,000, which is below 60,000, so no request is made.
     */
    private void getPostsListUpdate(PostGetType type, List<ForumPost> postsList, long currTime) {
        Logger.debug(TAG, "getPostsListUpdate --- type = " + type + "  latestUpdateTime = " + currTime);

        long timeInterval = TimeUtil.getCurrentTime() - currTime;
        Logger.debug(TAG, "getPostsListUpdate --- timeInterval = " + timeInterval);

        if (currTime < 0 || timeInterval < MIN_REFRESH_INTERVAL) {
            Logger.debug(TAG, "getPostsListUpdate --- time is too near, return!60000");
            return;
        }
        if (postsList == null || postsList.isEmpty()) {
            Logger.debug(TAG, "getPostsListUpdate --- postsList is empty, return!");
            return;
        }

        List<Integer> list = new ArrayList();
        // Both the list size and the limit of 50 bound the loop, so a list of 80 posts sends only
        // its first 50 ids.
        for (int i = 0; i < postsList.size() && i < 50; i++) {
            list.add(Integer.valueOf(((ForumPost) postsList.get(i)).getPostId()));
        }
        Logger.debug(TAG, "getPostsListUpdate --- postsIdList.size = " + list.size());

        if (!list.isEmpty()) {
            if (list.size() <= 50) {
                requester.getPostsListUpdate(callback, type, list, (int) (currTime / 1000));
                return;
            }
        }

        Logger.debug(TAG, "getPostsListUpdate --- postsIdList is err! 50");
    }

    /**
     * Replaces the contents in place, so anyone holding the target list sees the new entries.
     */
    static void replaceTopicList(List<TopicInfo> target, List<TopicInfo> source) {
        target.clear();
        target.addAll(source);
    }

    /**
     * Merges a page into a list ordered by falling post id. If the list's tail id is above the
     * page's first id, the page is older and is appended. Otherwise, posts at the page's end with
     * an id not above the list head's id are dropped and the rest are prepended. For example, list
     * [50,40] and page [60,55,50,45] drop 45 and 50 and prepend [60,55]. The page list is changed,
     * and the count added is returned.
     */
    static int addNormalPostsExcludeRepeat(List<ForumPost> originalPostsList, List<ForumPost> subPostsList) {
        if (subPostsList == null || subPostsList.size() == 0) {
            Logger.debug(TAG, "addNormalPostsExcludeRepeat: subPostsList is empty,return.");
            return 0;
        } else if (originalPostsList.size() == 0) {
            originalPostsList.addAll(subPostsList);
            Logger.debug(TAG, "addNormalPostsExcludeRepeat: originalPostsList is empty, add all.");
            return subPostsList.size();
        } else {
            if (((ForumPost) originalPostsList.get(originalPostsList.size() - 1)).getPostId() > ((ForumPost) subPostsList.get(0)).getPostId()) {
                originalPostsList.addAll(subPostsList);
            } else {
                int oldTailPostId = ((ForumPost) originalPostsList.get(0)).getPostId();
                for (int index = subPostsList.size() - 1; index >= 0 && ((ForumPost) subPostsList.get(index)).getPostId() <= oldTailPostId; index--) {
                    subPostsList.remove(index);
                }
                Logger.debug(TAG, "ExcludeResult: subPostsList.size = " + subPostsList.size());
                originalPostsList.addAll(0, subPostsList);
            }
            return subPostsList.size();
        }
    }

    /**
     * Merges by weight and is synchronized on the manager. If the list's tail weight is above the
     * page's head weight, the page is appended. If it overlaps, meaning the list head weight is at
     * least the page tail weight, list posts whose weight equals a page weight are removed and the
     * page is then placed by its head weight. Otherwise the page is prepended. The return value is
     * the page size.
     */
    final synchronized int addWeightNormalPostsExcludeRepeat(List<ForumPost> originalPostsList, List<ForumPost> subPostsList) {
        if (subPostsList == null || subPostsList.size() == 0) {
            Logger.debug(TAG, "addWeightNormalPostsExcludeRepeat: subPostsList is empty,return.");
            return 0;
        } else if (originalPostsList.size() == 0) {
            originalPostsList.addAll(subPostsList);
            Logger.debug(TAG, "addWeightNormalPostsExcludeRepeat: originalPostsList is empty, add all.");
            return subPostsList.size();
        } else {
            if (((ForumPost) originalPostsList.get(originalPostsList.size() - 1)).getWeight() > ((ForumPost) subPostsList.get(0)).getWeight()) {
                originalPostsList.addAll(subPostsList);
            } else if (originalPostsList.get(0).getWeight() >= subPostsList.get(subPostsList.size() - 1).getWeight()) {
                // Drop existing posts whose weight is repeated in the new list
                for (int index = subPostsList.size() - 1; index >= 0; index--) {
                    int rID = subPostsList.get(index).getWeight();
                    int currPosition = 0;
                    while (currPosition < originalPostsList.size()) {
                        if (((ForumPost) originalPostsList.get(currPosition)).getWeight() > rID) {
                            currPosition++;
                        } else if (((ForumPost) originalPostsList.get(currPosition)).getWeight() == rID) {
                            originalPostsList.remove(currPosition);
                            break;
                        } else {
                            break;
                        }
                    }
                }
                if (originalPostsList.size() <= 0 || ((ForumPost) originalPostsList.get(originalPostsList.size() - 1)).getWeight() <= subPostsList.get(0).getWeight()) {
                    Logger.error(TAG, "addWeightNormalPostsExcludeRepeat: addall 1.");
                    originalPostsList.addAll(0, subPostsList);
                } else {
                    originalPostsList.addAll(subPostsList);
                }
            } else {
                originalPostsList.addAll(0, subPostsList);
                Logger.error(TAG, "addWeightNormalPostsExcludeRepeat: addall 0.");
            }
            return subPostsList.size();
        }
    }

    /**
     * First drops page posts whose id is already in the list. A refresh keeps only the first
     * newRecommendCount of the rest and prepends them; a load-more appends all of them. For
     * example, with newRecommendCount 2, a page of 5 with one repeat leaves 4, is cut to 2,
     * prepended, and 2 is returned; with newRecommendCount 0 a refresh adds nothing.
     */
    int addRecommendPostsList(List<ForumPost> originalPostsList, List<ForumPost> subPostsList, boolean isRefresh) {
        if (subPostsList == null || subPostsList.size() == 0) {
            Logger.debug(TAG, "addRecommendPostsListExcludeRepeat: subPostsList is empty,return.");
            return 0;
        } else if (originalPostsList.size() == 0) {
            originalPostsList.addAll(subPostsList);
            Logger.debug(TAG, "addRecommendPostsListExcludeRepeat: originalPostsList is empty, add all.");
            return subPostsList.size();
        } else {
            Logger.debug(TAG, "addRecommendPostsListExcludeRepeat: isRefresh = " + isRefresh);
            for (int i2 = subPostsList.size() - 1; i2 >= 0; i2--) {
                if (indexOfPost(originalPostsList, ((ForumPost) subPostsList.get(i2)).getPostId()) >= 0) {
                    subPostsList.remove(i2);
                }
            }
            if (isRefresh) {
                Logger.debug(TAG, "addRecommendPostsListExcludeRepeat: mNewRecommendPostsCount = " + newRecommendCount);
                if (subPostsList.size() > newRecommendCount) {
                    for (int i3 = subPostsList.size() - 1; i3 >= newRecommendCount; i3--) {
                        subPostsList.remove(i3);
                    }
                }
                Logger.debug(TAG, "addRecommendPostsListExcludeRepeat: subPostsList = " + subPostsList.size());
                if (subPostsList.size() > 0) {
                    originalPostsList.addAll(0, subPostsList);
                }
            } else if (subPostsList.size() > 0) {
                originalPostsList.addAll(subPostsList);
            }
            Logger.debug(TAG, "addRecommendPostsListExcludeRepeat: subPostsList.size() = " + subPostsList.size());
            return subPostsList.size();
        }
    }

    /**
     * Returns a new listener bound to this manager, separate from the shared callback field.
     */
    private PostListCallback createCallback() {
        return new PostsListListener(this);
    }

    /**
     * Syncs the held detail into the topic lists first, then sends code 1030 with the detail as
     * obj and arg2 set to 1 or 0. With no detail held, updateTopicList only logs an error and the
     * message carries null.
     */
    final void sendMessageUpdateTopicDetail(boolean isRefresh) {
        Logger.debug(TAG, "sendMessageUpdateTopicDetail: isSucceed = " + isRefresh);
        updateTopicList(topicDetail);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1030);
        msg.obj = this.topicDetail;
        msg.arg2 = isRefresh ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Posts MSG_LOCAL_UPDATE to the internal handler when needSave is set. It then sends 1006 to
     * the app handler: the first flag goes under "handler_key_refresh", the second under
     * "handler_key_last", the count under "handler_key_count" and the fourth flag under
     * "handler_key_success".
     */
    final void sendMessageUpdateLocalPostsList(boolean isRefresh, boolean isLast, int newCount, boolean isSucceed, boolean needSave) {
        Logger.debug(TAG, "sendMessageUpdateLocalPostsList: isRefresh = " + isRefresh + " isLast = " + isLast + " newCount = " + newCount + " isSucceed = " + isSucceed);
        if (needSave) {
            this.handler.sendEmptyMessage(MSG_LOCAL_UPDATE);
        }
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1006);
        Bundle bundle = new Bundle();
        bundle.putInt("handler_key_count", newCount);
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Uses the same Bundle layout as the local notification, with code 1007; needSave posts
     * MSG_CHANNEL_UPDATE to the internal handler.
     */
    final void sendMessageUpdateFollowPostsList(boolean isRefresh, boolean isLast, int newCount, boolean isSucceed, boolean needSave) {
        Logger.debug(TAG, "sendMessageUpdateFollowPostsList: isRefresh = " + isRefresh + " isLast = " + isLast + " newCount = " + newCount + " isSucceed = " + isSucceed);
        if (needSave) {
            this.handler.sendEmptyMessage(MSG_CHANNEL_UPDATE);
        }
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1007);
        Bundle bundle = new Bundle();
        bundle.putInt("handler_key_count", newCount);
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Code 1008 carries the live recommendOperations list as obj, so receivers see the list as it
     * is when they handle the message, not a copy from send time.
     */
    final void sendMessageUpdateRecommendPostsList(boolean isRefresh, boolean isLast, int newCount, boolean isSucceed, boolean needSave) {
        Logger.debug(TAG, "sendMessageUpdateRecommendPostsList: isRefresh = " + isRefresh + " isLast = " + isLast + " newCount = " + newCount + " isSucceed = " + isSucceed + " needSave = " + needSave);
        Logger.debug(TAG, "sendMessageUpdateRecommendPostsList: mRecommendPostsList = " + this.recommendPosts.size());
        if (needSave) {
            this.handler.sendEmptyMessage(MSG_RECOMMEND_UPDATE);
        }
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1008);
        msg.obj = this.recommendOperations;
        Bundle bundle = new Bundle();
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        bundle.putInt("handler_key_count", newCount);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Static, so it can send any topic list under the caller's code, with arg2 set to 1 for
     * success and 0 otherwise.
     */
    static void sendMessageUpdateTopicList(int what, List<TopicInfo> topicList, boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateTopicList: what = " + what + " isSucceed = " + isSucceed);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(what);
        msg.obj = topicList;
        msg.arg2 = isSucceed ? 1 : 0;
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * newCount travels twice: as an Integer in obj and under handler_key_count in the Bundle.
     */
    static void sendMessageUpdateTopicPostsList(boolean isRefresh, boolean isLast, int newCount, boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateTopicPostsList: isRefresh = " + isRefresh + " isLast = " + isLast + " newCount = " + newCount);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1024);
        msg.obj = Integer.valueOf(newCount);
        Bundle bundle = new Bundle();
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        bundle.putInt("handler_key_count", newCount);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * topicType must not be null, because its value is read into the Bundle; topicState and
     * canWriteTime are passed under their own keys.
     */
    static void sendMessageUpdateTopicHotPostsList(boolean isRefresh, TopicType topicType, int type, int topicId, int topicState, int canWriteTime, boolean isLast, boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateTopicHotPostsList: isRefresh = " + isRefresh + " topicType = " + topicType + " type = " + type + " topicId = " + topicId + " isLast = " + isLast + " isSucceed = " + isSucceed);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1025);
        Bundle bundle = new Bundle();
        bundle.putInt("handler_key_id_type", topicId);
        bundle.putInt("handler_key_msg_type", type);
        bundle.putInt("handler_key_topic_type", topicType.getValue());
        bundle.putInt("handler_key_topic_has_public", topicState);
        bundle.putInt("handler_key_topic_public_total", canWriteTime);
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Code 1026 carries the live channelPosts list as obj, along with the count and the three
     * flags.
     */
    final void sendMessageUpdateChannelPostsList(boolean isRefresh, boolean isLast, int newCount, boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateChannelPostsList: isRefresh = " + isRefresh + " isLast = " + isLast + " newCount = " + newCount);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1026);
        msg.obj = this.channelPosts;
        Bundle bundle = new Bundle();
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        bundle.putInt("handler_key_count", newCount);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Code 1023 carries the live factoryPosts list; this Bundle has no count key.
     */
    void sendMessageUpdateFactoryPostsList(boolean isRefresh, boolean isLast, boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdateFactoryPostsList: isRefresh = " + isRefresh + " isLast = " + isLast);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1023);
        msg.obj = this.factoryPosts;
        Bundle bundle = new Bundle();
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Code 1027 carries the live personalPosts list, with the same three flags as the factory
     * notification.
     */
    void sendMessageUpdatePersonalPostsList(boolean isRefresh, boolean isLast, boolean isSucceed) {
        Logger.debug(TAG, "sendMessageUpdatePersonalPostsList: isRefresh = " + isRefresh + " isLast = " + isLast);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1027);
        msg.obj = this.personalPosts;
        Bundle bundle = new Bundle();
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Code 1038 sends isForbidden in arg2 as 1 or 0; this Bundle has no refresh key.
     */
    void sendMessageUpdateUserPostsList(boolean isLast, int newCount, boolean isSucceed, boolean isForbidden) {
        Logger.debug(TAG, "sendMessageUpdateLocalPostsList: isLast = " + isLast + " newCount = " + newCount + " isSucceed = " + isSucceed + " isForbidden = " + isForbidden);
        android.os.Message msg = PaoMoApplication.getInstance().getMessageHandler().obtainMessage(1038);
        msg.obj = this.userPosts;
        msg.arg2 = isForbidden ? 1 : 0;
        Bundle bundle = new Bundle();
        bundle.putInt("handler_key_count", newCount);
        bundle.putBoolean("handler_key_last", isLast);
        bundle.putBoolean("handler_key_success", isSucceed);
        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * needSave posts MSG_PERSONAL_UPDATE to the internal handler; the app message carries only the
     * refresh and success flags.
     */
    void sendMessageUpdateGroupList(boolean isRefresh, boolean isSucceed, boolean needSave) {
        Logger.debug(TAG, "sendMessageUpdateGroupList: isRefresh = " + isRefresh + " isSucceed = " + isSucceed + " needSaveToCache = " + needSave);
        if (needSave) {
            this.handler.sendEmptyMessage(MSG_PERSONAL_UPDATE);
        }

        android.os.Message msg = PaoMoApplication
                .getInstance()
                .getMessageHandler()
                .obtainMessage(1042);

        Bundle bundle = new Bundle();
        bundle.putBoolean("handler_key_refresh", isRefresh);
        bundle.putBoolean("handler_key_success", isSucceed);

        msg.setData(bundle);
        PaoMoApplication.getInstance().getMessageHandler().sendMessage(msg);
    }

    /**
     * Linear search that returns the index of the first post whose id equals the second argument,
     * or -1 when none matches.
     */
    private static int indexOfPost(List<ForumPost> infoType, int isRefresh) {
        for (int i = 0; i < infoType.size(); i++) {
            if (infoType.get(i).getPostId() == isRefresh) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An entry matches only when both its type and its id agree; a null or empty list gives -1.
     */
    private static int indexOfOperationPost(List<PostInfo> postsList, int postsType, int postsId) {
        if (postsList == null || postsList.size() <= 0) {
            return -1;
        }
        for (int i = 0; i < postsList.size(); i++) {
            if (postsList.get(i).getPostsType() == postsType && postsList.get(i).getPostId() == postsId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ids of 0 or less return at once. In weight mode the given post is inserted at the head and
     * marked client-added, then the display list is rebuilt and notified with a count of 1. In
     * other modes a full local refresh runs with time 0 and no cache read. When logged in, a
     * new-count request for the account's own feed follows.
     */
    void refreshClientPostsById(int insertId, ForumPost resultList) {
        Logger.debug(TAG, "refreshClientPostsById: postsId = " + insertId);
        if (insertId <= 0) {
            Logger.debug(TAG, "refreshClientPostsById: invalid postsId!");
            return;
        }
        if (OptionsManager.getInstance().getLoadType() == 1) {
            Logger.debug(TAG, "refreshClientPostsById: WEIGHT , only add.");
            if (resultList != null) {
                resultList.setClientAdded(true);
                localPosts.add(0, resultList);
                localOperations.clear();
                localOperations.addAll(localPosts);
                postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, localOperations);
                sendMessageUpdateLocalPostsList(true, false, 1, true, true);
            }
        } else {
            refreshLocalPostsList(0, false);
        }
        LoginAccount account = AppConfig.getLoginAccount();
        if (account != null) {
            // The account uin is cast to int, so only its low 32 bits are kept; a change from the
            // stored personal id clears personalPosts first.
            int isSubscribeOperationsPosts = (int) account.getUin();
            if (isSubscribeOperationsPosts != personalId) {
                personalId = isSubscribeOperationsPosts;
                personalPosts.clear();
            }
            int postsId = 0;
            int lastPostsTime = 0;
            if (personalPosts.size() > 0) {
                postsId = ((ForumPost) personalPosts.get(0)).getPostId();
                lastPostsTime = ((ForumPost) personalPosts.get(0)).getPostTime();
            }
            Logger.debug(TAG, "RefreshPersonalPostsList: postsId = " + postsId + " postsTime = " + lastPostsTime);
            requester.getNewPostsCount(callback, postsId, lastPostsTime, PostGetType.PGT_MINE, personalId);
        }
    }

    /**
     * Removes the first post with this id from every held list and notifies each list that
     * changed. The local, recommend and follow display lists are rebuilt before they are notified.
     */
    void deletePostsById(int insertId) {
        Logger.debug(TAG, "deletePostsById: postsId = " + insertId);
        int currPosition = indexOfPost(localPosts, insertId);
        Logger.debug(TAG, "deletePostsById: position = " + currPosition);
        if (currPosition >= 0 && currPosition < localPosts.size()) {
            localPosts.remove(currPosition);
            localOperations.clear();
            localOperations.addAll(localPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_LIST, localOperations);
            sendMessageUpdateLocalPostsList(false, false, -1, true, true);
        }
        currPosition = indexOfPost(recommendPosts, insertId);
        Logger.debug(TAG, "deletePostsById: recommendPosition = " + currPosition);
        if (currPosition >= 0 && currPosition < recommendPosts.size()) {
            recommendPosts.remove(currPosition);
            recommendOperations.clear();
            recommendOperations.addAll(recommendPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_HOT, recommendOperations);
            sendMessageUpdateRecommendPostsList(false, false, 0, true, true);
        }
        currPosition = indexOfPost(factoryPosts, insertId);
        Logger.debug(TAG, "deletePostsById: factoryPosition = " + currPosition);
        if (currPosition >= 0 && currPosition < factoryPosts.size()) {
            factoryPosts.remove(currPosition);
            sendMessageUpdateFactoryPostsList(false, false, true);
        }
        currPosition = indexOfPost(topicPosts, insertId);
        Logger.debug(TAG, "deletePostsById: topicPosition = " + currPosition);
        if (currPosition >= 0 && currPosition < topicPosts.size()) {
            topicPosts.remove(currPosition);
            sendMessageUpdateTopicPostsList(false, false, 0, true);
        }
        currPosition = indexOfPost(personalPosts, insertId);
        Logger.debug(TAG, "deletePostsById: personalPosition = " + currPosition);
        if (currPosition >= 0 && currPosition < personalPosts.size()) {
            personalPosts.remove(currPosition);
            sendMessageUpdatePersonalPostsList(false, false, true);
        }
        currPosition = indexOfPost(channelPosts, insertId);
        Logger.debug(TAG, "deletePostsById: channelPosition = " + currPosition);
        if (currPosition >= 0 && currPosition < channelPosts.size()) {
            channelPosts.remove(currPosition);
            sendMessageUpdateChannelPostsList(false, false, 0, true);
        }
        currPosition = indexOfPost(userPosts, insertId);
        Logger.debug(TAG, "deletePostsById: userPosition = " + currPosition);
        if (currPosition >= 0 && currPosition < userPosts.size()) {
            userPosts.remove(currPosition);
            sendMessageUpdateUserPostsList(false, 0, true, false);
        }
        currPosition = indexOfPost(followPosts, insertId);
        Logger.debug(TAG, "deletePostsById: followPosition = " + currPosition);
        if (currPosition >= 0 && currPosition < followPosts.size()) {
            followPosts.remove(currPosition);
            followOperations.clear();
            followOperations.addAll(followPosts);
            postsCache.buildPostsListWithOperations(GetPostSource.GPS_FOLLOW, followOperations);
            sendMessageUpdateFollowPostsList(false, false, -1, true, true);
        }
    }

    // Replaces the post at the index with a copy of the new one that keeps the old post's local fields
    private static void updateNormalPostsPartPara(List<ForumPost> position, int time, ForumPost posterId) {
        Logger.debug(TAG, "--- updateNormalPostsPartPara ---");
        // Invalid arguments leave the list untouched.
        if (position == null || posterId == null || time < 0 || position.size() <= time) {
            Logger.debug(TAG, "para is err，return");
            return;
        }
        // The copy takes its server fields from the new post, while the local extra, reply info,
        // client flag, weight, display index, expand state and list tag come from the old one.
        ForumPost rPost = (ForumPost) posterId.clone();
        rPost.setLocalExtra(((ForumPost) position.get(time)).getLocalExtra());
        // The copy's image list is set to null instead of being kept from either post.
        rPost.setImageList((List) null);
        rPost.setReplyInfo(((ForumPost) position.get(time)).getReplyInfo());
        rPost.setClientAdded(((ForumPost) position.get(time)).isClientAdded());
        rPost.setWeight(((ForumPost) position.get(time)).getWeight());
        rPost.setDisplayIndex(((ForumPost) position.get(time)).getDisplayIndex());
        rPost.setExpandState(((ForumPost) position.get(time)).getExpandState());
        rPost.setListTag(((ForumPost) position.get(time)).getListTag());
        // The slot is replaced instead of the old object being changed, so other lists holding the
        // old instance keep it as it was.
        position.remove(time);
        position.add(time, rPost);
    }

    /**
     * Applies server change records. A deleted record removes the post from every held list
     * through deletePostsById, not only from the given list, and counts as a change even when
     * nothing matched. Other records set the comment and up counts in place on the first match in
     * the given list. Returns true when any record was applied.
     */
    boolean updateNormalPostsList(List<ForumPost> normalPostsList, List<PostsUpdater> postsUpdateList) {
        boolean hasChanged = false;
        if (normalPostsList == null || normalPostsList.isEmpty()) {
            Logger.debug(TAG, "updateNormalPostsList --- normalPostsList is null，return");
            return false;
        } else if (postsUpdateList == null || postsUpdateList.isEmpty()) {
            Logger.debug(TAG, "updateNormalPostsList --- postsUpdateList is null，return");
            return false;
        } else {
            for (int i = 0; i < postsUpdateList.size(); i++) {
                int postsId = ((PostsUpdater) postsUpdateList.get(i)).getPostId();
                if (((PostsUpdater) postsUpdateList.get(i)).isDeleted()) {
                    Logger.debug(TAG, "updateNormalPostsList: Delete postsId = " + postsId);
                    deletePostsById(postsId);
                    hasChanged = true;
                } else {
                    int currPosiotion = indexOfPost(normalPostsList, postsId);
                    Logger.debug(TAG, "updateNormalPostsList: position = " + currPosiotion);
                    if (currPosiotion >= 0 && currPosiotion < normalPostsList.size()) {
                        ForumPost info = (ForumPost) normalPostsList.get(currPosiotion);
                        info.setCommentCount(((PostsUpdater) postsUpdateList.get(i)).getCommentCount());
                        info.setUpCount(((PostsUpdater) postsUpdateList.get(i)).getUpCount());
                        hasChanged = true;
                    }
                }
            }
            return hasChanged;
        }
    }

    /**
     * Appends only posts that are non-null, have a positive id and are not already in the list.
     * Duplicates within newPostsList itself are not filtered. Returns how many were appended.
     */
    static int appendNewPosts(List<ForumPost> originPostsList, List<ForumPost> newPostsList) {
        int added = 0;
        if (newPostsList != null && newPostsList.size() != 0) {
            if (originPostsList == null) {
                originPostsList = new ArrayList();
            }
            if (originPostsList.size() > 0) {
                // Held ids go into a sorted array so each new post is checked by binary search:
                // for example, 100 held posts and 10 new ones cost one sort plus 10 searches of
                // about 7 steps each.
                int[] oldPostsId = new int[originPostsList.size()];
                Iterator<ForumPost> iterator = originPostsList.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    oldPostsId[i] = iterator.next().postId;
                    i++;
                }
                Arrays.sort(oldPostsId);
                for (ForumPost normalPosts : newPostsList) {
                    if (normalPosts != null && normalPosts.getPostId() > 0 && Arrays.binarySearch(oldPostsId, normalPosts.getPostId()) < 0) {
                        originPostsList.add(normalPosts);
                        added++;
                    }
                }
                return added;
            }
            // With an empty list everything is added as it is, without the null, positive-id or
            // repeat checks.
            originPostsList.addAll(newPostsList);
            added = newPostsList.size();
        }
        return added;
    }
}
